package model;

/**
 * A body part (head, leg, body or weapon) of a character: one image per pose. Char.CharInfo
 * picks the pose of each frame by index into pi.
 */
public class Part {
	public PartImage[] pi;
}
