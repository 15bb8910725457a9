/*
 * Decides whether to attack the boss npc (the inherited npc field) and does so. execute returns
 * false when the local player is already targeting an actor that offers the first cached action,
 * or when the npc is dead. Otherwise it sends the second cached action to the npc and returns
 * true. The int table must be filled before the string table, because the string block takes its
 * size and its decoders' loop and key constants from it.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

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

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attack Boss", priority = 4000, blocking = true)
public class AttackBossTask extends AbstractDorsalorTask {
    /**
     * Constant table read throughout: slot 0 is 0 and slot 1 is 1, used as false and true. Slot 3
     * is 2 and serves both as the string-table size and as Cipher.DECRYPT_MODE. Slot 4 is 8, the
     * DES key length in bytes.
     */
    private final static int[] cachedInts;
    static {
        cachedInts = new int[5];
        AttackBossTask.cachedInts[0] = 0;
        AttackBossTask.cachedInts[1] = " ".length();
        AttackBossTask.cachedInts[2] = 54591499;
        AttackBossTask.cachedInts[3] = "  ".length();
        AttackBossTask.cachedInts[4] = 8;
    }

    private static int index = AttackBossTask.cachedInts[2];

    private List<Widget> widgets = new ArrayList<>();

    /**
     * Filled once at class load. Slot 0 holds the action matched against the player's current
     * target, and slot 1 the action sent to the boss npc.
     */
    private static String[] cachedStrings;
    static {
        AttackBossTask.cachedStrings = new String[AttackBossTask.cachedInts[3]];
        AttackBossTask.cachedStrings[0] = decodeXor("", "");
        AttackBossTask.cachedStrings[1] = decryptDes("", "");
    }

    @Inject
    protected AttackBossTask(final SquireDorsalor dorsalor, final SquireDorsalorConfig config, final DorsalorEventListener listener, final Client client) {
        super(dorsalor, config, listener, client);
    }

    @Override
    public boolean execute() {
        // n ends as 1 only when the player targets an actor offering the slot-0 action. A null
        // target or one without that action leaves it 0.
        final Actor interacting = Players.getLocal().getInteracting();
        int n;
        if (this.isNotNull(interacting)) {
            final String actionName = AttackBossTask.cachedStrings[0];
            if (this.isNonZero(interacting.hasAction(actionName::equals) ? 1 : 0)) {
                n = (AttackBossTask.cachedInts[1]);
                "".length();
                if (((0x7C ^ 0x43 ^ (0x9A ^ 0xB7)) & (0x58 ^ 0x2B ^ (0x38 ^ 0x65) ^ -" ".length())) <= 0) {
                    return ((0x7A ^ 0x8E ^ (0x9C ^ 0xAA)) & (65 + 122 - 126 + 71 ^ 49 + 120 - 94 + 57 ^ -" ".length())) != 0x0;
                }
            }
            else {
                n = AttackBossTask.cachedInts[0];
            }
        }
        else {
            n = AttackBossTask.cachedInts[0];
        }
        // Already engaged, so no new attack is sent and the task reports false.
        if (this.isNonZero(n)) {
            return AttackBossTask.cachedInts[0] != 0;
        }

        // A dead npc is not attacked again; the task returns false until something else changes
        // the state.
        if (this.isNonZero(this.npc.isDead() ? 1 : 0)) {
            return AttackBossTask.cachedInts[0] != 0;
        }
        // Returning true after the interact call reports that the task acted on this call.
        this.npc.interact(AttackBossTask.cachedStrings[1]);
        return AttackBossTask.cachedInts[1] != 0;
    }

    // DES-decrypts the Base64 text with the first 8 bytes of a digest of the secret
    private static String decryptDes(final String strToDecrypt, final String secret) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to 8 bytes, since a DES key is 64
            // bits. Slot 3 (2) passed to init is Cipher.DECRYPT_MODE.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), AttackBossTask.cachedInts[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(AttackBossTask.cachedInts[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, such as malformed Base64 or bad padding, is printed and yields null, so
            // the table entry becomes null instead of class loading aborting.
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXor(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] c = key.toCharArray();
        int i = AttackBossTask.cachedInts[0];
        final char[] charArray;
        final int length = (charArray = s.toCharArray()).length;
        int j = AttackBossTask.cachedInts[0];
        while (intLessThan(j, length)) {
            final char c2 = charArray[j];
            // i % c.length cycles the key. For example, a 3-char key applies key chars 0, 1, 2, 0,
            // 1 to a 5-char text.
            sb.append((char)(c2 ^ c[i % c.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean intLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
