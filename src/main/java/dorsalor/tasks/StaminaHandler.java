package dorsalor.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler", priority = Integer.MAX_VALUE - 10000000)
public class StaminaHandler extends Task {

    private final SquireDorsalor dorsalor;

    private final SquireDorsalorConfig config;

    @Inject
    StaminaHandler(SquireDorsalor dorsalor, SquireDorsalorConfig config) {
        this.dorsalor = dorsalor;
        this.config = config;
    }

    @Override
    public boolean run() {
        Item staminas = Inventory.getFirst(i -> i.getName().contains(strings[2]));
        if (isNull(staminas))
            return constants[0] != 0;

        if (isAtLeast(Movement.getRunEnergy(), constants[1]))
            return constants[0] != 0;
        if (isNonZero(Movement.isStaminaBoosted() ? constants[3] : constants[0])) {
            if (isLess(Movement.getRunEnergy(), constants[2])) {
                staminas.interact(strings[0]);
                return constants[3] != 0;
            }
        } else {
            staminas.interact(strings[1]);
            return constants[3] != 0;
        }

        return constants[0] != 0;
    }


    private static String[] strings;

    private static boolean isNull(Object object) {
        return object == null;
    }

    static {
        StaminaHandler.initConstants();
        StaminaHandler.initStrings();
    }

    private static void initConstants() {
        constants = new int[7];
        StaminaHandler.constants[0] = (50 + 203 - 201 + 187 ^ 176 + 24 - 108 + 101) & (0x20 ^ 0x61 ^ (0xC7 ^ 0xA8) ^ -" ".length());
        StaminaHandler.constants[1] = 0x32 ^ 0x3C ^ (0xB2 ^ 0xA2);
        StaminaHandler.constants[2] = 90 + 19 - 80 + 117 ^ 77 + 117 - 105 + 63;
        StaminaHandler.constants[3] = " ".length();
        StaminaHandler.constants[4] = "  ".length();
        StaminaHandler.constants[5] = "   ".length();
        StaminaHandler.constants[6] = 87 + 50 - 59 + 95 ^ 59 + 29 - -41 + 36;
    }

    private static void initStrings() {
        StaminaHandler.strings = new String[StaminaHandler.constants[5]];
        StaminaHandler.strings[StaminaHandler.constants[0]] = StaminaHandler.decryptDES("", "");
        StaminaHandler.strings[StaminaHandler.constants[3]] = StaminaHandler.decryptDES("", "");
        StaminaHandler.strings[StaminaHandler.constants[4]] = StaminaHandler.decryptDES("", "");
    }

    // Decodes a Base64 DES-encrypted string constant with a key derived from the digest of s2.
    private static String decryptDES(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), StaminaHandler.constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(StaminaHandler.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static int[] constants;

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
}
