package unnamed;

/**
 * Handed in by the caller: told of a block once, before its caption is laid out.
 */
public interface BlockCallback {
    void onBlock(TextBlock block);
}
