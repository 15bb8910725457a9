/*
 * Singleton event subscriber that shares state with the plugin. Certain game or spam chat messages
 * clear the plugin's point list; one of them also bumps a counter, and another marks the plugin
 * active. On every tick it records the tile next to the nearest marker object, skipping tiles
 * already present, so the list builds up between resets. Phrases to match are held in a static
 * string table built at class load from a static int table.
 */
package dorsalor.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.dorsalor.SquireDorsalor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

/**
 * Listens for game events relevant to Dorsalor encounters.
 */
@Singleton
public class DorsalorEventListener {

    /**
     * Entries 0 and 2 are chat phrases that onChatMessage() matches with contains(). Entry 1 is a
     * line it prints to standard output.
     */
    private static String[] stringTable;
    final SquireDorsalor plugin;
    final Client client;
    /**
     * Filled by initInts(); of its values, entries 3 (0x1FFB with 0x828's bits cleared), 4 (5) and
     * 6 (8) serve as the varbit id, the y offset and the DES key length.
     */
    private static int[] constants;

    static {
        initInts();
        initStrings();
    }

    private static boolean notEquals(final Object left, final Object right) {
        return left != right;
    }

    @Inject
    public DorsalorEventListener(SquireDorsalor plugin, Client client) {
        this.plugin = plugin;
        this.client = client;
    }

    /**
     * Must run before initStrings(), which sizes its table from entry 5 (3) and indexes it with
     * entries 0 to 2.
     */
    private static void initInts() {
        (constants = new int[7])[0] = (0x6F ^ 0x25 ^ (0x56 ^ 0x12)) & (64 + 159 - 50 + 5 ^ 86 + 14 - -46 + 42 ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = ~0x828 & 0x1FFB;
        constants[4] = 0xAA ^ 0xAF;
        constants[5] = "   ".length();
        constants[6] = 0x19 ^ 0x11;
    }

    /**
     * Both checks run on the same message, so one message containing both phrases triggers both
     * actions, in this order.
     */
    @Subscribe(priority = Integer.MAX_VALUE)
    public void onChatMessage(final ChatMessage chatMessage) {
        final String message = chatMessage.getMessage();
        if (notEquals(chatMessage.getType(), ChatMessageType.GAMEMESSAGE) && notEquals(chatMessage.getType(), ChatMessageType.SPAM)) {
            return;
        }
        if (isNonZero(message.contains(stringTable[constants[0]]) ? 1 : 0)) {
            this.resetState();
            System.out.println(stringTable[constants[1]]);
            this.plugin.incrementCount();
        }
        if (isNonZero(message.contains(stringTable[constants[2]]) ? 1 : 0)) {
            this.plugin.setActive(constants[1] != 0);
            this.resetState();
        }
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    /**
     * Reads the varbit whose id is entries 3 of the constants table.
     */
    public int getBitValue() {
        return Vars.getBit(constants[3]);
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onNpcSpawned(final NpcSpawned npcSpawned) {
        npcSpawned.getNpc();
    }

    /**
     * The lowest priority places this handler after other subscribers to the tick. Without a
     * marker object, (0, 0, 0) is stored like any other tile.
     */
    @Subscribe(priority = Integer.MIN_VALUE)
    public void onGameTick(final GameTick gameTick) {
        final WorldPoint tile = this.findObjectTile();
        if (!this.plugin.getPoints().contains(tile)) {
            this.plugin.getPoints().add(tile);
        }
    }

    private static boolean isNull(final Object obj) {
        return obj == null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Decodes Base64 to UTF-8 text, then XORs each character with the key character at the same
     * position, wrapping around the key. index and keyIndex both start at 0 and advance together.
     */
    private static String xorDecode(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] dataChars = data.toCharArray();
        int index;
        for (int length = dataChars.length, i = index = constants[0]; isLessThan(index, length); index = ++keyIndex, ++i) {
            final char c = dataChars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Hashes the key and keeps 8 bytes for a DES key. It decrypts the Base64-decoded data in mode
     * 2 and prints any exception, returning null.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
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
     * Only clears the plugin's point list; the active flag and counter are left as they are.
     */
    public void resetState() {
        this.plugin.clearPoints();
    }

    private static void initStrings() {
        stringTable = new String[constants[5]];
        stringTable[constants[0]] = xorDecode("", "");
        stringTable[constants[1]] = decryptWithEmptyKey("", "");
        stringTable[constants[2]] = decryptDes("", "");
    }

    /**
     * The algorithm names come from arguments passed to getInstance. Failures are printed and
     * return null, matching the other decoders.
     */
    private static String decryptWithEmptyKey(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Duplicates the base task's helper, applying the same +2 x, +5 y offset and (0, 0, 0)
     * fallback, so both classes compute the same tile.
     */
    private WorldPoint findObjectTile() {
        final int[] array = new int[constants[1]];
        array[constants[0]] = DorsalorData.highlightObjectId;
        final TileObject nearest = TileObjects.getNearest(array);
        if (isNull(nearest)) {
            return new WorldPoint(constants[0], constants[0], constants[0]);
        }
        return nearest.getWorldLocation().dx(constants[2]).dy(constants[4]);
    }
}
