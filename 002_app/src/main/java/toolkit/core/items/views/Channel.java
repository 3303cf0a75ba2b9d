package toolkit.core.items.views;

/**
 * Held by the root screen; it has no members yet.
 */
public interface Channel {
}
