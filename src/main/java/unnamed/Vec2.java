package unnamed;

/**
 * A point in pixels or world units. set(x, y, z) keeps its third value in z.
 */
public final class Vec2 {
    public float x;
    public float y;
    public float z;

    public void set(Vec2 other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void add(Vec2 other) {
        x += other.x;
        y += other.y;
        z += other.z;
    }
}
