/*
 * Checks the float and int helpers at exact values: how far approach steps, where it lands exactly
 * or stops at the target, both clamps above, below and inside the range, and the inclusive
 * rectangle test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathUtilsTest {
    @Test
    void helpers() {
        assertEquals(4.0f, MathUtils.approach(0.0f, 10.0f, 0.1f), 1e-5f); // closes 40%
        assertEquals(10.0f, MathUtils.approach(9.9999f, 10.0f, 0.1f)); // a tiny step lands exactly
        assertEquals(10.0f, MathUtils.approach(0.0f, 10.0f, 0.3f)); // 120% would overshoot
        assertEquals(-10.0f, MathUtils.approach(0.0f, -10.0f, 0.3f));

        // Clamps take value, low and high: 5 above 2 gives 2, and -1 below 0 gives 0.
        assertEquals(2.0f, MathUtils.clampFloat(5.0f, 0.0f, 2.0f));
        assertEquals(0.0f, MathUtils.clampFloat(-1.0f, 0.0f, 2.0f));
        assertEquals(1.5f, MathUtils.clampFloat(1.5f, 0.0f, 2.0f));
        assertEquals(2, MathUtils.clampInt(5, 0, 2));
        assertEquals(0, MathUtils.clampInt(-1, 0, 2));
        assertEquals(1, MathUtils.clampInt(1, 0, 2));

        // The first four arguments are the x range 0..10 and the y range 0..5, and the last two
        // the point, so 10.01 fails in x and -0.01 fails in y.
        assertTrue(MathUtils.withinBounds(0.0f, 10.0f, 0.0f, 5.0f, 10.0f, 5.0f)); // edges inclusive
        assertTrue(MathUtils.withinBounds(0.0f, 10.0f, 0.0f, 5.0f, 0.0f, 0.0f));
        assertFalse(MathUtils.withinBounds(0.0f, 10.0f, 0.0f, 5.0f, 10.01f, 5.0f));
        assertFalse(MathUtils.withinBounds(0.0f, 10.0f, 0.0f, 5.0f, 5.0f, -0.01f));
    }
}
