package model;

/**
 * One image of a Part: the small image id and its offset from the point CharInfo gives.
 */
public class PartImage {
	public int id;
	public int dx;
	public int dy;
}
