package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CameraTest {
    // Height 32 at density 2: fov 90, tanHalfFov 1, 2 columns, 0.5 units per pixel, aspect 2.
    private final Camera cam = new Camera(64, 32, 4, 2);

    @Test
    void setUpForAView() {
        assertEquals(90.0f, cam.fovDegrees, 1e-4f);
        assertEquals(2.0f, cam.aspectRatio);
        assertEquals(1.5f, cam.aspectScale);
        assertEquals(2, cam.columns);
        assertEquals(4, cam.padding);
        assertEquals(2.0f, cam.zoomFactor);
        assertEquals(0.5f, cam.unitsPerPixel);

        cam.configure(33, 0, 5.7f, 1.5f);
        assertEquals(1.0f, cam.aspectRatio); // zero height falls back to 1
        assertEquals(0.0f, cam.fovDegrees);
        assertEquals(1, cam.columns); // truncated
        assertEquals(5, cam.padding);
        cam.configure(32, 32, 4, 2);
        assertEquals(0.6666667f, cam.aspectScale); // square counts as portrait

        cam.setTargetX(10.0f, 0.0f, 2.0f);
        cam.update(0.0f);
        assertEquals(10.0f, cam.viewHeight);
        cam.reset();
        assertEquals(0.0f, cam.lookX);
        assertEquals(8.0f, cam.viewHeight);
        cam.update(0.0f);
        assertEquals(0.0f, cam.lookX); // the target went too
    }

    @Test
    void screenToWorld() {
        cam.setTargetX(3.0f, 2.0f, 8.0f); // depth 16 shows 32 world units high, 64 wide
        Vec2 out = new Vec2();
        cam.projectTo(0.0f, 0.0f, 0.0f, out);
        assertEquals(-29.0f, out.x, 1e-4f);
        assertEquals(-14.0f, out.y, 1e-4f);
        cam.unprojectTo(32.0f, 16.0f, -8.0f, out);
        assertEquals(16.0f, out.x, 1e-4f);
        assertEquals(8.0f, out.y, 1e-4f);

        ObjectPool<Vec2> pool = new ObjectPool<>(new Vec2[] {new Vec2(), new Vec2()});
        // Spans 64 and 32 over ratios 2 and 4 give 32 and 8: the larger wins.
        assertEquals(32.0f, ItemPositioner.computeScale(cam, pool, 2.0f, 4.0f), 1e-4f);
    }

    @Test
    void distanceThatFitsContent() {
        assertEquals(0.0f, cam.computeCameraZ(32.0f, 32.0f), 1e-4f);
        // Wider than aspect 2: height 32 * 256 / 64 = 128, angle 64, so -(8 - 32).
        assertEquals(24.0f, cam.computeCameraZ(256.0f, 32.0f), 1e-4f);
    }

    @Test
    void motionEasesTowardTheTargets() {
        cam.setTargetX(100.0f, 1.0f, 2.0f); // X step capped at 2 * 64 * 0.5 = 64
        assertTrue(cam.isZMoving());
        cam.update(0.125f); // each value closes 4 * 0.125 of its gap
        assertEquals(32.0f, cam.lookX);
        assertEquals(0.5f, cam.lookY); // smoothY follows targetY
        assertEquals(1.0f, cam.viewZ); // smoothZ follows targetZ

        cam.velocity = 0.5f;
        cam.update(0.125f); // smoothX 48; momentum moves baseX by 16 * 0.5 to 72
        cam.update(0.125f);
        assertEquals(60.0f, cam.lookX);

        cam.snapX();
        cam.snapY();
        assertTrue(cam.hasPendingChange()); // Z still moves: smoothZ is 1.75
        cam.moveBy(0.0f, 0.0f, -0.25f);
        assertFalse(cam.isZMoving());
        assertFalse(cam.hasPendingChange());
        cam.moveBy(5.0f, 0.0f, 0.0f);
        assertTrue(cam.hasPendingChange());
        cam.restoreX();
        assertFalse(cam.hasPendingChange());
    }

    @Test
    void overscrollPinsTiltsAndSnaps() {
        Vec2 min = new Vec2();
        Vec2 max = new Vec2();
        max.x = 20.0f; // over 2 columns: bounds 0..10
        cam.setTargetX(10.5f, 0.0f, 0.0f);
        assertTrue(cam.clampToBounds(false, true, min, max));
        cam.update(0.0f);
        assertEquals(10.0f, cam.lookX);
        assertEquals(5.0f, cam.viewX); // drag 0.5 tilts by -5

        cam.moveBy(1.0f, 0.0f, 0.0f);
        cam.clampToBounds(false, true, min, max);
        cam.update(0.0f);
        assertEquals(4.0f, cam.viewX); // drag 1.5 is capped at 0.6

        cam.moveBy(-0.05f, 0.0f, 0.0f);
        assertFalse(cam.clampToBounds(false, true, min, max));
        cam.update(0.0f);
        assertEquals(3.95f, cam.viewX, 1e-4f); // not 0.1 back inside: the drag stays
        cam.moveBy(-0.15f, 0.0f, 0.0f);
        cam.clampToBounds(false, true, min, max);
        cam.update(0.0f);
        assertEquals(9.8f, cam.viewX, 1e-4f);

        cam.moveBy(1.0f, 0.0f, 0.0f);
        cam.clampToBounds(false, false, min, max);
        cam.update(0.0f);
        assertEquals(10.0f, cam.viewX); // no tilt without applyAngle

        cam.velocity = 1.0f;
        cam.moveBy(-20.0f, 0.0f, 0.0f);
        assertTrue(cam.clampToBounds(true, true, min, max));
        assertEquals(0.0f, cam.velocity);
        cam.update(0.0f);
        assertEquals(0.0f, cam.viewX);
    }
}
