/*
 * Stand-in for the game's server, which can't be had: not part of the game. It speaks the
 * client's protocol (a message is: byte command, int length big-endian, payload) on a local port,
 * keeps accounts and characters in memory and answers each request from that state and the input.
 * Each client has its own thread; Dispatcher hands a request to the handler of its area.
 *
 * Run: java -cp <classes> server.Server [port [adminName adminPassword]]  (port 14444, admin/admin)
 */
package server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Server {

    /** The placeholder images it serves (system property "images"). */
    public static File images = new File(System.getProperty("images", "stubs/server/images"));

    /** Accounts by lower-case name. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Characters by lower-case name, over all accounts. */
    public final Map<String, Player> players = new ConcurrentHashMap<>();
    public final List<Client> clients = new CopyOnWriteArrayList<>();
    public final AtomicInteger nextCharId = new AtomicInteger(1);
    private final ServerSocket ss;
    private volatile boolean running = true;
    public final Combat combat = new Combat(this);

    public Server(int port, String adminName, String adminPass) throws IOException {
        ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Account admin = new Account(adminName, adminPass);
        admin.admin = true;
        accounts.put(adminName.toLowerCase(), admin);
    }

    /** Starts a server in this process on port (0: a free one), accepting on its own thread. */
    public static Server start(int port) throws IOException {
        Server s = new Server(port, "admin", "admin");
        Thread t = new Thread(s::run, "server accept");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public int port() {
        return ss.getLocalPort();
    }

    public boolean isRunning() {
        return running;
    }

    /** Accepts clients until stopped. */
    public void run() {
        System.out.println("server: listening on " + port());
        while (running) {
            try {
                Socket sc = ss.accept();
                Client c = new Client(this, sc);
                clients.add(c);
                Thread t = new Thread(c, "server client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("server: stopped");
    }

    /** Stops listening and closes every client. */
    public void stop() {
        running = false;
        try {
            ss.close();
        } catch (IOException e) {
        }
        for (Client c : clients) {
            c.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14444;
        new Server(port, args.length > 2 ? args[1] : "admin", args.length > 2 ? args[2] : "admin").run();
    }
}
