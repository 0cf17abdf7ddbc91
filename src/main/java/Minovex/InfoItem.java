package Minovex;

/**
 * One line of text, such as a quest reminder shown by QShortQuest.
 */
public class InfoItem {
    public String s;

    public InfoItem(String s) {
        this.s = s;
    }
}
