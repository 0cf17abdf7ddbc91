/*
 * Gathers named numeric command codes as static constants, nearly all typed byte; the class has no
 * methods or state, so other code reads these values directly. Every value declared here is
 * distinct, so they can share one switch without duplicate case labels.
 */
package model;

public class Cmd {

	public static final byte LOGIN = 1;
	public static final byte CHAR_INFO = 3;
	public static final byte PLAYER_MOVE = 4;
	public static final byte PLAYER_INFO = 5;
	public static final byte REQUEST_MONSTER_INFO = 6;
	public static final byte PLAYER_REMOVE = 7;
	public static final byte ATTACK = 8;
	public static final byte ITEM = 9;
	public static final byte CHANGE_MAP = 10;
	public static final byte SELECT_CHAR = 11;
	public static final byte CREATE_CHAR = 12;
	public static final byte GIVEUP_ITEM = 13;
	public static final byte PICK_REMOVE_ITEM = 14;
	public static final byte ADD_BASE_POINT = 16;
	public static final byte NPC_REQUEST = 17;
	public static final byte BUY_ITEM_FROM_SHOP = 18;
	public static final byte CHAT = 19;
	public static final byte COME_HOME_DIE = 20;
	public static final byte MENU_NPC = 24;
	public static final byte GET_ITEM_INVENTORY = 30;
	public static final byte DROP_ITEM = 31;
	public static final byte PARTY = 32;
	public static final byte XP_CHAR = 33;
	public static final byte TRADE = 34;
	public static final byte SKILL_CHAR = 35;
	public static final byte TAKE_OFF_ = 36;
	public static final byte DIALOG = 37;
	public static final byte DIE = 39;
	public static final byte FRIEND = 40;
	public static final byte QUEST = 43;
	public static final byte NPC = 44;
	public static final byte CHANGE_REGION = 45;
	public static final byte REQUEST_REGION = 46;
	public static final byte REQUEST_SHOP = 54;
	public static final byte CMD_DYNAMIC_MENU = 55;

	/**
	 * Declarations are not in numeric order: 51 to 53 follow 55, and 27 and 60 appear near the
	 * end, so scan the whole class before choosing a new value.
	 */
	public static final byte REMOVE_TARGET = 53;
	public static final byte SELL_ITEM = 51;
	public static final byte SERVER_CHAT = 52;
	// resource
	public static final byte NPC_TEAMPLATE = 57;
	public static final byte MAP_TEAMPLATE = 58;

	// competion
	public static final byte COMPETED_ATTACK = 62;
	public static final byte STATUS_ATTACK = 63;

	public static final byte UPDATE_CHAR = 64;
	public static final byte ERROR_VERSION = 65;
	public static final byte DAPDO = 66;
	public static final byte CLAN = 67;

	public static final byte CHAR_LIST = 27;
	public static final byte CHAR_SKILL_STUDIED = 60;
	public static final byte BOSS_APPEAR = 68;

	/**
	 * The cast wraps 0x82 (130) into a byte, so the stored value is -126, and any byte compared
	 * with it must hold -126.
	 */
	public static final byte FULL_SIZE = (byte) 0x82;
	/**
	 * Declared int rather than byte, like the three payment codes below, so assigning it to a byte
	 * variable needs an explicit cast.
	 */
	public static final int REGISTER = 0x17;

	public static final int PAYMENT_GET = 0x46;
	public static final int PAYMENT_INFO = 0x47;
	public static final int PAYMENT = 0x48;
	/**
	 * 200 does not fit a signed byte, so this holds -56, and the next line's 129 becomes -127.
	 */
	public static final byte REQUEST_IMAGE = (byte) 200;
	public static final byte KEY_WINDOWPHONE = (byte) 129;
}
