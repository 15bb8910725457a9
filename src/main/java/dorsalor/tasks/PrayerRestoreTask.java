package dorsalor.tasks;

import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Restoring prayer at Ardougne Monastery", priority = Integer.MAX_VALUE - 50, blocking = true)
public class PrayerRestoreTask extends BankAwareTask {

    @Override
    public boolean isInRegion(int regionId) {
        int[] regions = Static.getClient().getMapRegions();
        for (int i = constants[0]; isLess(i, regions.length); ++i) {
            if (isEqual(regions[i], regionId)) {
                return constants[2] != 0;
            }
        }
        return constants[0] != 0;
    }

    @Override
    protected boolean execute() {

        if (isZero(config.ardyCloak() ? constants[2] : constants[0])) {
            return constants[0] != 0;
        }

        if (isAtLeast(Skills.getBoostedLevel(Skill.PRAYER), Skills.getLevel(Skill.PRAYER))) {
            return constants[0] != 0;
        }

        if (isZero(isInRegion(DorsalorData.monasteryRegionId) ? constants[2] : constants[0])) {
            Item cloak = Inventory.getFirst(i -> i.getName().startsWith(strings[6]));

            if (isNull(cloak)) {
                cloak = Equipment.getFirst(e -> e.getName().startsWith(strings[5]));
            }

            if (isNull(cloak)) {
                return constants[0] != 0;
            }

            cloak.interact(new String[]{strings[0], strings[1]});
            return constants[2] != 0;
        }

        if (isGreater(Players.getLocal().distanceTo(DorsalorData.monasterySpot), constants[3])) {
            Movement.setDestination(DorsalorData.monasterySpot);
            return constants[2] != 0;
        }

        TileObject fountain = TileObjects.getNearest(t ->
                isNonZero(t.getName().equals(strings[3]) ? constants[2] : constants[0])
                        && isNonZero(t.hasAction(new String[]{strings[4]}) ? constants[2] : constants[0]));

        if (isNull(fountain)) {
            return constants[0] != 0;
        }

        fountain.interact(strings[2]);
        return constants[2] != 0;
    }


    private static String[] strings;

    private static boolean isNull(Object object) {
        return object == null;
    }



    static {
        PrayerRestoreTask.initConstants();
        PrayerRestoreTask.initStrings();
    }

    // Decodes a Base64 string XORed with the characters of s2.
    private static String decryptXOR(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = PrayerRestoreTask.constants[0];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int i = PrayerRestoreTask.constants[0];
        while (isLess(i, length)) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (-" ".length() > " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static int[] constants;

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Decodes a Base64 DES-encrypted string constant with a key derived from the digest of s2.
    private static String decryptDES(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PrayerRestoreTask.constants[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PrayerRestoreTask.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static void initConstants() {
        constants = new int[10];
        PrayerRestoreTask.constants[0] = (0x56 ^ 0x7C ^ (0x7C ^ 0x36)) & (103 + 214 - 72 + 9 ^ 126 + 60 - 127 + 99 ^ -" ".length());
        PrayerRestoreTask.constants[1] = "  ".length();
        PrayerRestoreTask.constants[2] = " ".length();
        PrayerRestoreTask.constants[3] = 0x5C ^ 0x56;
        PrayerRestoreTask.constants[4] = "   ".length();
        PrayerRestoreTask.constants[5] = 43 + 99 - 10 + 19 ^ 95 + 90 - 103 + 65;
        PrayerRestoreTask.constants[6] = 0x72 ^ 0x77;
        PrayerRestoreTask.constants[7] = 0x33 ^ 0x35;
        PrayerRestoreTask.constants[8] = 0x91 ^ 0x96;
        PrayerRestoreTask.constants[9] = 0x2B ^ 0x23;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static void initStrings() {
        PrayerRestoreTask.strings = new String[PrayerRestoreTask.constants[8]];
        PrayerRestoreTask.strings[PrayerRestoreTask.constants[0]] = PrayerRestoreTask.decryptXOR("", "");
        PrayerRestoreTask.strings[PrayerRestoreTask.constants[2]] = PrayerRestoreTask.decryptDES("", "");
        PrayerRestoreTask.strings[PrayerRestoreTask.constants[1]] = PrayerRestoreTask.decryptDES("", "");
        PrayerRestoreTask.strings[PrayerRestoreTask.constants[4]] = PrayerRestoreTask.decryptXOR("", "");
        PrayerRestoreTask.strings[PrayerRestoreTask.constants[5]] = PrayerRestoreTask.decryptCipher("", "");
        PrayerRestoreTask.strings[PrayerRestoreTask.constants[6]] = PrayerRestoreTask.decryptDES("", "");
        PrayerRestoreTask.strings[PrayerRestoreTask.constants[7]] = PrayerRestoreTask.decryptDES("", "");
    }

    // Decodes a Base64 encrypted string constant using the full digest of s2 as key.
    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PrayerRestoreTask.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
