/*
 * Byte codes 0 to 5 tagging an object's category, from player to quest item.
 */
package model;

public class Type_Object {
    public static final byte CAT_PLAYER = 0;
    public static final byte CAT_MONSTER = 1;
    public static final byte CAT_NPC = 2;
    public static final byte CAT_ITEM = 3;
    public static final byte CAT_POTION = 4;
    public static final byte CAT_ITEM_QUEST = 5;
}
