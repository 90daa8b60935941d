/*
 * Drives a horizontally scrolling 3D view placed at a base distance of 8 units from its content.
 * Callers set targets: baseX through setTargetX or moveBy, which limit each step, plus targetY,
 * targetZ and the angle targets. update(dt) eases the smoothed values toward these targets and
 * writes the public view and look fields. configure derives the field of view and the
 * pixel-to-world factors that projectTo, unprojectTo and computeCameraZ use. clampToBounds keeps
 * baseX within a range and turns overscroll into a tilt target.
 */
package unnamed;

public final class Camera {
    private float scrollX;
    public float lookX;
    public float lookY;
    public float viewX;
    public float viewY;
    public float viewZ;
    public float lookZ;
    public float viewHeight;
    public float scale;
    public float offsetZ;
    private float targetY;
    private float targetZ;
    private float smoothZ;
    private float smoothY;
    private float baseX;
    public float targetAngle;
    public float targetAngle2;
    private float smoothOffsetX;
    private float smoothOffsetY;
    public float aspectRatio;
    public float aspectScale;
    public float fovDegrees;
    private float tanHalfFov;
    public float zoomFactor;
    public float unitsPerPixel;
    public int width;
    public int height;
    private int halfWidth;
    private int halfHeight;
    public int columns;
    public int padding;
    private float angleTarget;
    private float angleSmooth;
    /**
     * Overscroll accumulated past either bound: negative on the low side, positive on the high
     * side. clampToBounds turns it into the tilt target.
     */
    private float dragOffset;
    private float smoothX;
    public float speedScale;
    public float velocity;

    public Camera(int width, int height, int padding, int density) {
        // reset runs first so every position starts at zero before configure sets the
        // size-dependent values.
        reset();
        configure(width, height, padding, density);
        speedScale = 1.0f;
        velocity = 0.0f;
    }

    public void reset() {
        lookX = 0.0f;
        scrollX = 0.0f;
        lookY = 0.0f;
        viewX = 0.0f;
        viewY = 0.0f;
        viewZ = 0.0f;
        scale = 1.0f;
        offsetZ = 0.0f;
        smoothX = 0.0f;
        baseX = 0.0f;
        smoothZ = 0.0f;
        smoothY = 0.0f;
        targetY = 0.0f;
        targetZ = 0.0f;
        lookZ = 0.0f;
        viewHeight = 8.0f;
    }

    public void configure(int width, int height, float padding, float density) {
        // The vertical field of view is the angle under which half the screen height, in
        // density-independent units, spans distance 8. tanHalfFov therefore works out to height /
        // density / 16, e.g. 50 for height 1600 at density 2.
        float fov = 2.0f * (float)Math.toDegrees(Math.atan2(height / density / 2.0f, 8.0));

        this.width = width;
        this.height = height;
        halfWidth = width >> 1;
        halfHeight = height >> 1;
        // A zero height falls back to aspect 1 instead of dividing by zero.
        aspectRatio = height == 0 ? 1.0f : (float)width / height;
        aspectScale = width > height ? 1.5f : 0.6666667f;
        tanHalfFov = (float)Math.tan(Math.toRadians(0.5f * fov));
        // columns is the density truncated to int, while zoomFactor keeps it exact; density 2.5
        // gives columns 2 and unitsPerPixel 0.4.
        columns = (int) density;
        this.padding = (int) padding;
        zoomFactor = density;
        unitsPerPixel = 1.0f / density;
        fovDegrees = fov;
    }

    public void projectTo(float screenX, float screenY, float worldZ, Vec2 out) {
        // Moves the origin to the screen center, maps to world units, then adds the target
        // position (baseX, targetY) rather than the eased one, so the result reflects where the
        // camera is heading.
        unprojectTo(screenX - halfWidth, screenY - halfHeight, worldZ, out);
        out.x += baseX;
        out.y += targetY;
    }

    public void unprojectTo(float screenX, float screenY, float worldZ, Vec2 out) {
        float nx = screenX / width;
        float ny = screenY / height;
        // The visible world height at distance targetZ + 8 + worldZ is twice tanHalfFov times that
        // distance, e.g. 800 with tanHalfFov 50 and zero depths; nx and ny are screen fractions of
        // it.
        float worldHeight = tanHalfFov * (targetZ + 8.0f + worldZ) * 2.0f;
        float worldWidth = worldHeight * aspectRatio;
        out.x = nx * worldWidth;
        out.y = ny * worldHeight;
    }

    public float computeCameraZ(float contentW, float contentH) {
        // Content wider than the screen aspect is limited by its width, which is converted to an
        // equivalent height.
        float effectiveHeight = (contentW / contentH > aspectRatio)
                ? height * contentW / width
                : contentH;
        float angle = effectiveHeight / columns / tanHalfFov;
        // Returns the offset from the base distance 8; effectiveHeight 800, columns 2 and
        // tanHalfFov 50 give angle 8 and a result of -4.
        return -(8.0f - 0.5f * angle);
    }

    public void setTargetY(float targetY) {
        this.targetY = targetY;
    }

    public void setTargetZ(float targetZ) {
        this.targetZ = targetZ;
    }

    public void setTargetX(float targetX, float targetY, float targetZ) {
        float delta = targetX - baseX;
        // Each call moves baseX by at most two screen widths in world units, e.g. 1080 for width
        // 1080 at density 2; Y and Z are set directly.
        float maxStep = 2.0f * width * unitsPerPixel;
        float clamped = MathUtils.clampFloat(delta, -maxStep, maxStep);
        baseX += clamped;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public void moveBy(float dx, float dy, float dz) {
        // Relative move, so the same step limit on X applies.
        setTargetX(baseX + dx, targetY + dy, targetZ + dz);
    }

    public void snapX() {
        smoothX = baseX;
    }

    public void snapY() {
        smoothY = targetY;
    }

    public void restoreX() {
        baseX = smoothX;
    }

    public boolean hasPendingChange() {
        return baseX != smoothX || smoothY != targetY || smoothZ != targetZ
                || smoothOffsetX != targetAngle || angleSmooth != angleTarget;
    }

    public boolean isZMoving() {
        return smoothZ != targetZ;
    }

    public void update(float dt) {
        // Each value moves 4 * speedScale * dt of its remaining gap per call.
        float speed = speedScale * dt;
        float prevSmooth = smoothX;
        smoothX = MathUtils.approach(smoothX, baseX, speed);
        float delta = smoothX - prevSmooth;
        if (delta == 0.0f) {
            velocity = 0.0f;
        }
        // The X step just taken, times velocity, pushes baseX further along, giving momentum; a
        // zero step clears velocity and ends it.
        baseX += delta * velocity;
        smoothY = MathUtils.approach(smoothY, targetY, speed);
        smoothZ = MathUtils.approach(smoothZ, targetZ, speed);
        // viewHeight still holds the previous call's smoothZ + 8, so both angle targets are zeroed
        // whenever the camera sat off the base distance.
        if (viewHeight != 8.0f) {
            targetAngle = 0.0f;
            targetAngle2 = 0.0f;
        }
        smoothOffsetX = MathUtils.approach(smoothOffsetX, targetAngle, speed);
        smoothOffsetY = MathUtils.approach(smoothOffsetY, targetAngle2, speed);
        angleSmooth = MathUtils.approach(angleSmooth, angleTarget, speed);
        scrollX = smoothX;
        viewX = scrollX;
        // viewX adds the eased tilt offsets to the scroll position, while lookX stays at the plain
        // scroll position.
        viewX += smoothOffsetX + angleSmooth;
        lookX = smoothX;
        viewY = smoothY;
        lookY = smoothY;
        viewHeight = smoothZ + 8.0f;
        viewZ = smoothZ;
    }

    public boolean clampToBounds(boolean snap, boolean applyAngle, Vec2 min, Vec2 max) {
        boolean beyondBounds = false;
        // Bounds arrive in projector units and are divided by columns, e.g. max.x 400 with columns
        // 2 gives hi 200.
        float lo = (1.0f / columns) * min.x;
        float hi = (1.0f / columns) * max.x;

        if (baseX < lo) {
            dragOffset += baseX - lo;
            baseX = lo;
            smoothX = lo;
            if (snap) {
                baseX = lo;
                velocity = 0.0f;
            }
            beyondBounds = true;
        }

        if (baseX > hi) {
            dragOffset += baseX - hi;
            baseX = hi;
            smoothX = hi;
            if (snap) {
                baseX = hi;
                velocity = 0.0f;
            }
            beyondBounds = true;
        }

        // Overscroll is forgotten only once the camera is back inside and more than 0.1 from the
        // bound it crossed.
        if (!beyondBounds && (dragOffset < 0.0f ? baseX - lo : hi - baseX) > 0.1f) {
            dragOffset = 0.0f;
        }

        if (snap) {
            angleTarget = 0.0f;
            if (dragOffset < -0.8f) dragOffset = -0.8f;
            if (dragOffset > 0.8f) dragOffset = 0.8f;
            if (baseX > hi) baseX = hi;
            if (baseX < lo) baseX = lo;
            dragOffset = 0.0f;
        } else {
            // The tilt target is -10 times the overscroll limited to ±0.6, so it spans -6 to 6;
            // dragOffset -0.3 gives 3.
            float clamped = dragOffset;
            if (clamped > 0.6f) clamped = 0.6f;
            if (clamped < -0.6f) clamped = -0.6f;
            if (applyAngle) {
                angleTarget = -10.0f * clamped;
            } else {
                angleTarget = 0.0f;
            }
        }

        return beyondBounds;
    }

}
