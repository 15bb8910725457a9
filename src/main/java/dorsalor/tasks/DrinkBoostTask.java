/*
 * Drinks a boosting potion through Combat.drinkBoostingPotion with an argument of 50 and returns
 * that call's result unchanged.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;

/**
 * Shares priority 10000 with the food and prayer tasks but, unlike the rockfall task, is not
 * marked blocking.
 */
@TaskDesc(name = "Drinking boost", priority = 10000)
public class DrinkBoostTask extends AbstractDorsalorTask {

	@Inject
	protected DrinkBoostTask(SquireDorsalor dorsalor, SquireDorsalorConfig config, DorsalorEventListener listener, Client client) {
		super(dorsalor, config, listener, client);
	}

	@Override
	public boolean execute() {
		return Combat.drinkBoostingPotion(50);
	}

}
