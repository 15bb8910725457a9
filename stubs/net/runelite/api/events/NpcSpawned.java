// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api.events;

import net.runelite.api.NPC;

public class NpcSpawned {
    private final NPC npc;

    public NpcSpawned(NPC npc) {
        this.npc = npc;
    }

    public NPC getNpc() {
        return npc;
    }
}
