package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting and burying bones", blocking = true, priority = 10000)
public class BoneLootingTask extends Task
{
	private final SquireDorsalor plugin;
	private static String[] strings;
	private static int[] constants;
	private DorsalorEventListener listener;
	private final SquireDorsalorConfig config;
	
    static {
        initConstants();
        initStrings();
    }

    @Inject
	public BoneLootingTask(final SquireDorsalor plugin, final SquireDorsalorConfig config) {
        this.config = config;
        this.plugin = plugin;
        this.listener = plugin.getListener();
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = (0xab ^ 0x9f) & ~(0x44 ^ 0x70);
        constants[1] = " ".length();
        constants[2] = -(~0x16da & 0x7ffb) & (~0xc8 & 0x6bfc);
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x77 ^ 0x26 ^ (0xd5 ^ 0x80);
        constants[6] = 0xe ^ 0xb;
        constants[7] = 0x60 ^ 0x66;
        constants[8] = 146 + 76 - 159 + 98 ^ 22 + 81 - 43 + 106;
        constants[9] = 2 ^ 0xa;
    }

    // Decrypted string table used for names and actions
    private static void initStrings() {
        (strings = new String[constants[8]])[constants[0]] = decryptDes("", "");
        BoneLootingTask.strings[constants[1]] = decryptDes("", "");
        BoneLootingTask.strings[constants[3]] = decryptDes("", "");
        BoneLootingTask.strings[constants[4]] = decryptDes("", "");
        BoneLootingTask.strings[constants[5]] = decryptWithDigestKey("", "");
        BoneLootingTask.strings[constants[6]] = decryptDes("", "");
        BoneLootingTask.strings[constants[7]] = decryptWithDigestKey("", "");
    }

    private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with a key derived from the digest of the given password
    private static String decryptWithDigestKey(final String encoded, final String password) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    public boolean run() {
        if (isZero(this.config.lootBigBones() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isZero(this.plugin.isInArea() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isNotNull(NPCs.getNearest(BoneLootingTask.strings[constants[0]]))) {
            return constants[0] != 0;
        }
        final Item bones = Inventory.getFirst(constants[2]);
        if (isNotNull(bones)) {
            bones.interact(BoneLootingTask.strings[constants[1]]);
            return constants[1] != 0;
        }
        final TileItem groundItem = TileItems.getNearest(item -> item.getName().equals(BoneLootingTask.strings[BoneLootingTask.constants[7]]));
        if (isNull(groundItem)) {
            return constants[0] != 0;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            final Item clearableItem = Inventory.getFirst(item -> DorsalorData.clearableItems.contains(item.getName()));
            if (isNotNull(clearableItem)) {
                clearableItem.interact(BoneLootingTask.strings[constants[3]]);
                return constants[1] != 0;
            }
            final Item food = Inventory.getFirst(item -> item.hasAction(BoneLootingTask.strings[BoneLootingTask.constants[6]]));
            if (isNull(food)) {
                this.plugin.setBanking(constants[1] != 0);
                return constants[0] != 0;
            }
            food.interact(BoneLootingTask.strings[constants[4]]);
            return constants[1] != 0;
        }
        else {
            groundItem.interact(BoneLootingTask.strings[constants[5]]);
            return constants[1] != 0;
        }
    }
}
