/*
 * Holds an item option's id, name and type as plain data.
 */
package Minovex;

public class ItemOptionTemplate {
    public int id;
    public String name;
    public int type;
    
 public ItemOptionTemplate() {
    }
}
