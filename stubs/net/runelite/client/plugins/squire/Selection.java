// Stand-in for the game client's API, not the client: only what this plugin calls.
// A setting that picks one of the client's bank loadouts or equipment setups by name.
package net.runelite.client.plugins.squire;

public class Selection {
    private final String name;
    private final Object value;

    public Selection(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getSelected() {
        return name;
    }

    public <T> T selected(Class<T> type) {
        return type.cast(value);
    }
}
