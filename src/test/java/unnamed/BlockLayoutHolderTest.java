/*
 * Checks both layout paths of the block holder against a string-keyed cache. The title path is
 * asserted to build one layout per set block, store it under the title and pick its params by
 * duration. The caption path is asserted to return null while the caption is hidden and to call
 * the callback once per block. Each test gets a fresh holder and cache, and the asserted sizes are
 * those for density 2.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;

class BlockLayoutHolderTest {
    static {
        DisplayScale.density = 2.0f; // set before BlockLayoutHolder is first used
    }

    private final BlockLayoutHolder holder = new BlockLayoutHolder();
    private final HashMap<String, TextLayout> cache = new HashMap<>();

    /**
     * Every block built here starts with the title Holiday, so it maps to the same cache key until
     * the title is changed.
     */
    private static TextBlock block(String caption, String body, long duration) {
        TextBlock block = new TextBlock();
        block.title = "Holiday";
        block.caption = caption;
        block.body = body;
        block.duration = duration;
        return block;
    }

    @Test
    void titleLayoutIsCached() {
        TextBlock block = block("Beach", null, 3000L);
        holder.setBlock(block);
        assertTrue(holder.hasBlock());
        cache.put("Holiday", null); // a key mapped to null is rebuilt
        TextLayout title = holder.getLayout(cache);
        assertEquals("Holiday", title.text);
        assertSame(title, cache.get("Holiday"));
        assertEquals(32.0f, title.params.textSize);
        assertEquals(256, title.params.maxWidth);
        block.title = "Changed";
        assertSame(title, holder.getLayout(cache)); // built once per block
        // Setting the same block again drops the built layout, so the next call reads the changed
        // title.
        holder.setBlock(block);
        assertEquals("Changed", holder.getLayout(cache).text);

        // With duration 0, setBlock is asserted to clear the preset notified flag and hasBlock to
        // report false.
        TextBlock untimed = block(null, null, 0L);
        untimed.notified = true;
        holder.setBlock(untimed);
        assertFalse(holder.hasBlock());
        assertFalse(untimed.notified);
        // The cache may be null on this path.
        TextLayout body = holder.getLayout(null);
        assertNotSame(title.params, body.params); // duration 0 takes bodyParams
        // A duration of -1 is asserted to get the same params object as a duration of 0.
        holder.setBlock(block(null, null, -1L));
        assertSame(body.params, holder.getLayout(null).params);
    }

    @Test
    void captionLayoutAndNotification() {
        List<TextBlock> told = new ArrayList<>();
        BlockCallback showCaption = b -> {
            told.add(b);
            b.captionVisible = true;
        };
        TextBlock block = block("Beach", "Body", 3000L);
        holder.setBlock(block);
        assertNull(holder.getLayoutAndNotify(null, cache)); // caption hidden, nobody told
        assertFalse(block.notified);
        // This callback sets captionVisible, so the call tells it and then returns the caption
        // layout.
        TextLayout caption = holder.getLayoutAndNotify(showCaption, cache);
        assertEquals("Beach", caption.text);
        assertEquals(24.0f, caption.params.textSize);
        // A repeat call returns the same layout without calling the callback again, as the list
        // check below confirms.
        assertSame(caption, holder.getLayoutAndNotify(showCaption, cache));
        assertEquals(List.of(block), told); // fired once

        // A new block resets the once-only rule, so the callback runs again while the caption
        // stays hidden.
        holder.setBlock(block("Shade", "Body", 3000L));
        assertNull(holder.getLayoutAndNotify(told::add, cache));
        assertNull(holder.getLayoutAndNotify(told::add, cache)); // told once, though still hidden
        assertEquals(2, told.size());
        // With body null the caption path returns null and the callback is not called, though it
        // would have shown the caption.
        holder.setBlock(block("Beach", null, 3000L));
        assertNull(holder.getLayoutAndNotify(showCaption, cache));
        assertEquals(2, told.size());
    }
}
