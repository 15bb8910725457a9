/*
 * Builds static lookup tables once, when the class is first initialized: item name lists, numeric
 * ids, a fixed area and a fixed point. A private integer table holds plain constants and also the
 * slot indices into a 26-entry string table. Each entry in that string table comes from one of
 * three decoders: hashed-key AES, hashed-key DES, or Base64 followed by a repeating-key XOR. The
 * static block must fill the integer table first, because the string builder, the XOR decoder and
 * every list all read from it. Callers only read the public fields after that.
 */
package dorsalor.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class DorsalorData {
    public static List<String> clearableItems;
    private static int[] magicInts;
    private static String[] magicStrings;

    static {
        // The index table has to exist before the string table, which is looked up through it
        magicInts = getInts();
        // getStrings sizes its array from magicInts[37], which is 26, and fills each slot 0 to 25
        // exactly once, because magicInts[0] to magicInts[25] hold those 26 values in a shuffled
        // order.
        magicStrings = getStrings();

        // Indices magicInts[1] to magicInts[13] resolve to slots 0 to 12, so the first entry is
        // magicStrings[magicInts[1]], which is magicStrings[0].
        lootItems = Arrays.asList(
                magicStrings[magicInts[1]],
                magicStrings[magicInts[2]],
                magicStrings[magicInts[3]],
                magicStrings[magicInts[4]],
                magicStrings[magicInts[5]],
                magicStrings[magicInts[6]],
                magicStrings[magicInts[7]],
                magicStrings[magicInts[8]],
                magicStrings[magicInts[9]],
                magicStrings[magicInts[10]],
                magicStrings[magicInts[11]],
                magicStrings[magicInts[12]],
                magicStrings[magicInts[13]]
        );

        // magicInts[0] is 13, so this list takes slot 13, which the previous list skipped,
        // followed by slots 14, 15 and 16.
        extraLootItems = Arrays.asList(
                magicStrings[magicInts[0]],
                magicStrings[magicInts[14]],
                magicStrings[magicInts[15]],
                magicStrings[magicInts[16]]
        );

        alchItems = Arrays.asList(
                magicStrings[magicInts[17]],
                magicStrings[magicInts[18]],
                magicStrings[magicInts[19]],
                magicStrings[magicInts[20]],
                magicStrings[magicInts[21]],
                magicStrings[magicInts[22]]
        );

        boostingItems = Arrays.asList(
                magicStrings[magicInts[23]],
                magicStrings[magicInts[24]]
        );

        // Arrays.asList returns a fixed-size list backed by an array, so callers can replace
        // elements of these lists but cannot add or remove any.
        clearableItems = Arrays.asList(
                magicStrings[magicInts[25]]
        );


        // Entries 26 to 29 are used as plain ids rather than as string-slot indices.
        highlightObjectId = magicInts[26];
        rockfallGraphicId = magicInts[27];
        rangedProjectileId = magicInts[28];
        magicProjectileId = magicInts[29];

        // The fields are qualified with the class name because reading a later-declared field by
        // its simple name here would be an illegal forward reference; the immutable list holds
        // 2642 and then 2640.
        projectileIds = List.of(
                DorsalorData.rangedProjectileId,
                DorsalorData.magicProjectileId
        );

        // magicInts[1] is 0, so both corners lie on plane 0, at (3289, 9858) and (3308, 9877).
        bossArea = new WorldArea(
                new WorldPoint(magicInts[30], magicInts[31], magicInts[1]),
                new WorldPoint(magicInts[32], magicInts[33], magicInts[1])
        );
        monasteryRegionId = magicInts[34];

        monasterySpot = new WorldPoint(magicInts[35], magicInts[36], magicInts[1]);
    }

    /**
     * These fields are declared after the static block but have no initializers, so the values
     * assigned above remain in place.
     */
    public static List<String> lootItems;
    public static List<String> extraLootItems;
    public static List<String> alchItems;
    public static List<String> boostingItems;
    public static WorldPoint monasterySpot;
    public static WorldArea bossArea;
    public static int highlightObjectId;
    public static int rockfallGraphicId;
    public static int rangedProjectileId;
    public static int magicProjectileId;
    public static List<Integer> projectileIds;
    public static int monasteryRegionId;

    private static String[] getStrings() {
        String[] strings = new String[magicInts[37]];
        strings[magicInts[1]] = decryptAes("", "");
        strings[magicInts[2]] = xorDecode("", "");
        strings[magicInts[3]] = decryptAes("", "");
        strings[magicInts[4]] = decryptAes("", "");
        strings[magicInts[5]] = decryptDes("", "");
        strings[magicInts[6]] = xorDecode("", "");
        strings[magicInts[7]] = xorDecode("", "");
        strings[magicInts[8]] = decryptAes("", "");
        strings[magicInts[9]] = xorDecode("", "");
        strings[magicInts[10]] = decryptAes("", "");
        strings[magicInts[11]] = decryptDes("", "");
        strings[magicInts[12]] = decryptAes("", "");
        strings[magicInts[13]] = decryptDes("", "");
        strings[magicInts[0]] = xorDecode("", "");
        strings[magicInts[14]] = decryptDes("", "");
        strings[magicInts[15]] = xorDecode("", "");
        strings[magicInts[16]] = xorDecode("", "");

        strings[magicInts[17]] = xorDecode("", "");
        strings[magicInts[18]] = decryptAes("", "");
        strings[magicInts[19]] = xorDecode("", "");
        strings[magicInts[20]] = xorDecode("", "");
        strings[magicInts[21]] = decryptAes("", "");
        strings[magicInts[22]] = decryptDes("", "");

        strings[magicInts[23]] = xorDecode("", "");
        strings[magicInts[24]] = decryptAes("", "");

        strings[magicInts[25]] = decryptDes("", "");

        return strings;
    }

    /**
     * Slots 0 to 25 are string-slot indices: slot 0 holds 13, and slots 1 to 13 hold 0 to 12. Slot
     * 1 also supplies the plane 0 and the starting XOR key position, and slot 37 gives the
     * string-table length.
     */
    private static int[] getInts() {
        int[] ints = new int[38];
        ints[0] = 13;
        ints[1] = 0;
        ints[2] = 1;
        ints[3] = 2;
        ints[4] = 3;
        ints[5] = 4;
        ints[6] = 5;
        ints[7] = 6;
        ints[8] = 7;
        ints[9] = 8;
        ints[10] = 9;
        ints[11] = 10;
        ints[12] = 11;
        ints[13] = 12;
        ints[14] = 14;
        ints[15] = 15;
        ints[16] = 16;
        ints[17] = 17;
        ints[18] = 18;
        ints[19] = 19;
        ints[20] = 20;
        ints[21] = 21;
        ints[22] = 22;
        ints[23] = 23;
        ints[24] = 24;
        ints[25] = 25;
        ints[26] = 48422;
        ints[27] = 2644;
        ints[28] = 2642;
        ints[29] = 2640;
        ints[30] = 3289;
        ints[31] = 9858;
        ints[32] = 3308;
        ints[33] = 9877;
        ints[34] = 10290;
        ints[35] = 2606;
        ints[36] = 3211;
        ints[37] = 26;
        return ints;
    }

    private static String decryptAes(String ciphertext, String key) {
        try {
            MessageDigest hasher = MessageDigest.getInstance("");
            // decrypt the data using the given key
            Cipher aesCipher = Cipher.getInstance("");
            // The UTF-8 digest of the key string is used directly as the raw key bytes, so the key
            // length equals the digest length.
            SecretKeySpec skeyspec = new SecretKeySpec(hasher.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            aesCipher.init(Cipher.DECRYPT_MODE, skeyspec);
            // The ciphertext is Base64-decoded first and then decrypted, and the plaintext bytes
            // are read back as UTF-8.
            byte[] clearText = aesCipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(clearText, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // On any failure the trace is printed and null is returned, so that table slot, and
            // any list built from it, holds null.
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            MessageDigest hasher = MessageDigest.getInstance("");
            // decrypt the data using the given key
            Cipher aesCipher = Cipher.getInstance("DES");
            // DES takes an 8-byte key, so Arrays.copyOf keeps only the first 8 bytes of the
            // digest.
            SecretKeySpec skeyspec = new SecretKeySpec(Arrays.copyOf(hasher.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            aesCipher.init(Cipher.DECRYPT_MODE, skeyspec);
            byte[] clearText = aesCipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(clearText, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * This decoder has no exception handling, so malformed Base64 throws IllegalArgumentException
     * out of the static initializer and class initialization fails.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyPos = magicInts[1];
        for (final char c : encoded.toCharArray()) {
            // The key repeats cyclically: with a 3-character key, the character at position 4 is
            // XORed with keyChars[4 % 3], which is keyChars[1].
            sb.append((char) (c ^ keyChars[keyPos++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }
}
