/*
 * Withdraws the configured bank loadout when the player is near a bank. execute returns false away
 * from a bank, and also when no loadout exists, after logging an error. Once the loadout no longer
 * needs banking, it clears the plugin's banking flag, closes the bank and returns false. Otherwise
 * it calls BankLoadouts.withdrawWithRetries with a count of 5 and returns true only when that
 * reports success.
 */
package dorsalor.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Withdrawing items", priority = Integer.MAX_VALUE - 1000, blocking = true)
public class WithdrawItemsTask extends BankAwareTask
{
    private final static int[] cachedInts;
    static {
        cachedInts = new int[4];
        // Evaluates to 0, because -1 + 1 is 0 and 0 ANDed with anything stays 0. It then serves as
        // false and as a loop start.
        WithdrawItemsTask.cachedInts[0] = (-" ".length() + " ".length() & (122 ^ 0x3C ^ (100 ^ 0x4F) ^ -" ".length()));
        // Slot 1 is the count of 5 passed to withdrawWithRetries; slot 2 is 1 (true); slot 3 is 2,
        // used as the string count, the sleep argument and Cipher.DECRYPT_MODE.
        WithdrawItemsTask.cachedInts[1] = 5;
        WithdrawItemsTask.cachedInts[2] = " ".length();
        WithdrawItemsTask.cachedInts[3] = "  ".length();
    }

    private final static String[] cachedStrings;
    static {
        cachedStrings = new String[WithdrawItemsTask.cachedInts[3]];
        WithdrawItemsTask.cachedStrings[0] = decrypt("", "");
        WithdrawItemsTask.cachedStrings[1] = decode("", "");
    }

    @Override
    public boolean execute()
    {
        // Nothing can be withdrawn away from a bank, so the task returns false.
        if (this.isZero(this.isNearBank() ? 1 : 0)) {
            return WithdrawItemsTask.cachedInts[0] != 0;
        }

        // getBankLoadout is called again on each later check, so a null result here stops the task
        // before any dereference.
        if (this.isNull(this.getBankLoadout())) {
            Log.error(WithdrawItemsTask.cachedStrings[0]);
            return WithdrawItemsTask.cachedInts[0] != 0;
        }

        // Clearing the banking flag here is what lets PathToBossTask.run proceed, since it returns
        // false while banking is set.
        if (this.isZero(this.getBankLoadout().needsToBank() ? 1 : 0)) {
            this.dorsalor.setBanking(WithdrawItemsTask.cachedInts[0] != 0);
            Bank.close();
            return WithdrawItemsTask.cachedInts[0] != 0;
        }

        // A false result from the withdrawal logs the slot-1 message and returns false, without
        // sleeping.
        final boolean withdraw = (boolean)BankLoadouts.withdrawWithRetries(this.getBankLoadout(), WithdrawItemsTask.cachedInts[1]);
        if (this.isZero(withdraw ? 1 : 0)) {
            Log.info(WithdrawItemsTask.cachedStrings[1]);
            return WithdrawItemsTask.cachedInts[0] != 0;
        }

        // After a successful withdrawal it sleeps with argument 2 before returning true.
        this.sleep(WithdrawItemsTask.cachedInts[3]);
        return WithdrawItemsTask.cachedInts[2] != 0;
    }

    // Decrypts the Base64 text with a key digested from the secret
    private static String decrypt(final String strToDecrypt, final String secret) {
        try {
            // Key algorithm, digest and cipher names all come from the literals passed here. Init
            // mode 2 is Cipher.DECRYPT_MODE, and any failure returns null.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(WithdrawItemsTask.cachedInts[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decode(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] c = key.toCharArray();
        int i = WithdrawItemsTask.cachedInts[0];
        final char[] charArray;
        final int length = (charArray = s.toCharArray()).length;
        int j = WithdrawItemsTask.cachedInts[0];
        while (intLessThan(j, length)) {
            final char c2 = charArray[j];
            // Each decoded char is XORed with key char i % c.length, so the key repeats. For
            // example, a 3-char key covers text positions 0 to 5 as key chars 0, 1, 2, 0, 1, 2.
            sb.append((char)(c2 ^ c[i % c.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean intLessThan(final int n, final int n2) {
        return n < n2;
    }
}
