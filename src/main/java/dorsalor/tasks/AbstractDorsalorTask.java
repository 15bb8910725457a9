/*
 * Base class for the boss tasks: run() checks that the player is in the fight area and that the
 * boss NPC is present, stores the local player and that NPC in fields, then hands control to the
 * subclass's execute(). Helpers pick a tile to stand on, preferring the tile nearest the player
 * that has no rockfall graphic on it. Another helper locates a marker object and returns a tile
 * offset from it. Two static tables of ints and strings are built once in the static block and
 * read by every method.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

/**
 * Base class for Dorsalor-related tasks.
 */
public abstract class AbstractDorsalorTask extends Task {

    /**
     * NPC names looked up by index: entry 0 is the NPC that run() requires, and entry 1 is the NPC
     * that findPoint() searches around.
     */
    private static String[] stringTable;
    protected final DorsalorEventListener listener;
    protected final Client client;
    /**
     * Filled by initConstants() as {0, 1, 2, 5, 3, 8}, these values serve as array indices,
     * boolean results, tile offsets, the cipher mode and a key length.
     */
    private static int[] constants;
    /**
     * Set by run() just before execute(), so subclasses can read it during that call.
     */
    protected NPC npc;

    protected Player localPlayer;
    protected boolean active;
    protected final SquireDorsalor plugin;
    protected final SquireDorsalorConfig config;

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    @Inject
    protected AbstractDorsalorTask(SquireDorsalor plugin, SquireDorsalorConfig config,
                                   DorsalorEventListener listener, Client client) {
        this.plugin = plugin;
        this.config = config;
        this.listener = listener;
        this.client = client;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Returns false without calling execute() if the player is outside the area, has no local
     * player, or no NPC named by stringTable entry 0 is nearby. Otherwise it returns execute()'s
     * result.
     */
    @Override
    public boolean run() {
        if (isZero(isInArea() ? 1 : 0)) {
            return constants[0] != 0;
        }
        this.localPlayer = Players.getLocal();
        if (isNull(this.localPlayer)) {
            return constants[0] != 0;
        }
        final String[] array = new String[constants[1]];
        array[constants[0]] = stringTable[constants[0]];
        this.npc = NPCs.getNearest(array);
        if (isNull(this.npc)) {
            return constants[0] != 0;
        }
        return this.execute();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Requires localPlayer, set by run(), because candidate tiles are ranked by distance to it.
     * Returns null when no tile passes the filter.
     */
    protected WorldPoint findPoint(final boolean aroundNpc) {
        final String[] array = new String[constants[1]];
        array[constants[0]] = stringTable[constants[1]];
        final NPC nearest = NPCs.getNearest(array);
        // The NPC search happens either way, but it is only used when aroundNpc is true and the
        // NPC exists. Otherwise the search falls back to the ring around the player.
        if (isNonZero(aroundNpc ? 1 : 0) && isNotNull(nearest)) {
            // The NPC's area grows by one tile on each side; for a 3x3 NPC that gives 25 tiles. A
            // tile is kept only if it is walkable, within melee distance of the NPC, and free of
            // rockfall.
            return nearest.getWorldArea().offset(constants[1]).toWorldPointList().stream().filter(worldPoint -> {
                int n;
                if (isZero(this.hasGraphicsAt(worldPoint) ? 1 : 0) && isNonZero(Reachable.isWalkable(worldPoint) ? 1 : 0) && isNonZero(nearest.getWorldArea().isInMeleeDistance(worldPoint) ? 1 : 0)) {
                    n = constants[1];
                    "".length();
                    if (" ".length() == "  ".length()) return ((0x41 ^ 6 ^ (0xC5 ^ 0xAE)) & (0xB1 ^ 0xB7 ^ (0x62 ^ 0x48) ^ -" ".length()) & 1) != 0x0;
                }
                else {
                    n = constants[0];
                }
                return (n & 1) != 0x0;
            }).min(Comparator.comparingInt(worldPoint -> worldPoint.distanceTo(this.localPlayer))).orElse(null);
        }
        // The player's area grows by three tiles on each side, so a 1x1 player gets 49 candidate
        // tiles. Only the rockfall check applies here, so the result may be unwalkable.
        return this.localPlayer.getWorldArea().offset(constants[4]).toWorldPointList().stream().filter(worldPoint -> {
            int n;
            if (isZero(this.hasGraphicsAt(worldPoint) ? 1 : 0)) {
                n = constants[1];
                "".length();
                if (" ".length() == 0) return (((0x63 ^ 0x9B) & ((0xC8 ^ 0xBF) ^ (0x46 ^ 0x6E) ^ (0xB5 ^ 0xAD) ^ -" ".length())) & " ".length() - " ".length()) != 0x0;
            }
            else {
                n = constants[0];
            }
            return (n & 1) != 0x0;
        }).min(Comparator.comparingInt(worldPoint -> worldPoint.distanceTo(this.localPlayer))).orElse(null);
    }

    /**
     * Any instanced region counts as inside the area, even without a boss-area check. Outside
     * instances, the local player must be within DorsalorData.bossArea.
     */
    protected boolean isInArea() {
        if (isNonZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return constants[1] != 0;
        }
        if (isNonZero(DorsalorData.bossArea.contains(Players.getLocal()) ? 1 : 0)) {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    public abstract boolean execute();

    private static void initStrings() {
        stringTable = new String[constants[2]];
        stringTable[constants[0]] = decryptDes("", "");
        stringTable[constants[1]] = decryptBlowfish("", "");
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Entry 5 is 189 ^ 181 = 8, the byte length of a DES key.
     */
    private static void initConstants() {
        (constants = new int[6])[0] = ((200 ^ 135) & ~(99 ^ 60)) & (0xB2 ^ 0x9C ^ (0x5E ^ 0xBB) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = 0xB2 ^ 0xB7;
        constants[4] = "   ".length();
        constants[5] = 56 + 13 - -62 + 58 ^ 147 + 11 - 83 + 106;
    }

    /**
     * Hashes the key text and keeps the first 8 bytes as the DES key. Cipher mode 2 is decryption,
     * applied to the Base64-decoded data, and the plaintext is read as UTF-8. Any exception is
     * printed and yields null.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * A graphic's local position is converted to a world point before comparing. The method
     * returns true at the first rockfall graphic on that point, and false once every graphic
     * object has been checked.
     */
    protected boolean hasGraphicsAt(final WorldPoint worldPoint) {
        final Iterator<GraphicsObject> iterator = this.client.getGraphicsObjects().iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final GraphicsObject graphicsObject = iterator.next();
            if (intEquals(graphicsObject.getId(), DorsalorData.rockfallGraphicId) && isNonZero(WorldPoint.fromLocal(this.client, graphicsObject.getLocation()).equals(worldPoint) ? 1 : 0)) {
                return constants[1] != 0;
            }
            "".length();
            if (null == null) continue;
            return ((0x26 ^ 0x70) & ~(0x65 ^ 0x3B) & 3 & Integer.MAX_VALUE) != 0x0;
        }
        return constants[0] != 0;
    }

    private static boolean intEquals(final int left, final int right) {
        return left == right;
    }

    /**
     * When no marker object is found, this returns (0, 0, 0) rather than null. Otherwise it shifts
     * the object's tile by +2 x and +5 y, so an object at (3000, 4000, 0) yields (3002, 4005, 0).
     */
    protected WorldPoint findObjectTile() {
        final int[] array = new int[constants[1]];
        array[constants[0]] = DorsalorData.highlightObjectId;
        final TileObject nearest = TileObjects.getNearest(array);
        if (isNull(nearest)) {
            return new WorldPoint(constants[0], constants[0], constants[0]);
        }
        return nearest.getWorldLocation().dx(constants[2]).dy(constants[3]);
    }

    /**
     * Works like decryptDes, except the full digest becomes the Blowfish key without truncation.
     */
    private static String decryptBlowfish(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
