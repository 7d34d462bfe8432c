package listener;

/**
 * Marks the screen that a list of saved results reports its selection to.
 */
public interface OnItemSelectedListener {
}
