package unnamed;

public final class DisplayScale {
    /** The screen density; the caller sets it before BlockLayoutHolder is first used. */
    public static float density = 1.0f;
}
