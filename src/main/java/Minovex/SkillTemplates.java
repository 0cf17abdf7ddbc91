/*
 * Keeps skill templates in one static mHashtable keyed by the decimal text of their id, so add and
 * get must build the same string key; for example, id 7 becomes "7".
 */
package Minovex;

import lib.mHashtable;

public class SkillTemplates {
    public static mHashtable hSkilltemplate = new mHashtable();

    public static void add(SkillTemplate itemTemplate) {
        hSkilltemplate.put("" + itemTemplate.id, itemTemplate);
    }

    public static ItemTemplate get(short id) {
        return (ItemTemplate) hSkilltemplate.get("" + id);
    }

    public static short getIcon(short itemTemplateID) {
        ItemTemplate it = get(itemTemplateID);
        return it.iconID;
    }
}
