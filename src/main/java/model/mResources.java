/*
 * Sets the engine's shared strings for one of two languages and records which one is in effect.
 * setLanguage sets each of the sixteen text fields here in both branches. The English branch also
 * overwrites Gui.T's login, register, character-creation and button texts. The Vietnamese branch
 * builds a new T, reads its texts from it, and restores the class and country lists that were
 * saved when this class was loaded.
 */
package model;

import Gui.T;

/**
 * Strings shown by the engine, in the language chosen on the language screen. The Vietnamese
 * texts come from Gui.T where it has them, so new T() must run before setLanguage. English also
 * puts English into the texts of Gui.T that the screens before the game show.
 */
public class mResources {

    /**
     * These are the values of language; any value other than ENGLISH takes the Vietnamese branch
     * of setLanguage.
     */
    public static final int VIETNAMESE = 0;
    public static final int ENGLISH = 1;
    public static int language = VIETNAMESE;

    public static String CANCEL;
    public static String DAY;
    public static String DELETE;
    public static String EXIT;
    public static String FOREVER;
    public static String HOUR;
    public static String LOCKED;
    public static String MINUTE;
    public static String MONTH;
    public static String NOLOCK;
    public static String NOT_TEAM;
    public static String PLEASEWAIT;
    public static String WEEK;
    public static String YES;
    /**
     * Labels of the character slot: name, then level.
     */
    public static String[] CHARINGFO;
    /**
     * Name of the world chat tab.
     */
    public static String[] GLOBALCHAT;

    /**
     * These are captured once, when this class is first used and before setLanguage can run, so
     * they hold Gui.T's own arrays. The English branch replaces T.nameClass and T.typeCountry with
     * new arrays, and the Vietnamese branch puts these back. charList indexes T.nameClass by the
     * class byte, so the order of entries must match in both languages.
     */
    static final String[] VN_NAMECLASS = T.nameClass, VN_COUNTRY = T.typeCountry;

    public static void setLanguage(int lang) {
        language = lang;
        if (lang == ENGLISH) {
            CANCEL = "Cancel";
            DAY = "day";
            DELETE = "Delete";
            EXIT = "Exit";
            FOREVER = "Forever";
            HOUR = "hour";
            LOCKED = "Locked";
            MINUTE = "minute";
            MONTH = "month";
            NOLOCK = "Not locked";
            NOT_TEAM = "You have no party.";
            PLEASEWAIT = "Please wait.";
            WEEK = "week";
            YES = "Yes";
            CHARINGFO = new String[] { "Name", "Level" };
            GLOBALCHAT = new String[] { "World" };
            T.username = "Account";
            T.password = "Password";
            T.login = "Login";
            T.register = "Register";
            T.remember = "Remember password";
            T.texthelpRegister = "Enter a phone number or email and choose a password to register";
            T.nulluserpass = "Please enter your name and password.";
            T.waitLogin = "Logging in, please wait.";
            // PLEASEWAIT, CANCEL, EXIT and DELETE are set above, so T receives the same English
            // text these fields hold.
            T.pleaseWait = PLEASEWAIT;
            T.dagoidangky = "Registration sent. Please wait for confirmation.";
            T.dacotaikhoan = "Already have an account";
            T.disconnect = "You lost the connection to the server.";
            T.danglaydulieu = "Loading data";
            T.create = "Create";
            T.createChar = "New";
            T.namePlayer = "Character name";
            T.nameMin6char = "The name must be longer than 5 characters.";
            T.textCreateChar = new String[] { "School", "Hair", "Eyes", "Head" };
            T.nameClass = new String[] { "Taijutsu", "Genjutsu", "Ninjutsu" };
            T.typeCountry = new String[] { "Fire", "Water", "Lightning", "Wind", "Earth" };
            T.select = "Select";
            T.close = "Close";
            T.next = "Next";
            T.back = "Back";
            T.cancel = CANCEL;
            T.exit = EXIT;
            T.del = DELETE;
        } else {
            // CANCEL, DELETE, EXIT, LOCKED, NOT_TEAM and PLEASEWAIT are read from T after this
            // line, so they take what T holds once it has been constructed.
            new T();
            T.nameClass = VN_NAMECLASS;
            // The saved arrays are put back explicitly, whatever new T() leaves in these two
            // fields.
            T.typeCountry = VN_COUNTRY;
            CANCEL = T.cancel;
            DAY = "ngày";
            DELETE = T.del;
            EXIT = T.exit;
            FOREVER = "Vĩnh viễn";
            HOUR = "giờ";
            LOCKED = T.khoa;
            MINUTE = "phút";
            MONTH = "tháng";
            NOLOCK = "Không khóa";
            NOT_TEAM = T.noParty;
            PLEASEWAIT = T.pleaseWait;
            WEEK = "tuần";
            YES = "Đồng ý";
            CHARINGFO = new String[] { "Tên", "Cấp" };
            GLOBALCHAT = new String[] { "Thế giới" };
        }
    }
}
