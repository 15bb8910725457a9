// Stand-in for the game client's API, not the client: only what this plugin calls.
package gg.squire.client.util;

public class Log {
    public static void info(String text) {
        System.out.println("[INFO] " + text);
    }

    public static void warn(String text) {
        System.out.println("[WARN] " + text);
    }

    public static void error(String text) {
        System.out.println("[ERROR] " + text);
    }
}
