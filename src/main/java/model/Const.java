/*
 * Byte codes for object categories from 0 to 7; no constant here takes value 6.
 */
package model;

public class Const {
	public static final byte CAT_PLAYER = 0;
	public static final byte CAT_MONSTER = 1;
	public static final byte CAT_NPC = 2;
	public static final byte CAT_ITEM = 3;
	public static final byte CAT_POTION = 4;
	public static final byte CAT_ITEM_QUEST = 5;

	public static final byte CAT_MATERIAL = 7;

}
