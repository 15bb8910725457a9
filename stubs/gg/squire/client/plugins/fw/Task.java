// Stand-in for the game client's API, not the client: only what this plugin calls.
package gg.squire.client.plugins.fw;

public abstract class Task {
    /** One game tick of the task: true when it acted. */
    public abstract boolean run();

    protected void sleep(int ticks) {
        try {
            Thread.sleep(ticks * 600L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
