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
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Killing Giant Rats", priority = 5001)
public class GiantRatTask extends Task
{
	private static String[] strings;
	private final SquireDorsalor plugin;
	private final SquireDorsalorConfig config;
	private static int[] constants;
	static {
        initConstants();
        initStrings();
    }

	private static void initConstants() {
        constants = new int[8];
        constants[0] = (0x33 ^ 0x1f) & ~(0x20 ^ 0xc);
        constants[1] = " ".length();
        constants[2] = ~0x102a & 0x1f6f;
        constants[3] = 3 ^ 0x33 ^ (0x6a ^ 0x52);
        constants[4] = "   ".length();
        constants[5] = "  ".length();
        constants[6] = 0x87 ^ 0x99;
        constants[7] = 0x3c ^ 0x38;
    }

	// Decrypts a Base64 string with a key derived from the digest of the given password
	private static String decryptWithDigestKey(final String encoded, final String password) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

	private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

	private static boolean notEqual(final int first, final int second) {
        return first != second;
    }

	private static boolean isNotNull(final Object value) {
        return value != null;
    }

	private static boolean isNonZero(final int value) {
        return value != 0;
    }

	private static boolean lessThan(final int first, final int second) {
        return first < second;
    }

	private static boolean lessOrEqual(final int first, final int second) {
        return first <= second;
    }

	private static boolean isNull(final Object value) {
        return value == null;
    }

	private static boolean equal(final int first, final int second) {
        return first == second;
    }

	private static boolean isZero(final int value) {
        return value == 0;
    }

	// Decodes Base64 and XORs each character with the repeating key
	private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (lessThan(index, length)) {
            final char current = chars[index];
            builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (((0xf9 ^ 0xa1) & ~(0xc ^ 0x54)) > 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private List<Prayer> getProtectionPrayers() {
        final ArrayList<Prayer> prayers = new ArrayList<>();
        if (notEqual(Static.getClient().getVarbitValue(constants[2]), constants[3])) {
            prayers.addAll(Arrays.asList(Prayer.INCREDIBLE_REFLEXES, Prayer.ULTIMATE_STRENGTH, Prayer.STEEL_SKIN));
        }
        else {
            prayers.add(Prayer.PIETY);
        }
        final Projectile projectile = Projectiles.getNearest(DorsalorData.rangedProjectileId, DorsalorData.magicProjectileId);
        if (isNotNull(projectile) && lessOrEqual(projectile.getRemainingCycles(), constants[6])) {
            if (equal(projectile.getId(), DorsalorData.rangedProjectileId)) {
                prayers.add(Prayer.PROTECT_FROM_MISSILES);
                "".length();
                if (-" ".length() > 0) {
                    return null;
                }
            }
            else {
                prayers.add(Prayer.PROTECT_FROM_MAGIC);
                "".length();
                if (null != null) {
                    return null;
                }
            }
        }
        else {
            prayers.add(Prayer.PROTECT_FROM_MELEE);
            "".length();
        }
        return prayers;
    }

	public boolean run() {
        if (isZero(this.plugin.isInArea() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final NPC nearestNpc = NPCs.getNearest(strings[constants[0]]);
        if (isZero(this.config.focusRats() ? 1 : 0) && isNotNull(nearestNpc)) {
            return constants[0] != 0;
        }
        final Iterator<GraphicsObject> iterator = Static.getClient().getGraphicsObjects().iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            if (equal(iterator.next().getId(), DorsalorData.rockfallGraphicId)) {
                return constants[0] != 0;
            }
            "".length();
            if ((0x5d ^ 0x59) <= ((0x10 ^ 2) & ~(0x4b ^ 0x59))) {
                return ((0x96 ^ 0xa2) & ~(0xa0 ^ 0x94)) != 0;
            }
        }
        final NPC target = NPCs.getNearest(npc -> (npc.getName().equals(strings[constants[4]]) && isZero(npc.isDead() ? 1 : 0)) ? (constants[1] != 0) : (constants[0] != 0));
        if (isNull(target)) {
            if (lessThan(Inventory.getCount(item -> item.hasAction(strings[constants[5]])), this.config.food())) {
                this.plugin.setBanking(constants[1] != 0);
                return constants[1] != 0;
            }
            return constants[0] != 0;
        }
        else {
            target.interact(strings[constants[1]]);
            return constants[1] != 0;
        }
    }

	@Inject
    public GiantRatTask(final SquireDorsalor plugin, final SquireDorsalorConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

	// Decrypted string table used for names and actions
	private static void initStrings() {
        (strings = new String[constants[7]])[constants[0]] = decryptWithDigestKey("", "");
        GiantRatTask.strings[constants[1]] = decryptWithDigestKey("", "");
        GiantRatTask.strings[constants[5]] = decryptDes("", "");
        GiantRatTask.strings[constants[4]] = decryptXor("", "");
    }
}
