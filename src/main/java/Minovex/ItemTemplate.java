package Minovex;

/**
 * The shared data of one kind of item, set by direct field assignment and kept in ItemTemplates.
 */
public class ItemTemplate {
    public int id;
    public int type;
    public String name;
    public short iconID;
    public int level;
    public int gia;
    public int typeSell;
}
