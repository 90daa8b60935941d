/*
 * Runs one animator through four cases: a full run, a retarget mid-way, an immediate set and a
 * zero duration, sampling valueAt at given millisecond times. The easing follows a half cosine, so
 * half the time covers half the distance, as 10 to 30 reading 20 at the midpoint shows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ValueAnimatorTest {
    @Test
    void easedAnimation() {
        ValueAnimator animator = new ValueAnimator(10.0f);
        assertFalse(animator.isAnimating());
        animator.animateTo(30.0f, 2.0f, 1000L);
        assertTrue(animator.isAnimating());
        assertEquals(10.0f, animator.valueAt(1000L), 1e-4f);
        // A quarter of the time eases to 0.5 - cos(pi / 4) / 2 = 0.1464 of the way.
        assertEquals(12.928932f, animator.valueAt(1500L), 1e-4f);
        assertEquals(1.5f, animator.remainingSeconds(1500L), 1e-4f);
        assertEquals(20.0f, animator.valueAt(2000L), 1e-4f);

        animator.animateTo(0.0f, 1.0f, 2000L); // retargeted mid-way: starts where it was
        assertEquals(20.0f, animator.valueAt(2000L), 1e-4f);
        // Halfway through the new one-second run from 20 down to 0 gives 10.
        assertEquals(10.0f, animator.valueAt(2500L), 1e-4f);
        assertEquals(0.0f, animator.valueAt(3000L));
        assertFalse(animator.isAnimating());

        animator.animateTo(5.0f, 1.0f, 3000L);
        // setImmediately ends the pending run and fixes the value, after which remainingSeconds
        // reads 0.
        animator.setImmediately(7.0f);
        assertFalse(animator.isAnimating());
        assertEquals(7.0f, animator.valueAt(3100L));
        assertEquals(0.0f, animator.remainingSeconds(3100L));

        animator.animateTo(9.0f, 0.0f, 4000L); // a zero duration ends at once
        assertEquals(9.0f, animator.valueAt(4000L));
        assertFalse(animator.isAnimating());
    }
}
