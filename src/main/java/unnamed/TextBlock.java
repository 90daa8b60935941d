/*
 * One block's texts, its duration and two display flags.
 */
package unnamed;

public final class TextBlock {
    public String title;
    public String caption;
    public String body;
    public long duration;
    public boolean notified;
    public boolean captionVisible;
}
