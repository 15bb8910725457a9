// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.unethicalite.client.Static;

public class Item {
    private final int id;
    private final String name;
    private final List<String> actions;

    public Item(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Its place in the inventory, or else in the equipment. */
    public int getSlot() {
        Client client = Static.getClient();
        return client.inventory.contains(this) ? client.inventory.indexOf(this) : client.equipment.indexOf(this);
    }

    public boolean hasAction(String... wanted) {
        return Arrays.stream(wanted).anyMatch(actions::contains);
    }

    public void interact(String... action) {
        Static.getClient().act("Item " + name + ": " + Arrays.toString(action));
    }

    public void interact(int identifier, int opcode, int param0, int param1) {
        Static.getClient().act("Item " + name + ": " + identifier + ", " + opcode + ", " + param0 + ", " + param1);
    }
}
