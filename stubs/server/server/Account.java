/*
 * Part of the stand-in for the game's server: an account kept in memory.
 */
package server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Account {

    public final String name;
    public final String password;
    public boolean admin;
    /** At most three characters, in the order they were made. */
    public final List<Player> chars = new CopyOnWriteArrayList<>();

    public Account(String name, String password) {
        this.name = name;
        this.password = password;
    }
}
