package dorsalor.tasks;

import gg.squire.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank", priority = Integer.MAX_VALUE - 100, blocking = true)
public class WalkToBankTask extends BankAwareTask {
    @Override
    protected boolean execute() {
        if (isNonZero(isNearBank() ? WalkToBankTask.constants[1] : WalkToBankTask.constants[0])) {
            return WalkToBankTask.constants[0] != 0;
        }

        Movement.walkTo(config.bank().location());
        "".length();
        return WalkToBankTask.constants[1] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        (constants = new int[2])[0] = (0xAA ^ 0xB7) & ~(0x9A ^ 0x87);
        WalkToBankTask.constants[1] = " ".length();
    }
}
