/*
 * Byte codes naming the four chat channels: map, world, friend and clan.
 */
package model;

public class Type_Chat {
    public static final byte CHAT_MAP = 0;
    public static final byte CHAT_WORLD = 1;
    public static final byte CHAT_FRIEND = 2;
    public static final byte CHAT_CLAN = 3;
}
