/*
 * Float and int helpers for clamping, inclusive bounds tests and easing a value toward a target.
 */
package unnamed;

public class MathUtils {
    public static final float approach(float value, float target, float speed) {
        // Moves 4 * speed of the gap, so speed 0.05 covers 20% per call.
        return stepToward(value, target, 4.0f * speed);
    }

    public static final float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static final int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static final boolean withinBounds(float minX, float maxX, float minY, float maxY, float x, float y) {
        // Edges count as inside, and so does a NaN coordinate, since every comparison with it is
        // false.
        return !(x < minX) && !(x > maxX) && !(y < minY) && !(y > maxY);
    }

    private static final float stepToward(float from, float to, float factor) {
        if (from == to) {
            return to;
        }
        float next = from + factor * (to - from);
        // Steps smaller than 0.0001 land on the target, so easing ends in finitely many calls.
        if (Math.abs(next - from) < 1.0E-4f) {
            return to;
        }
        // snap to the target when the step would overshoot it
        if (next != from && !(from > to && next < to) && !(from < to && next > to)) {
            return next;
        }
        return to;
    }
    
}
