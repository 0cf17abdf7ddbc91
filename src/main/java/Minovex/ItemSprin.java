/*
 * Holds a byte value, image id, name and flip flag as plain data.
 */
package Minovex;

public class ItemSprin {
    public byte value;
    public int ImageId;
    public String name;
    public boolean isFlip;
    
     public ItemSprin() {
    }
}
