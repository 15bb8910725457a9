/*
 * Runs each task through the plugin's normal tick, setting up in the stub Client only what that
 * task reads. Each test then checks the action log, the plugin's flags or the console. Most tests
 * start at LAIR, often with the boss added; the banking tests instead set the plugin banking and
 * start at the bank or away from the lair. Limits are tested on both sides, one tick per side.
 */
package gg.squire.dorsalor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorsalor.tasks.DorsalorData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.runelite.api.EnumComposition;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.plugins.squire.Selection;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.magic.SpellBook;
import org.junit.jupiter.api.Test;

/** What each task does, run through the plugin on a game tick. Names that this build hides come out null or "". */
class TasksTest extends PluginHarness {
    @Test
    void toggleRunTurnsRunOnFromTenEnergy() {
        start(LAIR);
        boss();
        client.runEnabled = false;
        // At 9 energy nothing toggles and at 10 it does, so the limit is 10 inclusive.
        client.runEnergy = 9;
        tick();
        assertFalse(acted("toggle run"));

        client.runEnergy = 10;
        tick();
        assertTrue(acted("toggle run"));
    }

    @Test
    void staminaHandlerThrowsOnTheHiddenNameAndTheTickGoesOn() {
        start(LAIR);
        client.inventory.add(new Item(12625, "Stamina potion(4)", "Drink"));
        client.runEnergy = 5;
        // Log.error prints to System.out, so it is swapped for a buffer and restored in finally,
        // which keeps a failing tick from leaving the console redirected.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            tick();
        } finally {
            System.setOut(console);
        }
        // The exception is logged and caught, and the lower tasks still run on the same tick.
        assertTrue(out.toString().contains("[ERROR] Stamina handler failed: java.lang.NullPointerException"));
        // GiantRatTask, below it, finds too little food and sets the plugin banking
        assertTrue(plugin.isBanking());
    }

    @Test
    void prayerFlickProtectsFromTheProjectileThatIsAboutToLand() {
        start(LAIR);
        boss();
        // At 46, the ranged projectile still gets melee protection; at 45 it gets missile
        // protection, so 45 is where the switch happens.
        client.projectiles.add(new Projectile(DorsalorData.rangedProjectileId, 46, LAIR));
        tick();
        assertTrue(acted("flick [PIETY, PROTECT_FROM_MELEE]"));

        // set replaces the projectile, so only one is in flight on each tick.
        client.projectiles.set(0, new Projectile(DorsalorData.rangedProjectileId, 45, LAIR));
        tick();
        assertTrue(acted("flick [PIETY, PROTECT_FROM_MISSILES]"));

        // A magic projectile at the same 45 gets magic protection, and Piety is part of the flick
        // in every case.
        client.projectiles.set(0, new Projectile(DorsalorData.magicProjectileId, 45, LAIR));
        tick();
        assertTrue(acted("flick [PIETY, PROTECT_FROM_MAGIC]"));
    }

    @Test
    void prayerRestoreSendsThePlayerToTheMonasterySafeSpot() {
        start(new WorldPoint(2580, 3240, 0), new SquireDorsalorConfig() {
            @Override
            public boolean ardyCloak() {
                return true;
            }
        });
        plugin.setBanking(true);
        client.boostedLevels.put(Skill.PRAYER, 30);
        // getMapRegions returns this array, so the player counts as being in the monastery region
        // whatever the tile is.
        client.mapRegions = new int[] {DorsalorData.monasteryRegionId};
        tick();
        assertTrue(acted("set destination " + DorsalorData.monasterySpot));
    }

    @Test
    void walkToBankWalksToTheConfiguredBankOnlyWhileBanking() {
        start(AWAY);
        plugin.setBanking(true);
        // While banking, the walk goes to the configured bank, and the lair walk to (3276, 9870,
        // 0) is not made.
        tick();
        assertTrue(acted("walk to " + BankLocation.VARROCK_EAST.location()));
        assertFalse(acted("walk to " + new WorldPoint(3276, 9870, 0)));
    }

    @Test
    void withdrawItemsWithdrawsWhatTheLoadoutLacksThenEndsBanking() {
        BankLoadout loadout = new BankLoadout(List.of(2434), new EquipmentSetup(Map.of()));
        start(BankLocation.VARROCK_EAST.location(), new SquireDorsalorConfig() {
            @Override
            public Selection bankLoadout() {
                return new Selection("Dorsalor", loadout);
            }
        });
        plugin.setBanking(true);
        client.bank.add(new Item(2434, "Prayer potion(4)", "Drink"));
        // The bank holds item 2434 but the inventory does not, so this tick withdraws it and
        // banking stays on.
        tick();
        assertTrue(acted("withdraw loadout [2434]"));
        assertTrue(plugin.isBanking());

        // Once the inventory holds the item the loadout is met, so the bank is closed and banking
        // ends.
        client.inventory.add(new Item(2434, "Prayer potion(4)", "Drink"));
        tick();
        assertTrue(acted("close the bank"));
        assertFalse(plugin.isBanking());
    }

    @Test
    void specGearSwapsInTheSetupAndTogglesTheSpecialAttack() {
        EquipmentSetup setup = new EquipmentSetup(Map.of(EquipmentInventorySlot.WEAPON, 13652));
        start(LAIR, new SquireDorsalorConfig() {
            @Override
            public Selection specGear() {
                return new Selection("Claws", setup);
            }
        });
        boss();
        // The test sets enum 906 to map the weapon 13652 to 500, stores 50 special energy and sets
        // varbit 6099 to 40; with these values the task swaps the gear in and toggles the special
        // attack.
        client.enums.put(906, new EnumComposition(Map.of(13652, 500)));
        client.specialAttackEnergy = 50;
        client.varbits.put(6099, 40);
        tick();
        assertTrue(acted("swap in equipment {WEAPON=13652}"));
        assertTrue(acted("toggle special attack"));
    }

    @Test
    void highAlchCastsOnTheSlotOfAnItemToAlch() {
        start(LAIR, new SquireDorsalorConfig() {
            @Override
            public boolean highAlch() {
                return true;
            }
        });
        // The shark takes slot 0, so the item to alch sits at slot 1 according to Item.getSlot.
        client.inventory.add(new Item(385, "Shark", "Eat"));
        client.inventory.add(new Item(1127, DorsalorData.alchItems.get(0)));
        client.castable.add(SpellBook.Standard.HIGH_LEVEL_ALCHEMY);
        tick();
        assertTrue(acted("cast HIGH_LEVEL_ALCHEMY"));
        // The logged values are identifier 0, the WIDGET_TARGET_ON_WIDGET opcode, param0 equal to
        // the slot of 1, and the inventory widget id.
        assertTrue(acted(": 0, " + MenuAction.WIDGET_TARGET_ON_WIDGET.getId() + ", 1, " + WidgetInfo.INVENTORY.getId()));
    }

    @Test
    void lootingTakesAGroundItemOfTheLootList() {
        start(LAIR);
        // The loot item lies one tile east of LAIR; its name is null in this build, which is why
        // the logged text reads as it does.
        client.groundItems.add(new TileItem(DorsalorData.lootItems.get(0), LAIR.dx(1)));
        tick();
        assertTrue(acted("Ground item null: null"));
    }

    @Test
    void drinkBoostDrinksOnlyWithTheBossThere() {
        start(LAIR);
        boss();
        tick();
        assertTrue(acted("drink boosting potion (50)"));

        // Clearing npcs removes the boss, and then nothing is drunk.
        client.npcs.clear();
        tick();
        assertFalse(acted("drink boosting potion"));
    }

    @Test
    void eatFoodEatsAtOrBelowEatAt() {
        start(LAIR);
        boss();
        client.inventory.add(new Item(385, "Shark", ""));
        // 51 is one above the default eatAt of 50, so nothing is eaten; at 50 the shark is eaten,
        // and the empty brackets show that interact was called with no action.
        client.health = 51;
        tick();
        assertFalse(acted("Item Shark"));

        client.health = 50;
        tick();
        assertTrue(acted("Item Shark: []"));
    }

    @Test
    void drinkPrayerDrinksAtOrBelowDrinkPrayerAt() {
        start(LAIR);
        boss();
        client.inventory.add(new Item(2434, "Prayer potion(4)", "Drink"));
        // 21 is one above the default drinkPrayerAt of 20, so nothing is drunk; at 20 the potion
        // is drunk, and the action is logged as null.
        client.boostedLevels.put(Skill.PRAYER, 21);
        tick();
        assertFalse(acted("Prayer potion(4)"));

        client.boostedLevels.put(Skill.PRAYER, 20);
        tick();
        assertTrue(acted("Item Prayer potion(4): [null]"));
    }

    @Test
    void boneLootingBuriesBigBones() {
        start(LAIR, new SquireDorsalorConfig() {
            @Override
            public boolean lootBigBones() {
                return true;
            }
        });
        // With lootBigBones on, bones already in the inventory are buried, and the action is
        // logged as null.
        client.inventory.add(new Item(532, "Big bones", "Bury"));
        tick();
        assertTrue(acted("Item Big bones: [null]"));
    }

    @Test
    void giantRatIsAttackedAliveAndWithNoRockfall() {
        start(LAIR, new SquireDorsalorConfig() {
            @Override
            public int food() {
                return 0;
            }
        });
        // The rat's name is empty in this build, so attacking it is logged as "NPC : null".
        NPC rat = new NPC("", LAIR.dx(2));
        // A dead rat is not attacked.
        rat.dead = true;
        client.npcs.add(rat);
        tick();
        assertFalse(acted("NPC : null"));

        rat.dead = false;
        // A rockfall far away, 100 tiles east of AWAY, still stops the attack, so its position
        // does not matter.
        client.graphicsObjects.add(new GraphicsObject(DorsalorData.rockfallGraphicId, LocalPoint.fromWorld(client, AWAY.dx(100))));
        tick();
        assertFalse(acted("NPC : null"));

        // Alive and with no rockfall, the rat is attacked.
        client.graphicsObjects.clear();
        tick();
        assertTrue(acted("NPC : null"));
    }

    @Test
    void dodgeRockfallSendsThePlayerToAFreeTileInMeleeReach() {
        WorldPoint beside = new WorldPoint(3300, 9867, 0);
        start(beside);
        boss().size = 3;
        client.graphicsObjects.add(new GraphicsObject(DorsalorData.rockfallGraphicId, LocalPoint.fromWorld(client, beside)));
        // The rockfall lands on the player's tile (3300, 9867) and the tile north of it, (3300,
        // 9868), is blocked, so the task picks the tile to the south, (3300, 9866).
        client.blocked.add(beside.dy(1));
        tick();
        assertTrue(acted("set destination " + beside.dy(-1)));
    }

    @Test
    void thrallIsCastOnlyWhileThePluginIsActive() {
        start(LAIR);
        boss();
        // The spell is castable and the book is in the inventory, so only the plugin's active flag
        // decides whether the thrall is cast.
        client.castable.add(SpellBook.Necromancy.RESURRECT_GREATER_GHOST);
        client.inventory.add(new Item(25818, "Book of the dead"));
        tick();
        assertFalse(acted("cast RESURRECT_GREATER_GHOST"));

        plugin.setActive(true);
        tick();
        assertTrue(acted("cast RESURRECT_GREATER_GHOST (0, 57)"));
    }

    @Test
    void attackBossAttacksTheBossOnlyWhileItLives() {
        start(LAIR);
        NPC boss = boss();
        // A dead boss is not attacked; once it is alive it is attacked, and logged under its null
        // name.
        boss.dead = true;
        tick();
        assertFalse(acted("NPC null: null"));

        boss.dead = false;
        tick();
        assertTrue(acted("NPC null: null"));
    }
}
