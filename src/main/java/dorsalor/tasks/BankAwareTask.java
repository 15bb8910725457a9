package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;

public abstract class BankAwareTask extends Task {
    @Inject
    protected SquireDorsalorConfig config;

    @Inject
    protected SquireDorsalor dorsalor;

    @Inject
    protected Client client;

    protected abstract boolean execute();

    protected boolean isNearBank() {
        if(isNonZero(isInRegion(config.bank().regionId()) ? BankAwareTask.constants[2] : BankAwareTask.constants[0]))
        {
            if (isLess(Players.getLocal().distanceTo(config.bank().location()), BankAwareTask.constants[1])) {
                return BankAwareTask.constants[2] != 0;
            }
        }

        return BankAwareTask.constants[0] != 0;
    }

    @Override
    public boolean run() {
        if (isZero(this.dorsalor.isBanking() ? BankAwareTask.constants[2] : BankAwareTask.constants[0]))
            return BankAwareTask.constants[0] != 0;

        return execute();
    }

    protected boolean isInValidArea() {
        if (isNonZero(this.client.isInInstancedRegion() ? BankAwareTask.constants[2] : BankAwareTask.constants[0]))
            return BankAwareTask.constants[2] != 0;

        if (isNonZero(DorsalorData.bossArea.contains(Players.getLocal()) ? BankAwareTask.constants[2] : BankAwareTask.constants[0]))
            return BankAwareTask.constants[2] != 0;

        return BankAwareTask.constants[0] != 0;
    }



    public boolean isInRegion(final int regionId) {
        int n2 = BankAwareTask.constants[0];
        if (isEqual(this.getRegionId(), regionId)) {
            n2 = BankAwareTask.constants[2];
            "".length();
            if (-" ".length() >= 0) {
                return ((0x1A ^ 0x2E) & ~(0xB ^ 0x3F) & 1) != 0;
            }
        }
        return (n2 & 1) != 0;
    }

    public int getRegionId() {
        final WorldPoint location = this.client.getLocalPlayer().getWorldLocation();
        final LocalPoint localLocation = this.client.getLocalPlayer().getLocalLocation();
        if (isNonZero(this.client.isInInstancedRegion() ? BankAwareTask.constants[2] : BankAwareTask.constants[0])) {
            return WorldPoint.fromLocalInstance(this.client, localLocation).getRegionID();
        }
        return location.getRegionID();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    protected BankLoadout getBankLoadout() {
        return this.config.bankLoadout().selected(BankLoadout.class);
    }

    private static int[] constants;

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    static {
        initConstants();
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initConstants() {
        (constants = new int[3])[0] = (0x48 ^ 0x6D) & ~(0x49 ^ 0x6C);
        BankAwareTask.constants[1] = 0x8B ^ 0x85;
        BankAwareTask.constants[2] = " ".length();
    }
}
