/*
 * Exercises the library end to end from main and prints each result, as nothing is asserted. It
 * sets the density and builds a camera for a 1080x1920 view with a positioner around it. It then
 * asks for the visible, cached and safe ranges of a 60-item source, moves the camera toward an
 * item over three frames, centres on another and checks the bounds. Last, it fetches a title and
 * caption layout through a shared cache and samples an eased animation over half a second.
 */
import java.util.HashMap;
import unnamed.*;

/** Plays the library's caller: a 60-item grid two rows high, 200 pixels apart, on a 1080x1920 view. */
public class Example {
    public static void main(String[] args) {
        DisplayScale.density = 2.0f;
        Camera camera = new Camera(1080, 1920, 40, 2);
        ItemPositioner positioner = new ItemPositioner(camera);
        // Rows step 200 pixels in x and columns 200 in y: with 2 columns, item 10 gives 10 / 2 *
        // 200 = 1000 and 10 % 2 = 0, so (1000, 0, 0), and item 20 gives (2000, 0, 0).
        TileProjector grid = (index, padding, columns, out) ->
                out.set(index / columns * 200.0f, index % columns * 200.0f, 0.0f);
        ItemSource items = new ItemSource() {
            public int count() { return 60; }
            public void notifyRange(int start, int end) { System.out.println("source told " + start + ".." + end); }
        };
        Vec2 scroll = new Vec2();
        // All three ranges are filled in place by computeVisibleRange, and its last argument is
        // the tab, which the tests show widening the right edge at tab 3.
        IndexRange visible = new IndexRange(), cached = new IndexRange(), safe = new IndexRange();
        positioner.computeVisibleRange(items, grid, scroll, visible, cached, safe, 1);
        System.out.println("visible " + visible.start + ".." + visible.end + ", cached " + cached.start + ".."
                + cached.end + ", safe " + safe.start + ".." + safe.end);

        positioner.updateItem(grid, 10, 1.0f, scroll, 10, 1.0f, 0.0f, 1);
        for (int frame = 1; frame <= 3; frame++) {
            camera.update(1.0f / 60.0f);
            System.out.println("frame " + frame + ": look " + camera.lookX + ", " + camera.lookY + ", z " + camera.viewZ);
        }
        boolean moved = positioner.centerOn(grid, 20, scroll, 200.0f, 200.0f);
        camera.snapX();
        System.out.println("centerOn item 20 moved the edge: " + moved + ", pending: " + camera.hasPendingChange());
        Vec2 min = new Vec2(), max = new Vec2();
        // Min stays at zero, so only max.x sets an X bound, and clampToBounds reports whether the
        // look position lay beyond it.
        max.set(1000.0f, 0.0f, 0.0f);
        boolean beyond = camera.clampToBounds(false, true, min, max);
        camera.update(1.0f / 60.0f);
        System.out.println("clampToBounds beyond: " + beyond + ", look " + camera.lookX + ", view x " + camera.viewX);

        TextBlock block = new TextBlock();
        block.title = "Holiday";
        block.caption = "Beach, day 2";
        block.body = "Photos from the second day";
        block.duration = 3000L;
        block.captionVisible = true;
        BlockLayoutHolder holder = new BlockLayoutHolder();
        holder.setBlock(block);
        HashMap<String, TextLayout> cache = new HashMap<>();
        System.out.println("title layout: " + holder.getLayout(cache).text);
        TextLayout caption = holder.getLayoutAndNotify(b -> System.out.println("told of block " + b.title), cache);
        System.out.println("caption layout: " + caption.text + " at size " + caption.params.textSize);

        ValueAnimator animator = new ValueAnimator(0.0f);
        animator.animateTo(100.0f, 0.5f, 1000L);
        // Steps of 125 ms from 1000 to 1500 take five samples of the half-second run, and the
        // tests' cosine easing puts the one at 1250 ms halfway, at 50.
        for (long now = 1000L; now <= 1500L; now += 125L) {
            System.out.println("animator at " + now + " ms: " + animator.valueAt(now));
        }
    }
}
