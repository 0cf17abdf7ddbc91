package model;

/**
 * One step of an EffectCharPaint: the image it shows.
 */
public class EffectInfoPaint {
	public int idImg;
}
