/*
 * Public-field holder pairing two ints with an EffectInfoPaint array.
 */
package model;

public class EffectCharPaint {
	public int idEf;
	public int indexEffect;
	public EffectInfoPaint[] arrEfInfo;
}
