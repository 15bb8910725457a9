package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Using thrall", priority = 4999)
public class ThrallTask extends AbstractDorsalorTask {

    @Inject
    protected ThrallTask(SquireDorsalor dorsalor, SquireDorsalorConfig config, DorsalorEventListener listener, Client client) {
        super(dorsalor, config, listener, client);
    }

    private boolean canCastResurrect() {

        return SpellBook.Necromancy.RESURRECT_GREATER_GHOST.canCast()
                && Skills.getBoostedLevel(Skill.PRAYER) > INT[5];
    }

    @Override
    public boolean execute() {
        if (!canCastResurrect()) {
            return false;
        }

        if (Vars.getBit(INT[1]) != 0) {
            return false;
        }

        if (!npc.isDead() && plugin.isActive()) {
            if (!Inventory.contains(INT[3]) && !Equipment.contains(INT[3])) {
                return false;
            }

            Magic.cast(SpellBook.Necromancy.RESURRECT_GREATER_GHOST, INT[0], INT[4]);
            return true;
        }

        return false;
    }

    private static int[] INT;

    static {
        initInts();
    }

    private static void initInts() {
        INT = new int[6];
        INT[0] = 0b0;
        INT[1] = 0b11000001111101;
        INT[2] = 0b1;
        INT[3] = 0b110010011011010;
        INT[4] = 0b111001;
        INT[5] = 0b110;
    }

    private static boolean isTrue(int i){return (i != 0);}

    private static boolean isZero(int i){return (i == 0);}

    private static boolean isGreater(int i, int g){return (i > g);}
}
