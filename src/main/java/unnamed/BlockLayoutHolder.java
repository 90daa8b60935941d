/*
 * Holds one TextBlock and lazily builds two text layouts for it: one for its title and one for its
 * caption. setBlock clears both cached layouts. getLayout builds the title layout, picking
 * parameters from the block's duration. getLayoutAndNotify fires a callback once per block before
 * building the caption layout. Both build through obtainLayout, which can share layouts through an
 * optional map keyed by text. The three static parameter sets are fixed once, when the class
 * loads, from DisplayScale.density.
 */
package unnamed;

import java.util.HashMap;

public final class BlockLayoutHolder {
    private static final TextLayout.LayoutParams titleParams;
    private static final TextLayout.LayoutParams bodyParams;
    private static final TextLayout.LayoutParams captionParams;

    private TextBlock block;
    private String cachedKey;
    private TextLayout cachedLayout;
    private String blockKey;
    private TextLayout blockLayout;

    /**
     * The new block must be non-null, since its caption is read at once.
     */
    public void setBlock(TextBlock newBlock) {
        block = newBlock;
        cachedKey = null;
        cachedLayout = null;
        blockLayout = null;
        // A block without a caption has its notified and captionVisible flags cleared, so the next
        // getLayoutAndNotify call fires the callback again and builds no caption layout while
        // captionVisible stays false.
        if (newBlock.caption == null) {
            newBlock.notified = false;
            newBlock.captionVisible = false;
        }
    }

    public TextBlock getBlock() {
        return block;
    }

    public boolean hasBlock() {
        // True only when a block is set and it has a caption; a block without a caption counts as
        // absent.
        return block != null && block.caption != null;
    }

    /**
     * Reuses a non-null map entry for key, or else builds a new layout and stores it when a map is
     * given; a null map builds a fresh layout on every call. Params apply only to new layouts, so
     * the same text used as both title and caption shares whichever layout was built first.
     */
    private TextLayout obtainLayout(String key, HashMap<String, TextLayout> cache,
                                    TextLayout.LayoutParams params) {
        TextLayout layout = null;
        if (cache != null && cache.containsKey(key)) {
            layout = cache.get(key);
        }
        if (layout == null) {
            layout = new TextLayout(key, params);
            if (cache != null) {
                cache.put(key, layout);
            }
        }
        return layout;
    }

    public TextLayout getLayout(HashMap<String, TextLayout> cache) {
        if (block == null) {
            return null;
        }
        TextLayout result = cachedLayout;
        String text = block.title;
        // After the first build, cachedLayout is non-null and is returned directly, so the title
        // layout is built at most once per block; a null title yields null.
        if (result == null && text != null && !text.equals(cachedKey)) {
            // A duration of -1 or 0 selects bodyParams; any other value selects titleParams.
            TextLayout.LayoutParams params = (block.duration == -1L || block.duration == 0L)
                ? bodyParams : titleParams;
            result = obtainLayout(text, cache, params);
            cachedLayout = result;
            cachedKey = text;
        }
        return result;
    }

    public TextLayout getLayoutAndNotify(BlockCallback callback,
                                         HashMap<String, TextLayout> cache) {
        // Without a body this returns null and fires no callback, even when the block has a
        // caption.
        if (block == null || block.body == null) {
            return null;
        }

        if (blockLayout == null) {
            // The flag is set only after a non-null callback has run, so a call with a null
            // callback leaves the block unnotified for a later call.
            if (!block.notified && callback != null) {
                callback.onBlock(block);
                block.notified = true;
            }
            if (block.captionVisible) {
                String key = block.caption;
                if (key != null) {
                    blockKey = key;
                    blockLayout = obtainLayout(key, cache, captionParams);
                }
            }
        }
        return blockLayout;
    }

    static {
        // Density below 1.5 caps layouts at 128 by 32, otherwise at 256 by 64. Text sizes scale
        // with density, e.g. 16 at density 2 gives 32. The caption set leaves bold and alignment
        // at their defaults.
        titleParams = new TextLayout.LayoutParams();
        bodyParams = new TextLayout.LayoutParams();
        captionParams = new TextLayout.LayoutParams();

        titleParams.maxLines = 1;
        titleParams.textSize = 16.0f * DisplayScale.density;
        titleParams.bold = true;
        titleParams.maxWidth = (DisplayScale.density < 1.5f) ? 128 : 256;
        titleParams.maxHeight = (DisplayScale.density < 1.5f) ? 32 : 64;
        titleParams.alignment = 3;
        titleParams.padding = 0;

        bodyParams.maxLines = 1;
        bodyParams.maxWidth = (DisplayScale.density < 1.5f) ? 128 : 256;
        bodyParams.maxHeight = (DisplayScale.density < 1.5f) ? 32 : 64;
        bodyParams.alignment = 3;
        bodyParams.textSize = 16.0f * DisplayScale.density;
        bodyParams.bold = true;
        bodyParams.padding = 0;

        captionParams.maxLines = 1;
        captionParams.textSize = 12.0f * DisplayScale.density;
        captionParams.maxWidth = (DisplayScale.density < 1.5f) ? 128 : 256;
        captionParams.maxHeight = (DisplayScale.density < 1.5f) ? 32 : 64;
        captionParams.padding = 0;
    }
}
