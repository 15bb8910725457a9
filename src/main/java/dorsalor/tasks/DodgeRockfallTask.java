/*
 * Steps off the local player's tile when hasGraphicsAt reports graphics there. It sets the walking
 * destination to findPoint(true), or to findPoint(false) when the first returns null, and returns
 * true only once a destination is set.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging Rockfall", priority = 5000, blocking = true)
public class DodgeRockfallTask extends AbstractDorsalorTask {
	private boolean dodging = false;

	@Inject
	protected DodgeRockfallTask(SquireDorsalor dorsalor, SquireDorsalorConfig config, DorsalorEventListener listener, Client client) {
		super(dorsalor, config, listener, client);
	}

	@Override
	public boolean execute() {
		// With no graphics on the player's current tile there is nothing to dodge, so the task
		// returns false and does nothing.
		if(!hasGraphicsAt(localPlayer.getWorldLocation())) return false;

		WorldPoint point = findPoint(true);
		if(point == null) {
			point = findPoint(false);
		}

		// Both searches came back empty, so no move is made.
		if(point == null) return false;

		Movement.setDestination(point);
		return true;
	}

}
