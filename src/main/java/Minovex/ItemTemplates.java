package Minovex;

import lib.mHashtable;

public class ItemTemplates {
    public static mHashtable hItemTemplate = new mHashtable();

    public static void add(ItemTemplate itemTemplate) {
        // Keys are the id's decimal text, so lookups must build the same string.
        hItemTemplate.put("" + itemTemplate.id, itemTemplate);
    }

    /**
     * Returns null while the template is not known yet.
     */
    public static ItemTemplate get(short id) {
        return (ItemTemplate) hItemTemplate.get("" + id);
    }
}
