/*
 * Moves the player to the boss area and through its entrance. run does nothing while the plugin is
 * banking and otherwise defers to execute. execute returns false once isInValidArea holds, and
 * force-stops the plugin if it reports active. Otherwise, inside a fixed entrance rectangle it
 * picks a dialog option when a menu is shown or clicks the nearest matching object; outside it
 * walks toward a fixed tile. The int table must be built first, since the walk target's
 * coordinates and the string table's size come from it.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Pathing to Boss", priority = Integer.MAX_VALUE - 200, blocking = true)
public class PathToBossTask extends BankAwareTask
{
    private final SquireDorsalor dorsalor;
    private final SquireDorsalorConfig config2;
    private final DorsalorEventListener listener;

    private final int retryLimit = PathToBossTask.cachedInts[0];
    /**
     * Indices 1, 2 and 4, 5 hold the x, y corners of the entrance rectangle, and 9, 10 the walk
     * target. Index 3 is 0 (plane and false), 6 is 1 (true), 7 is 2 (Cipher.DECRYPT_MODE), 8 is
     * the object id and 11 the string count 3.
     */
    private static final int[] cachedInts;
    static {
        cachedInts = new int[12];
        PathToBossTask.cachedInts[0] = 4661;
        PathToBossTask.cachedInts[1] = 3273;
        PathToBossTask.cachedInts[2] = 9867;
        PathToBossTask.cachedInts[3] = 0;
        PathToBossTask.cachedInts[4] = 3282;
        PathToBossTask.cachedInts[5] = 9876;
        PathToBossTask.cachedInts[6] = " ".length();
        PathToBossTask.cachedInts[7] = "  ".length();
        PathToBossTask.cachedInts[8] = 14203;
        PathToBossTask.cachedInts[9] = 3276;
        PathToBossTask.cachedInts[10] = 9870;
        PathToBossTask.cachedInts[11] = "   ".length();
    }

    /**
     * Rectangle with corners (3273, 9867) and (3282, 9876) on plane 0, built in the constructor
     * from the int table.
     */
    private WorldArea entranceArea;

    /**
     * Tile (3276, 9870, 0), which lies inside the entrance rectangle. Walking toward it therefore
     * leads into the branch that handles the entrance.
     */
    private  static WorldPoint walkTarget;
    static {
        PathToBossTask.walkTarget = new WorldPoint(PathToBossTask.cachedInts[9], PathToBossTask.cachedInts[10], PathToBossTask.cachedInts[3]);
    }

    /**
     * Slot 0 is the dialog option text, slot 1 the object name and slot 2 the action passed to
     * interactWithNearest.
     */
    private final static String[] cachedStrings;
    static {
        cachedStrings = new String[PathToBossTask.cachedInts[11]];
        PathToBossTask.cachedStrings[0] = decode("", "");
        PathToBossTask.cachedStrings[1] = decode("", "");
        PathToBossTask.cachedStrings[2] = decrypt("", "");
    }

    @Inject
    public PathToBossTask(final SquireDorsalor dorsalor, final SquireDorsalorConfig config) {
        this.entranceArea = new WorldArea(new WorldPoint(PathToBossTask.cachedInts[1], PathToBossTask.cachedInts[2], PathToBossTask.cachedInts[3]), new WorldPoint(PathToBossTask.cachedInts[4], PathToBossTask.cachedInts[5], PathToBossTask.cachedInts[3]));
        this.dorsalor = dorsalor;
        // The listener is taken from the plugin instance rather than injected.
        this.listener = dorsalor.getListener();
        this.config2 = config;
    }

    @Override
    public boolean run() {
        // While the plugin is banking this returns false without checking position, so banking
        // tasks are not interrupted by movement.
        if (this.isNonZero(this.dorsalor.isBanking() ? 1 : 0)) {
            return PathToBossTask.cachedInts[3] != 0;
        }
        return this.execute();
    }

    @Override
    public boolean execute()
    {
        // Already in the valid area, so there is nothing left to do and false is returned.
        if (this.isNonZero(this.isInValidArea() ? 1 : 0)) {
            return PathToBossTask.cachedInts[3] != 0;
        }
        // An active plugin is stopped before any movement, and true is returned for this call.
        if (this.isNonZero(this.dorsalor.isActive() ? 1 : 0)) {
            this.dorsalor.forceStop();
            return PathToBossTask.cachedInts[6] != 0;
        }

        final Player localPlayer = Players.getLocal();
        if (this.isNull(localPlayer)) {
            return PathToBossTask.cachedInts[3] != 0;
        }
        // The entrance step has two stages: answer an open dialog if there is one, otherwise click
        // the object that opens it.
        if (this.isNonZero(this.entranceArea.contains(localPlayer) ? 1 : 0)) {
            if (this.isNonZero(Dialog.isViewingOptions() ? 1 : 0)) {
                Dialog.chooseOption(new String[] { PathToBossTask.cachedStrings[0] });
                "".length();
            }
            else {
                this.interactWithNearest(PathToBossTask.cachedStrings[1], PathToBossTask.cachedStrings[2], PathToBossTask.cachedInts[8], localPlayer);
            }
            // Both entrance branches return true, so the task keeps reporting work until
            // isInValidArea holds.
            return PathToBossTask.cachedInts[6] != 0;
        }

        // Each call issues one walkTo toward walkTarget and returns true; the next call re-checks
        // the area and rectangle first.
        Movement.walkTo(PathToBossTask.walkTarget);
        "".length();
        return PathToBossTask.cachedInts[6] != 0;
    }

    // Interacts with the nearest object of the given id and name that offers the action, unless the player is moving
    private void interactWithNearest(final String objectName, final String action, final int id, final Player localPlayer) {
        // An object matches only if its id equals 14203, its name equals objectName and it offers
        // the action. getNearest yields the closest match or null.
        final TileObject nearest = TileObjects.getNearest(object -> this.intsEqual(object.getId(), id) && this.isNonZero(object.getName().equals(objectName) ? 1 : 0) && this.isNonZero(object.hasAction(new String[] { action }) ? 1 : 0) ? (PathToBossTask.cachedInts[6] != 0) : (PathToBossTask.cachedInts[3] != 0));
        if (this.isNull(nearest)) {
            return;
        }
        // No click is sent while the player is moving, so a walk already under way is not reissued
        // on every call.
        if (this.isNonZero(localPlayer.isMoving() ? 1 : 0)) {
            return;
        }
        nearest.interact(action);
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decode(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] c = key.toCharArray();
        int i = PathToBossTask.cachedInts[3];
        final char[] charArray;
        final int length = (charArray = s.toCharArray()).length;
        int j = PathToBossTask.cachedInts[3];
        while (intLessThan(j, length)) {
            final char c2 = charArray[j];
            // The key repeats via i % c.length. For example, a 2-char key XORs text chars 0, 1, 2,
            // 3 with key chars 0, 1, 0, 1.
            sb.append((char)(c2 ^ c[i % c.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (2 >= 4) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // Blowfish-decrypts the Base64 text with a key digested from the secret
    private static String decrypt(final String strToDecrypt, final String secret) {
        try {
            // The whole digest becomes the Blowfish key. Init mode 2 from the table is
            // Cipher.DECRYPT_MODE.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(PathToBossTask.cachedInts[7], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure is printed and returns null, leaving that string-table slot null.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean intLessThan(final int n, final int n2) {
        return n < n2;
    }
}
