/*
 * Turns run on when it is off and run energy is at least 10, and returns true only when it
 * toggled.
 */
package dorsalor.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import javax.inject.Inject;

import net.unethicalite.api.movement.Movement;

/**
 * The priority is set one million below Integer.MAX_VALUE.
 */
@TaskDesc(name = "Toggling run", priority = Integer.MAX_VALUE - 1000000)
public class ToggleRunTask extends Task {
    private final SquireDorsalor dorsalor;
    private final SquireDorsalorConfig dorsalorConfig;

    @Inject
    ToggleRunTask(SquireDorsalor plugin, SquireDorsalorConfig config) {
        this.dorsalor = plugin;
        this.dorsalorConfig = config;
    }

    @Override
    public boolean run() {
        if (Movement.isRunEnabled()) {
            return false;
        }

        // Energy of 9 returns false, while 10 passes through to the toggle.
        if (Movement.getRunEnergy() < 10) {
            return false;
        }

        Movement.toggleRun();
        return true;
    }
}
