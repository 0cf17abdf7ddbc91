package model;

/**
 * What one Scroll key/pointer update returns: the selected item, whether the pointer is still
 * down, and whether the pick is finished.
 */
public class ScrollResult {
    public boolean isDowning;
    public boolean isFinish;
    public int selected;
}
