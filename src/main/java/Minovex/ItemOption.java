package Minovex;

/**
 * One option line of an item: its template and value.
 */
public class ItemOption {
    public ItemOptionTemplate optionTemplate;
    public int param;
}
