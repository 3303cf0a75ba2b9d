package app.slots;

/**
 * A slot of the home screen.
 */
public class ItemSlot {
}
