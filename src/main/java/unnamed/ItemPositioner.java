/*
 * Positions the shared Camera relative to items laid out by a TileProjector, and works out which
 * item indices are on screen. updateItem and centerOn project an item, convert it to world units
 * and move the camera targets toward it, holding the camera's monitor while they do.
 * computeVisibleRange binary-searches for an on-screen item, walks outward to bound the visible
 * run, and widens that run to 24-item chunks for caching. Temporary vectors come from a static
 * 128-entry pool, and each method returns them in a finally block.
 */
package unnamed;

public final class ItemPositioner {
    /**
     * Shared by every instance; each call borrows two to six vectors.
     */
    private static final ObjectPool<Vec2> pointPool;
    private final Camera camera;

    static {
        Vec2[] vecs = new Vec2[128];
        for (int i = 0; i < vecs.length; i++) {
            vecs[i] = new Vec2();
        }
        pointPool = new ObjectPool<>(vecs);
    }

    public ItemPositioner(Camera camera) {
        this.camera = camera;
    }

    public void updateItem(TileProjector projector, int itemIndex,
                          float movementDirection, Vec2 scrollOffset,
                          int centeredIndex, float intervalSeconds,
                          float startAngle, int tab) {
        Camera cam = camera;
        ObjectPool<Vec2> pool = pointPool;
        synchronized (cam) {
            boolean centered = (centeredIndex != -1);
            // For startAngle 135, 135 / 90 is 1, so quadrant is 1 and no swap happens; for 200, 2
            // % 2 is 0 and padding and columns swap roles.
            int quadrant = ((int) startAngle / 90) % 2;
            if (itemIndex == centeredIndex) {
                // For the centered item, easing speed is tied to twice movementDirection and
                // momentum stops.
                cam.speedScale = 2.0f * movementDirection;
                cam.velocity = 0.0f;
            }
            float invInterval = 1.0f / intervalSeconds;
            if (itemIndex >= 0) {
                Vec2 cameraPos = pool.acquire();
                Vec2 scroll = pool.acquire();
                try {
                    scroll.set(scrollOffset);
                    projectItem(itemIndex, cam, projector, scroll, cameraPos);
                    // Only an interval of exactly 1 targets the item's own X, in world units, with
                    // Y at 0; any other interval keeps the camera's current look position, so
                    // mainly Z changes.
                    cameraPos.x = (intervalSeconds == 1.0f) ? (cameraPos.x * cam.unitsPerPixel) : cam.lookX;
                    cameraPos.y = (intervalSeconds == 1.0f) ? 0.0f : cam.lookY;
                    if (tab == 0 || tab == 3) {
                        cameraPos.y = -0.1f;
                    }
                    float width = cam.padding;
                    float height = cam.columns;
                    if (quadrant == 0) {
                        float temp = width;
                        width = height;
                        height = temp;
                    }
                    // With quadrant 0, padding is passed as the content width and columns as the
                    // height; otherwise the reverse. Both are scaled by invInterval, so an
                    // interval of 0.5 doubles them. With no centered item, Z returns to 0.
                    float newZ = centered ? cam.computeCameraZ(height * invInterval, width * invInterval) : 0.0f;
                    cam.setTargetX(cameraPos.x, cameraPos.y, newZ);
                } finally {
                    pool.release(cameraPos);
                    pool.release(scroll);
                }
            } else {
                // A negative index resets Y and Z targets but leaves baseX untouched.
                cam.setTargetY(0.0f);
                cam.setTargetZ(0.0f);
            }
        }
    }

    public boolean centerOn(TileProjector projector, int itemIndex, Vec2 scrollOffset,
                           float width, float height) {
        Camera cam = camera;
        ObjectPool<Vec2> pool = pointPool;
        synchronized (cam) {
            Vec2 itemCenter = pool.acquire();
            Vec2 scroll = pool.acquire();
            Vec2 viewWorldMin = pool.acquire();
            Vec2 viewWorldMax = pool.acquire();
            Vec2 itemWorldMin = pool.acquire();
            Vec2 itemWorldMax = pool.acquire();
            boolean changed = false;
            try {
                if (itemIndex >= 0) {
                    scroll.set(scrollOffset);
                    projectItem(itemIndex, cam, projector, scroll, itemCenter);
                    // Y is forced to 0, so only the item's horizontal position matters; its box is
                    // width by height around that point.
                    itemCenter.x *= cam.unitsPerPixel;
                    itemCenter.y = 0.0f;
                    float halfW = width / 2.0f;
                    float halfH = height / 2.0f;
                    itemWorldMin.set(itemCenter.x - halfW, itemCenter.y - halfH, 0.0f);
                    itemWorldMax.set(halfW + itemCenter.x, halfH + itemCenter.y, 0.0f);
                    float viewLeft = 0.0f;
                    float viewTop = 0.0f;
                    float viewRight = cam.width;
                    float viewBottom = cam.height;
                    // Both screen corners are projected at depth 0 and include the current
                    // targets, so both extents are measured before any move below.
                    cam.projectTo(viewLeft, viewTop, 0.0f, viewWorldMin);
                    cam.projectTo(viewRight, viewBottom, 0.0f, viewWorldMax);
                    cam.speedScale = 2.0f;
                    cam.velocity = 0.0f;
                    float viewW = viewWorldMax.x - viewWorldMin.x;
                    float viewH = viewWorldMax.y - viewWorldMin.y;
                    float itemW = itemWorldMax.x - itemWorldMin.x;
                    float itemH = itemWorldMax.y - itemWorldMin.y;
                    // A view wider than the item box is centered on it. A narrower view is shifted
                    // only enough to keep its edges within the box. Only those horizontal shifts
                    // set the return value, and every move is still subject to setTargetX's step
                    // limit.
                    if (viewW > itemW) {
                        float dx = (viewWorldMax.x + viewWorldMin.x) / 2.0f - (itemWorldMax.x + itemWorldMin.x) / 2.0f;
                        cam.moveBy(-dx, 0.0f, 0.0f);
                    } else {
                        float dxMin = viewWorldMin.x - itemWorldMin.x;
                        float dxMax = viewWorldMax.x - itemWorldMax.x;
                        if (dxMin < 0.0f) {
                            changed = true;
                            cam.moveBy(-dxMin, 0.0f, 0.0f);
                        }
                        if (dxMax > 0.0f) {
                            changed = true;
                            cam.moveBy(-dxMax, 0.0f, 0.0f);
                        }
                    }
                    if (viewH > itemH) {
                        float dy = (viewWorldMax.y + viewWorldMin.y) / 2.0f - (itemWorldMax.y + itemWorldMin.y) / 2.0f;
                        cam.moveBy(0.0f, -dy, 0.0f);
                    } else {
                        float dyMin = viewWorldMin.y - itemWorldMin.y;
                        float dyMax = viewWorldMax.y - itemWorldMax.y;
                        if (dyMin < 0.0f) cam.moveBy(0.0f, -dyMin, 0.0f);
                        if (dyMax > 0.0f) cam.moveBy(0.0f, -dyMax, 0.0f);
                    }
                }
            } finally {
                pool.release(itemCenter);
                pool.release(scroll);
                pool.release(viewWorldMin);
                pool.release(viewWorldMax);
                pool.release(itemWorldMin);
                pool.release(itemWorldMax);
            }
            return changed;
        }
    }

   public void computeVisibleRange(ItemSource itemSource, TileProjector projector,
                                Vec2 scrollOffset, IndexRange visibleRange,
                                IndexRange cachedRange, IndexRange safeRange,
                                int tab) {
    Camera cam = camera;
    ObjectPool<Vec2> pool = pointPool;
    // Camera X is converted back to projector units via zoomFactor. With width 1080, padding 40
    // and lookX 100 at zoom 2, viewHalfW is 580, left -380 and right 780.
    float cameraWorldX = cam.lookX * cam.zoomFactor;
    int padding = cam.padding;
    float viewHalfW = padding + (cam.width * 0.5f);
    float left = cameraWorldX - viewHalfW;
    float right = left + (2.0f * viewHalfW);
    if (tab == 0 || tab == 3) {
        right += padding * 0.5f;
    }
    // The vertical bounds reuse viewHalfW as their margin, running from -viewHalfW to height +
    // viewHalfW.
    float top = -viewHalfW;
    float bottom = viewHalfW + cam.height;
    int totalItems = (itemSource != null) ? itemSource.count() : 0;
    int lo = 0;
    int hi = totalItems;
    int mid = (lo + hi) / 2;
    int foundIndex = 0;
    synchronized (safeRange) {
        // Covers every index; with no items it becomes 0 to -1.
        safeRange.set(0, totalItems - 1);
    }
    Vec2 scroll = pool.acquire();
    Vec2 item = pool.acquire();
    try {
        scroll.set(scrollOffset);
        // binary search for any item inside the visible bounds
        while (true) {
            // Assumes item X grows with index. hi is one past the last item, so halving reaches
            // every index. The search ends once mid reaches lo, and if no item was inside,
            // foundIndex stays 0. With no items, hi and mid are 0, so it exits at once.
            if (mid == lo) {
                break;
            }
            projectItem(mid, cam, projector, scroll, item);
            if (MathUtils.withinBounds(left, right, top, bottom, item.x, item.y)) {
                foundIndex = mid;
                break;
            }
            // An item right of the left bound sends the search to lower indices, one left of it to
            // higher ones.
            if (item.x > left) {
                hi = mid;
            } else {
                lo = mid;
            }
            mid = (lo + hi) / 2;
        }
        int startIndex = foundIndex;
        // Walks back until an item falls outside, then steps in one. If nothing is visible and
        // foundIndex is 0, start ends at 1 and end at -1, an empty range with start above end.
        for (; startIndex >= 0 && startIndex < totalItems; startIndex--) {
            projectItem(startIndex, cam, projector, scroll, item);
            if (!MathUtils.withinBounds(left, right, top, bottom, item.x, item.y)) {
                startIndex++;
                break;
            }
        }
        int endIndex = foundIndex;
        for (; endIndex >= 0 && endIndex < totalItems; endIndex++) {
            projectItem(endIndex, cam, projector, scroll, item);
            if (!MathUtils.withinBounds(left, right, top, bottom, item.x, item.y)) {
                endIndex--;
                break;
            }
        }
        if (startIndex < 0) startIndex = 0;
        if (endIndex >= totalItems) endIndex = totalItems - 1;

        synchronized (visibleRange) {
            visibleRange.set(startIndex, endIndex);
        }
        if (itemSource != null) {
            // Receives the visible run before any chunk widening.
            itemSource.notifyRange(startIndex, endIndex);
        }

        // widen by one 24-item chunk on each side, aligned to chunk boundaries
        int chunkStart = ((startIndex - 24) / 24) * 24;
        // Integer division truncates toward zero: start 50 gives 24, start 10 gives 0; end 40
        // gives 48, then end is clamped to the last index.
        int chunkEnd = ((endIndex + 24) / 24) * 24;
        if (chunkStart < 0) chunkStart = 0;
        if (chunkEnd >= totalItems) chunkEnd = totalItems - 1;

        synchronized (cachedRange) {
            cachedRange.set(chunkStart, chunkEnd);
        }
    } finally {
        pool.release(scroll);
        pool.release(item);
    }
}

    public static final void projectItem(int index, Camera camera, TileProjector projector,
                                         Vec2 scroll, Vec2 out) {
        // The projector places the item from the camera's padding and columns; the scroll offset
        // is then added.
        projector.project(index, camera.padding, camera.columns, out);
        out.add(scroll);
    }

    public static final float computeScale(Camera camera, ObjectPool<Vec2> pool,
                                          float ratioX, float ratioY) {
        Vec2 a = pool.acquire();
        Vec2 b = pool.acquire();
        try {
            camera.projectTo(0.0f, 0.0f, 0.0f, a);
            camera.projectTo(camera.width, camera.height, 0.0f, b);
            // The full screen's world extent at depth 0 is divided by each ratio, and the larger
            // quotient wins; extent 800 by 400 with ratios 400 and 100 gives max(2, 4) = 4.
            float scaleX = Math.abs(a.x - b.x) / ratioX;
            float scaleY = Math.abs(a.y - b.y) / ratioY;
            return Math.max(scaleX, scaleY);
        } finally {
            pool.release(a);
            pool.release(b);
        }
    }

}
