/*
 * Models an inventory or shop item: a shared ItemTemplate plus per-instance options, quantity,
 * lock, upgrade level, prices and the UI container it sits in (typeUI). The byte constants form
 * two separate code spaces: item types compared with template.type and UI codes compared with
 * typeUI. Equal values such as 24 therefore mean different things in each. viewNext builds on
 * clone to preview option values at another upgrade level without touching the original. The paint
 * methods draw the template icon, with a stack count for HP/MP items.
 */
package Minovex;

import com.telriro.thelastlegend.mGraphics;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import lib.mBitmap;
import lib.mFont;
import lib.mVector;

import model.EffectCharPaint;
import model.SmallImage;
import model.mResources;

public class Item {
	public static final byte TYPE_AO = 12;
	public static final byte UI_GANGTAYNAM = 24;
	public static final byte UI_GANGTAYNU = 25;
	public static final byte UI_QUANNAM = 26;
	public static final byte UI_QUANNU = 27;
	public static final byte UI_GIAYNAM = 28;
	public static final byte UI_GIAYNU = 29;
	public static final byte TYPE_DAI_LUNG = 17;
	public static final byte TYPE_NHAN = 16;
	public static final byte TYPE_NGOC_BOI = 18;
	public static final byte TYPE_NON = 19;
	public static final byte TYPE_GANG = 13;
	public static final byte TYPE_GIAY = 14;

	public static final byte TYPE_DAY_CHUYEN = 15;
	public static final byte TYPE_BUA_CHU = 0;
	public static final byte TYPE_SACH = 1;
	public static final byte TYPE_TRUONG = 2;
	public static final byte TYPE_PHAT_TRAN = 3;
	public static final byte TYPE_KIEM = 4;
	public static final byte TYPE_CUNG = 5;
	public static final byte TYPE_QUYEN_DAU = 6;
	public static final byte TYPE_HOAN = 7;
	public static final byte TYPE_THUONG = 8;
	public static final byte TYPE_CHUY = 9;
	public static final byte TYPE_DAO_NGAN = 10;
	public static final byte TYPE_QUAT = 11;

	public static final byte TYPE_BLOOD = 22;
	public static final byte TYPE_LEG = 23;
	/**
	 * TYPE_OTHER and TYPE_BLOOD_LOW share the value 24, so isBlood also accepts TYPE_OTHER items.
	 */
	public static final byte TYPE_OTHER = 24;
	public static final byte TYPE_BLOOD_LOW = 24;
	public static final byte TYPE_MP = 25;
	public static final byte TYPE_DA = 29;
	public static final byte TYPE_BUA_BAOHIEM = 30;
	/**
	 * Types 0 through 15 cover the weapon codes 0 to 11 plus TYPE_AO, TYPE_GANG, TYPE_GIAY and
	 * TYPE_DAY_CHUYEN; see isTypeBody.
	 */
	public static final int TYPE_BODY_MIN = 0;
	public static final int TYPE_BODY_MAX = 15;
	public static final byte UI_BAG = 3;
	public static final byte UI_BOX = 4;
	public static final byte UI_WEAPON = 2;
	public static final byte UI_BODY = 5;
	public static final byte UI_UPGRADE = 10;
	public static final byte UI_UPGRADE_GOLD = 31;
	public static final byte UI_SPLIT = 13;
	public static final byte UI_GROCERY = 8;
	public static final byte UI_GROCERY_LOCK = 9;
	public static final byte UI_STORE = 14;
	public static final byte UI_LIEN = 16;
	public static final byte UI_NHAN = 17;
	public static final byte UI_NGOCBOI = 18;
	public static final byte UI_PHU = 19;
	public static final byte UI_NONNAM = 20;
	public static final byte UI_NONNU = 21;
	public static final byte UI_MON = 41;

	public static final byte UI_AONAM = 22;
	public static final byte UI_AONU = 23;

	public static final byte UI_STACK = 6;
	public static final byte UI_STACK_LOCK = 7;
	public static final byte UI_BOOK = 15;
	public static final byte UI_UPPEARL = 11;
	public static final byte UI_UPPEARL_LOCK = -12;
	public static final byte UI_TRADE = 30;
	public static final byte UI_AUCTION_SALE = 36;
	public static final byte UI_AUCTION_BUY = 37;
	public static final byte UI_NAP_GOOGLE = 42;
	public static final byte UI_LUCKY_SPIN = 38;
	public static final byte UI_CLANSHOP = 34;
	public static final byte UI_FASHION = 32;
	public static final byte UI_CONVERT = 33;
	public static final byte UI_CLAN = 39;
	public static final byte UI_AUTO = 40;
	public static final byte UI_LUYEN_THACH = 43;
	public static final byte UI_TINH_LUYEN_AO = 44;
	public static final byte UI_TINH_LUYEN_THU = 45;

	public int indexUI;
	public int indexEff;

	public int itemId;
	public Vector options;
	public int quantity;
	public ItemTemplate template;
	/**
	 * Read as an epoch time in milliseconds by getExpiresString and as a duration in milliseconds
	 * by getExpiresShopString; 0 or less means no expiry.
	 */
	public long expires;
	public boolean isLock;
	public int upgrade;
	public EffectCharPaint eff;
	public boolean isExpires;
	public mBitmap img;
	public int buyCoin;
	public int buyCoinLock;
	public int buyGold;
	public int buyGoldLock;
	public int playerId;
	public int value;
	public int saleCoinLock;
	public byte level_dapdo = 0;
	public int typeUI;
	public int sys;

	/**
	 * Returns the first slot that lists type, or -1. TYPE_KIEM (4) gives slot 5. TYPE_NHAN appears
	 * in slots 6 and 8 but always resolves to 6.
	 */
	public static int getPosWearingItem(int type) {
		for (int i = 0; i < POS_WEARING.length; i++) {
			for (int j = 0; j < POS_WEARING[i].length; j++) {
				if (POS_WEARING[i][j] == type)
					return i;
			}
		}
		return -1;
	}

	// Wearing slot index -> item types that can be worn in that slot
	private static final byte[][] POS_WEARING = { { TYPE_NON }, { TYPE_NGOC_BOI },
			{ TYPE_DAY_CHUYEN }, { TYPE_GANG }, { TYPE_AO },
			{ TYPE_PHAT_TRAN, TYPE_TRUONG, TYPE_HOAN, TYPE_QUYEN_DAU,
					TYPE_KIEM, TYPE_QUAT, TYPE_BUA_CHU, TYPE_SACH,
					TYPE_THUONG, TYPE_CUNG, TYPE_DAO_NGAN, TYPE_CHUY },
			{ TYPE_NHAN }, { TYPE_DAI_LUNG }, { TYPE_NHAN },
			{ TYPE_GIAY }, { TYPE_BLOOD }, { TYPE_LEG }, { TYPE_OTHER } };

	public Item() {
	}

	@Override
	public Item clone() {
		Item item = new Item();
		item.template = template;
		if (options != null) {
			item.options = new mVector();
			for (int i = 0; i < options.size(); i++) {
				ItemOption option = new ItemOption();
				option.optionTemplate = ((ItemOption)options.elementAt(i)).optionTemplate;
				option.param = ((ItemOption)options.elementAt(i)).param;
				item.options.addElement(option);
			}
		}
		item.itemId = itemId;
		item.playerId = playerId;
		item.indexUI = indexUI;
		item.quantity = quantity;
		item.expires = expires;
		item.isLock = isLock;
		item.sys = sys;
		item.upgrade = upgrade;
		item.buyCoin = buyCoin;
		item.buyCoinLock = buyCoinLock;
		item.buyGold = buyGold;
		item.buyGoldLock = buyGoldLock;
		item.saleCoinLock = saleCoinLock;
		item.typeUI = typeUI;
		item.isExpires = isExpires;
		return item;
	}

	public Item viewNext(int up) {
		Item item = clone();
		// The preview is always marked locked, whatever the lock state of the source item.
		item.isLock = true;
		// Option params shift by delta times a step chosen by option id: 15 for ids 6 and 7; 10
		// for 8, 9 and 19; 5 for 10 to 15, 17, 18 and 20; 150 for 21 to 26; 3 for 16; no change
		// for other ids. Going from upgrade 2 to 5 turns an id 6 param of 100 into 145; a lower up
		// subtracts.
		int delta = up - item.upgrade;
		if (delta != 0) {
			item.upgrade = up;
			if (item.options != null) {
				for (int i = 0; i < item.options.size(); i++) {
					ItemOption option = (ItemOption)item.options.elementAt(i);
					if (option.optionTemplate.id == 6 || option.optionTemplate.id == 7)
						option.param += delta * 15;
					else if (option.optionTemplate.id == 8 || option.optionTemplate.id == 9 || option.optionTemplate.id == 19)
						option.param += delta * 10;
					else if (option.optionTemplate.id == 10 || option.optionTemplate.id == 11 || option.optionTemplate.id == 12 || option.optionTemplate.id == 13 || option.optionTemplate.id == 14 || option.optionTemplate.id == 15 || option.optionTemplate.id == 17 || option.optionTemplate.id == 18 || option.optionTemplate.id == 20)
						option.param += delta * 5;
					else if (option.optionTemplate.id == 21 || option.optionTemplate.id == 22 || option.optionTemplate.id == 23 || option.optionTemplate.id == 24 || option.optionTemplate.id == 25 || option.optionTemplate.id == 26)
						option.param += delta * 150;
					else if (option.optionTemplate.id == 16)
						option.param += delta * 3;
				}
			}
		}
		return item;
	}

	public boolean isTypeBody() {
		return (template.type >= TYPE_BODY_MIN && template.type <= TYPE_BODY_MAX);
	}

	public String getLockString() {
		return isLock ? mResources.LOCKED : mResources.NOLOCK;
	}

	public String getExpiresString() {
		if (expires <= 0L)
			return mResources.FOREVER;
		Calendar cal = Calendar.getInstance();
		// Fields come out unpadded in GMT+7 as day/month/year, then hour, h and minute followed by
		// ', so 7 minutes prints as 7'. Calendar.MONTH is zero-based, hence the + 1.
		cal.setTimeZone(TimeZone.getTimeZone("GMT+7"));
		cal.setTime(new Date(expires));

		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		return (day + "/" + month + "/" + year + " " + h + "h" + m + "'");
	}

	public String getExpiresShopString() {
		if (this.expires <= 0L)
			return mResources.FOREVER;
		// Picks the largest whole unit and truncates: 30-day months, then weeks, days, hours and
		// minutes. 10 days (864000000 ms) is 864000 s, which is at least 604800, so the result is
		// 1 week. Anything under 60 s returns an empty string.
		if (this.expires / 1000L >= 2592000L) {
			return this.expires / 1000L / 2592000L + " " + mResources.MONTH;
		}
		if (this.expires / 1000L >= 604800L) {
			return this.expires / 1000L / 604800L + " " + mResources.WEEK;
		}
		if (this.expires / 1000L >= 86400L) {
			return this.expires / 1000L / 86400L + " " + mResources.DAY;
		}
		if (this.expires / 1000L >= 3600L) {
			return this.expires / 1000L / 3600L + " " + mResources.HOUR;
		}
		if (this.expires / 1000L >= 60L) {
			return this.expires / 1000L / 60L + " " + mResources.MINUTE;
		}
		return "";
	}

	public boolean isTypeUIMe() {
		// Containers holding the player's own items: body, bag, box and clan.
		return (typeUI == UI_BODY || typeUI == UI_BAG || typeUI == UI_BOX || typeUI == UI_CLAN);
	}

	public boolean isTypeUIShopView() {
		// The lock variants UI_STACK_LOCK and UI_GROCERY_LOCK are not included here;
		// isTypeUIShopLock covers them.
		return (isTypeUIShop() || isTypeUIStore() || isTypeUIBook()
				|| isTypeUIFashion() || isTypeUIClanShop());
	}

	public boolean isTypeUIShop() {
		// UI_CLANSHOP is also matched by isTypeUIClanShop.
		return (typeUI == UI_NONNAM || typeUI == UI_NONNU || typeUI == UI_AONAM || typeUI == UI_AONU
				|| typeUI == UI_GANGTAYNAM || typeUI == UI_GANGTAYNU || typeUI == UI_QUANNAM
				|| typeUI == UI_QUANNU || typeUI == UI_GIAYNAM || typeUI == UI_GIAYNU
				|| typeUI == UI_LIEN || typeUI == UI_NHAN || typeUI == UI_NGOCBOI || typeUI == UI_PHU
				|| typeUI == UI_WEAPON || typeUI == UI_STACK || typeUI == UI_GROCERY || typeUI == UI_CLANSHOP);
	}

	public boolean isTypeUIShopLock() {
		return (typeUI == UI_STACK_LOCK || typeUI == UI_GROCERY_LOCK);
	}

	public boolean isTypeUIStore() {
		return (typeUI == UI_STORE);
	}

	public boolean isTypeUIBook() {
		return (typeUI == UI_BOOK);
	}

	public boolean isTypeUIFashion() {
		return (typeUI == UI_FASHION);
	}

	public boolean isTypeUIClanShop() {
		return (typeUI == UI_CLANSHOP);
	}

	public boolean isTypeUIClan() {
		return (typeUI == UI_CLAN);
	}

	public boolean isUpMax() {
		// Uses exact equality, so an upgrade above the cap reports false.
		return (getUpMax() == upgrade);
	}

	/**
	 * Sets the cap by template.level band: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12
	 * and 50 to 59 gives 14. Anything else, including 0 or below and 60 or above, gives 16. Level
	 * 45 yields 12. Needs a non-null template.
	 */
	public int getUpMax() {
		if (template.level >= 1 && template.level < 20)
			return 4;
		if (template.level >= 20 && template.level < 40)
			return 8;
		if (template.level >= 40 && template.level < 50)
			return 12;
		if (template.level >= 50 && template.level < 60)
			return 14;
		return 16;
	}
	public static boolean isBlood(int type){
		// Accepts 22 and 24; isHP accepts only 22.
		return type == TYPE_BLOOD || type == TYPE_BLOOD_LOW;
	}
	public static boolean isMP(int type){
		return type == TYPE_MP;
	}
	public static boolean isHP(int type){
		return type == TYPE_BLOOD;
	}
	public static boolean isItemDapDo(int type){
		return type == TYPE_DA || type == TYPE_BUA_BAOHIEM;
	}
	/**
	 * Centers the template icon on (x, y). For HP/MP stacks above 1, it prints the count 12 px
	 * right and 2 px down. With no template, nothing is drawn.
	 */
	public void paintItem(mGraphics g, int x, int y)
	{
		if (template != null) {
			SmallImage.drawSmallImage(g, template.iconID, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER , Boolean.valueOf(true));
		}
		if (template != null && quantity > 1 && (isBlood(template.type) || isMP(template.type)))
		{
			mFont.tahoma_7_white.drawString(g, new StringBuilder().append(quantity).toString(), x + 12, y + 2, 1);
		}
		return;
	}
	
	/**
	 * Works like the three-argument form, but passing true for ispaintQuality suppresses the
	 * count.
	 */
	public void paintItem(mGraphics g, int x, int y,boolean ispaintQuality)
	{
		if (template != null) {
			SmallImage.drawSmallImage(g, template.iconID, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER , Boolean.valueOf(true));
		}
		if (!ispaintQuality && template != null && quantity > 1 && (isBlood(template.type) || isMP(template.type)))
		{
			mFont.tahoma_7_white.drawString(g, new StringBuilder().append(quantity).toString(), x + 12, y + 2, 1);
		}
		return;
	}

}
