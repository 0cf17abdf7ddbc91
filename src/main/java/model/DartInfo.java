/*
 * Plain data holder: public short fields and arrays, no methods or logic.
 */
package model;

public class DartInfo {
	public short id;
	public int va;
	public short xdPercent;
	public short nUpdate;
	public short xd1[];
	public short xd2[];
	public short head[][], tail[];
	public short headBorder[][], tailBorder[];

}
