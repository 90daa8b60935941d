package unnamed;

/**
 * Handed in by the caller: places items on screen.
 */
public interface TileProjector {
    /** Writes item index's position in pixels into out. */
    void project(int index, int padding, int columns, Vec2 out);
}
