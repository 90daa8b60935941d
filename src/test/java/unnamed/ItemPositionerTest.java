package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ItemPositionerTest {
    private static final TileProjector ROW = (index, padding, columns, out) -> out.set(index * 10.0f, 0.0f, 0.0f);

    // 64x32 at density 2: 0.5 units per pixel, a view 32x16 world units at depth 8, aspect 2.
    private final Camera cam = new Camera(64, 32, 4, 2);
    private final ItemPositioner positioner = new ItemPositioner(cam);
    private final Vec2 scroll = new Vec2();

    @Test
    void followsAnItem() {
        scroll.x = 2.0f;
        positioner.updateItem(ROW, 3, 1.5f, scroll, 3, 1.0f, 45.0f, 0);
        assertEquals(3.0f, cam.speedScale);
        cam.update(0.0f);
        assertEquals(16.0f, cam.lookX); // (30 + 2) pixels
        assertEquals(-0.1f, cam.lookY); // tab 0
        // 45 degrees swaps padding 4 and columns 2: computeCameraZ(4, 2) fits height 2, angle 1.
        assertEquals(-7.5f, cam.viewZ, 1e-4f);

        positioner.updateItem(ROW, -1, 1.0f, scroll, 3, 1.0f, 45.0f, 0);
        cam.update(0.0f);
        assertEquals(16.0f, cam.lookX);
        assertEquals(0.0f, cam.lookY);
        assertEquals(0.0f, cam.viewZ);
    }

    @Test
    void followRules() {
        positioner.updateItem(ROW, 3, 1.0f, scroll, 3, 1.0f, 45.0f, 1);
        cam.update(0.0f);
        // Interval 0.5 keeps the look position; 135 degrees keeps padding as width:
        // computeCameraZ(2 * 2, 4 * 2) fits height 8, angle 4.
        positioner.updateItem(ROW, 5, 1.0f, scroll, 5, 0.5f, 135.0f, 1);
        cam.update(0.0f);
        assertEquals(15.0f, cam.lookX);
        assertEquals(-6.0f, cam.viewZ, 1e-4f);
        // No centred item: Z returns to 0 and the follow speed stays.
        positioner.updateItem(ROW, 5, 3.0f, scroll, -1, 1.0f, 45.0f, 1);
        cam.update(0.0f);
        assertEquals(25.0f, cam.lookX);
        assertEquals(0.0f, cam.viewZ);
        assertEquals(2.0f, cam.speedScale);
    }

    @Test
    void centersOnAnItem() {
        scroll.x = 2.0f;
        cam.setTargetY(3.0f);
        // The view (32 x 16) is larger than item 3 (8 x 4 at 16, 0): centred, no edge moved.
        assertFalse(positioner.centerOn(ROW, 3, scroll, 8.0f, 4.0f));
        cam.update(0.0f);
        assertEquals(16.0f, cam.lookX);
        assertEquals(0.0f, cam.lookY);
        // Item 10 spans 1..101: the view 0..32 moves its left edge in by 1.
        assertTrue(positioner.centerOn(ROW, 10, scroll, 100.0f, 40.0f));
        cam.update(0.0f);
        assertEquals(17.0f, cam.lookX);
        // Item 0 spans -19..21: the view 1..33 moves its right edge in by 12.
        assertTrue(positioner.centerOn(ROW, 0, scroll, 40.0f, 40.0f));
        cam.update(0.0f);
        assertEquals(5.0f, cam.lookX);
    }

    private static final class Source implements ItemSource {
        final int count;
        int start = -9;
        int end = -9;

        Source(int count) {
            this.count = count;
        }

        public int count() {
            return count;
        }

        public void notifyRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    @Test
    void visibleRange() {
        cam.setTargetX(60.0f, 0.0f, 0.0f);
        cam.update(0.0f);
        // Camera X 120 pixels; the window reaches 4 + 32 either side: 84..156.
        scroll.x = -403.0f;
        Source source = new Source(100);
        IndexRange visible = new IndexRange();
        IndexRange cached = new IndexRange();
        IndexRange safe = new IndexRange();
        positioner.computeVisibleRange(source, ROW, scroll, visible, cached, safe, 1);
        assertArrayEquals(new int[] {49, 55}, new int[] {visible.start, visible.end});
        assertArrayEquals(new int[] {49, 55}, new int[] {source.start, source.end});
        assertArrayEquals(new int[] {24, 72}, new int[] {cached.start, cached.end});
        assertArrayEquals(new int[] {0, 99}, new int[] {safe.start, safe.end});

        Source empty = new Source(0);
        positioner.computeVisibleRange(empty, ROW, scroll, visible, cached, safe, 1);
        assertArrayEquals(new int[] {0, -1, 0, -1, 0, -1, 0, -1}, new int[] {visible.start, visible.end,
                empty.start, empty.end, cached.start, cached.end, safe.start, safe.end});
    }

    @Test
    void visibleRangeEdges() {
        cam.setTargetX(60.0f, 0.0f, 0.0f);
        cam.update(0.0f);
        IndexRange visible = new IndexRange();
        IndexRange cached = new IndexRange();
        IndexRange safe = new IndexRange();
        // Tab 3 widens the right edge by half the padding, to 158: item 56 at 157 is in.
        scroll.x = -403.0f;
        positioner.computeVisibleRange(new Source(100), ROW, scroll, visible, cached, safe, 3);
        assertEquals(56, visible.end);
        // Items 95..99 at 90..130: the walk runs off the end and the chunk end is clamped.
        scroll.x = -860.0f;
        positioner.computeVisibleRange(new Source(100), ROW, scroll, visible, cached, safe, 1);
        assertArrayEquals(new int[] {95, 99, 48, 99}, new int[] {visible.start, visible.end, cached.start, cached.end});
        // Items 0..2 at 70, 80, 90: only the last is in, and the search must still reach it.
        scroll.x = 70.0f;
        positioner.computeVisibleRange(new Source(3), ROW, scroll, visible, cached, safe, 1);
        assertArrayEquals(new int[] {2, 2, 0, 2}, new int[] {visible.start, visible.end, cached.start, cached.end});
    }
}
