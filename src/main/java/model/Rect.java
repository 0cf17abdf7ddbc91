/*
 * Holds top, bottom and right edges; set ignores its arguments and changes nothing.
 */
package model;

public class Rect {
	public int top;
	public int bottom;
	public int right;

    public Rect() {}

    public void set(int i, int j, int k, int l) {}

}
