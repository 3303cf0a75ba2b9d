package toolkit.core.layers;

/**
 * Held by the root screen; it has no members yet.
 */
public interface Layer {
}
