/*
 * Chooses between switching into the configured special-attack gear and going back to the bank
 * loadout's equipment. execute() reads the selected spec gear entry, and when it is set and
 * differs from the first decoded string, it checks special attack energy against the weapon's cost
 * and checks a bit value from the inherited listener. With both met, it validates the weapon
 * against a client enum, swaps gear if needed and toggles the special attack; otherwise it
 * re-equips the bank loadout. Static setup must fill intConstants before stringConstants.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.api.combat.CombatOptions;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.game.Combat;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling Spec and Gear", priority = 100000)
public class SpecGearTask extends AbstractDorsalorTask {
    /**
     * Slot 0 is 0, slot 1 is 40, slot 3 is 1, slot 4 is 10 and slot 5 is 2; slot 2 is the id of a
     * client enum keyed by weapon item id.
     */
    private static int[] intConstants;
    /**
     * Index 0 holds the selection value that turns off this task's gear handling; index 1 holds
     * the warning logged for an invalid weapon.
     */
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    // Decrypts Base64 ciphertext with a key derived from the digest of the given key
    private static String decrypt(String ciphertext, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            keyBytes = md.digest(keyBytes);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], secretKey);
            byte[] ciphertextBytes = ciphertext.getBytes(StandardCharsets.UTF_8);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(ciphertextBytes)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean intEquals(int i, int i1) {
        return i == i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initStringConstants() {
        // The array has length 2: index 0 is XOR-decoded and index 1 is cipher-decrypted. Both
        // decoders index intConstants, so initIntConstants has to run first.
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = decodeXor("", "");
        stringConstants[intConstants[3]] = decrypt("",
                "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] encodedChars = encoded.toCharArray();
        char[] keys = key.toCharArray();
        // The key index and the character index start at 0 together, and keyIndex % keys.length
        // wraps, so a 4-character key reuses key character 0 at position 4.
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

    private static boolean nonNull(Object o) {
        return o != null;
    }

    @Override
    public boolean execute() {
        String specGear = this.config.specGear().getSelected();
        // The ternary-to-int pair inverts the equality test, so the branch runs only when a
        // selection exists and does not equal stringConstants[0]; a null selection or a match
        // returns false.
        if (nonNull(specGear) && !isNonZero(specGear.equals(stringConstants[intConstants[0]]) ? intConstants[3] : intConstants[0])) {
            // Both checks must pass: enough energy and a listener bit value of at least 40.
            // Failing either one falls through to re-equipping the bank loadout.
            if (intAtLeast(CombatOptions.getSpecialAttackEnergy(), this.getSpecEnergy()) && !intLessThan(this.listener.getBitValue(), intConstants[1])) {
                int weaponId = this.getSpecEquipment().get(EquipmentInventorySlot.WEAPON);
                // The weapon counts as valid only if its item id is one of the enum's keys; the
                // same enum supplies the energy cost.
                boolean validWeapon = Arrays.stream(Static.getClient().getEnum(intConstants[2])
                        .getKeys()).anyMatch(i -> intEquals(i, weaponId) ? intConstants[3] != 0 : intConstants[0] != 0);
                if (isZero(validWeapon ? intConstants[3] : 0)) {
                    Log.warn(stringConstants[intConstants[3]]);
                    return intConstants[0] != 0;
                }
                // Swapping happens before the activation check, so the spec weapon is worn even
                // when the special attack is already on.
                if (isZero(this.getSpecEquipment().isEquipped() ? intConstants[3] : intConstants[0])) {
                    this.getSpecEquipment().swap();
                }
                // If the special attack is already activated, the method returns false instead of
                // toggling it off again.
                if (isNonZero(CombatOptions.isSpecialAttackActivated() ? intConstants[3] : intConstants[0])) {
                    return intConstants[0] != 0;
                }
                Combat.toggleSpec();
                // True is returned only when this call has toggled the special attack.
                return intConstants[3] != 0;
            }
            this.equipBankLoadout();
            return intConstants[0] != 0;
        }
        return intConstants[0] != 0;
    }

    @Inject
    protected SpecGearTask(SquireDorsalor plugin, SquireDorsalorConfig config, DorsalorEventListener listener, Client client) {
        super(plugin, config, listener, client);
    }

    private EquipmentSetup getSpecEquipment() {
        return this.config.specGear().selected(EquipmentSetup.class);
    }

    // Special attack energy needed by the spec weapon, looked up in a game enum
    private int getSpecEnergy() {
        int weapon = this.getSpecEquipment().get(EquipmentInventorySlot.WEAPON);
        // The enum value is divided by 10 with integer truncation, so 555 becomes 55, and
        // execute() compares the result with CombatOptions.getSpecialAttackEnergy().
        return Static.getClient().getEnum(intConstants[2]).getIntValue(weapon) / intConstants[4];
    }

    private static boolean intLessThan(int i, int i1) {
        return i < i1;
    }

    /**
     * Swaps into the selected bank loadout's equipment only when isEquipped reports it is not
     * worn, so repeated calls do nothing once it is on.
     */
    private void equipBankLoadout() {
        BankLoadout bankLoadout = this.config.bankLoadout().selected(BankLoadout.class);
        EquipmentSetup setup = bankLoadout.getEquipmentSetup();
        if (isZero(setup.isEquipped() ? intConstants[3] : intConstants[0])) {
            setup.swap();
        }
    }

    private static boolean intAtLeast(int i, int i1) {
        return i >= i1;
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = (0x71 ^ 0x29) & ~(0x77 ^ 0x2f);
        intConstants[1] = 0x58 ^ 0x70;
        intConstants[2] = ~0x7425 & 0x77af;
        intConstants[3] = " ".length();
        intConstants[4] = 0xa3 ^ 0xa9;
        intConstants[5] = "  ".length();
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
