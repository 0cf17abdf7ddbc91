/*
 * Stores a menu id, option id and actor id, narrowing the int arguments.
 */
package Minovex;

public class MenuObject {

    public byte idOption;
    public byte idMenu;
    public short idActor;

    /**
     * Narrowing casts wrap silently, e.g. idMenu 300 becomes 44 and idActor 40000 becomes -25536.
     */
    public MenuObject(int idMenu, int idOption, int idActor) {
        this.idOption = (byte) idOption;
        this.idMenu = (byte) idMenu;
        this.idActor = (short) idActor;
    }
}
