/*
 * Timed effect instance: the constructor looks up its template in the static effTemplates table,
 * which must be filled first.
 */
package model;

public class Effect {
	public static EffectTemplate[] effTemplates;
	public EffectTemplate template;
	public short param;
	public int timeLenght;
	public int timeStart;

	public static final byte EFF_ME = 0;

	public static final byte EFF_FRIEND = 1;

	public Effect(byte id, int timeStart, int timeLenght, short param) {
		template = effTemplates[id];
		this.timeStart = timeStart;
		// Integer division: 5000 becomes 5, 999 becomes 0.
		this.timeLenght = timeLenght / 1000;
		this.param = param;
	}
}
