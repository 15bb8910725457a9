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

@TaskDesc(name = "Looting", priority = 50000, blocking = true)
public class LootingTask extends Task {

    private final SquireDorsalor dorsalor;

    private final SquireDorsalorConfig config;

    @Inject
    public LootingTask(SquireDorsalor dorsalor, SquireDorsalorConfig config) {
        this.config = config;
        this.dorsalor = dorsalor;
        listener = dorsalor.getListener();
    }

    private DorsalorEventListener listener;

    @Override
    public boolean run() {

        if (!dorsalor.isInArea()) {
            return false;
        }

        if (NPCs.getNearest(STRINGS[0]) != null) {
            return false;
        }

        TileItem target = TileItems.getNearest(i -> DorsalorData.lootItems.contains(i.getName())
                || (config.lootBoosting() && DorsalorData.boostingItems.contains(i.getName())));

        if (target == null) {
            target = TileItems.getNearest(i -> DorsalorData.extraLootItems.contains(i.getName()));
            if (target == null || Inventory.isFull()) {
                return false;
            }
        }

        if (Inventory.isFull()) {
            Item clearableItem = Inventory.getFirst(i -> DorsalorData.clearableItems.contains(i.getName()));
            if (clearableItem != null) {
                clearableItem.interact(STRINGS[1]);
                return true;
            }

            Item food = Inventory.getFirst(i -> i.hasAction(STRINGS[4]));
            if (food == null) {
                dorsalor.setBanking(true);
                return false;
            }

            food.interact(STRINGS[2]);
            return true;
        } else {
            target.interact(STRINGS[3]);
            return true;
        }

    }

    private static String[] STRINGS;

    static {
        initInts();
        initStrings();
    }

    private static void initStrings() {
        STRINGS = new String[5];
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decryptXor("", "");
        STRINGS[2] = decryptDes("", "");
        STRINGS[3] = decrypt("", "");
        STRINGS[4] = decryptXor("", "");
    }

    private static boolean isNull(Object o){
        return (o == null);}

    private static boolean isTrue(int i){return (i != 0);}

    private static int[] ints;

    private static void initInts() {
        ints = new int[7];
        ints[0] = 0b0;
        ints[1] = 0b1;
        ints[2] = 0b10;
        ints[3] = 0b11;
        ints[4] = 0b100;
        ints[5] = 0b101;
        ints[6] = 0b1000;
    }

    private static String decrypt(String cipherText, String key) {
        try {
            byte[] digestOfPassword = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "");
            Cipher decipher = Cipher.getInstance("");

            decipher.init(ints[2], keySpec);
            byte[] plainText = decipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static boolean isLess(int i, int e){return (i < e);}

    private static boolean isZero(int i){return (i == 0);}

    private static String decryptXor(String message, String key){
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] password = key.toCharArray();
        int j=0;
        char[] s = message.toCharArray();
        int l = s.length;
        for(int i=ints[0];isLess(i, l);i++) {
            out.append((char) (s[i] ^ password[j % password.length]));
            j++;
        }
        return String.valueOf(out);
    }

    private static String decryptDes(String message, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, ints[6]);
            SecretKeySpec key1 = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], key1);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
