package ui.components.input;

/**
 * Held by the root screen; it has no members yet.
 */
public interface InputHandler {
}
