package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Prayer Flicking", priority = Integer.MAX_VALUE - 1)
public class PrayerFlickTask extends Task {

    private final SquireDorsalor dorsalor;

    @Inject
    public PrayerFlickTask(SquireDorsalor dorsalor) {
        this.dorsalor = dorsalor;
    }

   
    private List<Prayer> selectPrayers() {
        List<Prayer> prayer = new ArrayList<>(Prayers.getOffensive());

        Projectile proj = Projectiles.getNearest(DorsalorData.rangedProjectileId, DorsalorData.magicProjectileId);

        if (proj != null && proj.getRemainingCycles() <= INT[3]) {
            if (proj.getId() == DorsalorData.rangedProjectileId) {
                prayer.add(Prayer.PROTECT_FROM_MISSILES);
            } else {
                prayer.add(Prayer.PROTECT_FROM_MAGIC);
            }
        } else {
            prayer.add(Prayer.PROTECT_FROM_MELEE);
        }

        return prayer;
    }

    @Override
    public boolean run() {

        if (!dorsalor.isInArea()) {
            Prayers.disableAll();
            return false;
        }

        if (NPCs.getNearest(STRINGS[0], STRINGS[1]) == null) {
            Prayers.disableAll();
            return false;
        }

        if (Prayers.getPoints() <= 0) {
            dorsalor.setBanking(true);
            return false;
        }

        Prayers.flick(selectPrayers());
        return false;
    }

    private static String[] STRINGS;

    static {
        initInts();
        initStrings();
    }

    private static void initStrings() {
        STRINGS = new String[2];
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decryptDes("", "");
    }

    private static boolean isNotNull(Object o){return (o != null);}

    private static String decryptDes(String message, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, INT[4]);
            SecretKeySpec key1 = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INT[1], key1);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int[] INT;

    private static void initInts() {
        INT = new int[5];
        INT[0] = 0b0;
        INT[1] = 0b10;
        INT[2] = 0b1;
        INT[3] = 0b101101;
        INT[4] = 0b1000;
    }
    private static boolean isZero(int i){return (i == 0);}

    private static boolean isLessOrEqual(int i, int e){return (i <= e);}

    private static boolean isNull(Object o){return (o == null);}

    private static boolean isEqual(int i, int e){return (i == e);}

    private static boolean isNonPositive(int i){return (i <= 0);}
}
