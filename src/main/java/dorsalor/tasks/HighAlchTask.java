/*
 * Casts High Level Alchemy on loot items when the feature is enabled. run() is a chain of guards:
 * the config flag, the area check, the absence of either of two named NPCs, an inventory item
 * listed in DorsalorData.alchItems, and whether the spell can be cast. Each failed guard returns
 * false, and only when all pass does it cast and return true. The static block fills intConstants
 * before stringConstants because the decoders read intConstants. A private helper also builds a
 * prayer list from the offensive prayers plus one protection prayer chosen from the nearest
 * tracked projectile.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "High Alching loot", priority = 60000)
public class HighAlchTask extends Task {
    /**
     * Holds two decoded names, filled by initStringConstants at class load; run() passes both to
     * NPCs.getNearest.
     */
    private static String[] stringConstants;
    private final SquireDorsalorConfig config;
    /**
     * Small integers used as indices, flags and limits: slot 0 is 0, slot 1 is 2, slot 2 is 1,
     * slot 3 is 45 and slot 4 is 8.
     */
    private static int[] intConstants;
    private final SquireDorsalor plugin;

    static {
        // Order matters: initStringConstants and both decoders read intConstants, so running them
        // first would hit a null array.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Returns every offensive prayer plus exactly one protection prayer. A ranged or magic
     * projectile with at most 45 cycles left selects missile or magic protection by its id. For
     * example, a magic projectile with 30 cycles left adds PROTECT_FROM_MAGIC, while one with 60
     * cycles left, or no projectile at all, falls through to PROTECT_FROM_MELEE.
     */
    private List<Prayer> getProtectionPrayers() {
        List<Prayer> prayers = new ArrayList();
        prayers.addAll(Prayers.getOffensive());
        int[] projectileIds = { DorsalorData.rangedProjectileId, DorsalorData.magicProjectileId };
        Projectile projectile = Projectiles.getNearest(projectileIds);
        if (nonNull(projectile) && intAtMost(projectile.getRemainingCycles(), intConstants[3])) {
            if (intEquals(projectile.getId(), DorsalorData.rangedProjectileId)) {
                prayers.add(Prayer.PROTECT_FROM_MISSILES);
            } else {
                prayers.add(Prayer.PROTECT_FROM_MAGIC);
            }
        } else {
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        }
        return prayers;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] encodedChars = encoded.toCharArray();
        char[] keys = key.toCharArray();
        // The key position and the character position both start at 0 and advance together, and
        // the modulo repeats the key, so with a 3-character key the character at index 4 is XORed
        // with key character 1.
        int keyIndex = intConstants[0];
        int i = intConstants[0];
        while (intLessThan(i, encodedChars.length)) {
            char c = encodedChars[i];
            decoded.append((char)(c ^ keys[keyIndex % keys.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(decoded);
    }

    private static boolean intLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean intEquals(int i, int i1) {
        return i == i1;
    }

    @Inject
    public HighAlchTask(SquireDorsalor plugin, SquireDorsalorConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    private static void initStringConstants() {
        // The array has length 2; index 0 gets the DES-decrypted name and index 1 gets the
        // XOR-decoded one.
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[2]] = decodeXor("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x99 ^ 0xbd) & ~(0xe4 ^ 0xc0);
        intConstants[1] = "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = 4 ^ 0x29;
        intConstants[4] = 0x7f ^ 0x77;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean nonNull(Object o) {
        return o != null;
    }

    private static boolean intAtMost(int i, int i1) {
        return i <= i1;
    }

    // Decrypts Base64 DES ciphertext with a key taken from the first bytes of the key's digest
    private static String decryptDes(String ciphertext, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // DES takes an 8-byte key, so the digest is cut to its first intConstants[4] (8)
            // bytes.
            keyBytes = Arrays.copyOf(md.digest(keyBytes), intConstants[4]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[1], secretKey);
            byte[] ciphertextBytes = ciphertext.getBytes(StandardCharsets.UTF_8);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(ciphertextBytes)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    public boolean run() {
        // Each guard maps its boolean to 1 or 0 and tests for zero, so a false condition returns
        // false (intConstants[0] is 0) before any action is taken.
        if (isZero(this.config.highAlch() ? intConstants[2] : intConstants[0])) {
            return intConstants[0] != 0;
        }
        if (isZero(this.plugin.isInArea() ? intConstants[2] : intConstants[0])) {
            return intConstants[0] != 0;
        }
        // If either decoded name is found nearby, alching is blocked for this call.
        String[] nameToIgnore = new String[intConstants[1]];
        nameToIgnore[intConstants[0]] = stringConstants[intConstants[0]];
        nameToIgnore[intConstants[2]] = stringConstants[intConstants[2]];
        if (nonNull(NPCs.getNearest(nameToIgnore))) {
            return intConstants[0] != 0;
        }
        // Only the first matching inventory item is alched per call.
        Item alchItem = Inventory.getFirst(item -> DorsalorData.alchItems.contains(item.getName()));
        if (isNull(alchItem)) {
            return intConstants[0] != 0;
        }
        SpellBook.Standard standard = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        if (isZero(standard.canCast() ? intConstants[2] : intConstants[0])) {
            return intConstants[0] != 0;
        }
        // Casting first selects the spell; the interact call then uses the selected spell on the
        // item's inventory slot through a widget-on-widget menu action.
        Magic.cast(standard);
        alchItem.interact(intConstants[0], MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), alchItem.getSlot(), WidgetInfo.INVENTORY.getId());
        // Returns true only after the spell has been cast on an item.
        return intConstants[2] != 0;
    }
}
