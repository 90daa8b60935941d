package unnamed;

/**
 * A stand-in for the host's text layout: it keeps the text and the params it was built for, and
 * measures and draws nothing, as no caller does either.
 */
public final class TextLayout {
    public final String text;
    public final LayoutParams params;

    public TextLayout(String text, LayoutParams params) {
        this.text = text;
        this.params = params;
    }

    public static class LayoutParams {
        public int maxLines;
        public float textSize;
        public boolean bold;
        public int maxWidth;
        public int maxHeight;
        public int alignment;
        public int padding;
    }
}
