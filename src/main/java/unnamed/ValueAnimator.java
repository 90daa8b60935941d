/*
 * Eases a float toward a new target over a duration, with time given in milliseconds and a
 * startTime of 0 marking it idle. animateTo starts from the current eased value, so a new target
 * mid-animation continues smoothly. computeEased resets startTime once the duration has passed, so
 * reading valueAt also ends the animation. Starting at time 0 leaves the animator idle.
 */
package unnamed;

public final class ValueAnimator {
    private float target;
    private float delta;
    private float duration;
    private long startTime;

    public ValueAnimator(float initial) {
        target = initial;
        startTime = 0L;
    }

    public boolean isAnimating() {
        return startTime != 0L;
    }

    public float remainingSeconds(long now) {
        // Milliseconds are scaled by 0.001 to compare with the duration in seconds.
        float elapsed = (now - startTime) * 0.001f;
        return (duration > elapsed) ? duration - elapsed : 0.0f;
    }

    public float valueAt(long now) {
        return (startTime == 0L) ? target : computeEased(now);
    }

    public void animateTo(float newTarget, float durationSeconds, long now) {
        float current = valueAt(now);
        // Stored as start minus target, so the eased value runs from the start to the target.
        delta = current - newTarget;
        target = newTarget;
        duration = durationSeconds;
        startTime = now;
    }

    public void setImmediately(float value) {
        target = value;
        startTime = 0L;
    }

    private float computeEased(long now) {
        float t = (now - startTime) * 0.001f / duration;
        // A zero duration read at its start gives 0 / 0, which is NaN; it is already finished.
        if (t >= 1.0f || duration == 0.0f) {
            startTime = 0L;
            return target;
        }
        // cosine ease-in-out
        t = (float)(0.5 - Math.cos(t * (float)Math.PI) * 0.5);
        // With target 0 and delta 10, halfway gives t 0.5 and a value of 5.
        return target + (1.0f - t) * delta;
    }
}
