/*
 * Pairs an item with its seller and price; the empty constructor leaves item null and seller as an
 * empty string.
 */
package Minovex;

public class ItemStands {
    public Item item;
    public int price;
    public int timeStart;
    public int timeEnd;
    public String seller="";

    public ItemStands(Item item, String seller, int price) {
        this.item = item;
        this.seller = seller;
        this.price = price;
    }

    public ItemStands() {
    }
 
   
}
