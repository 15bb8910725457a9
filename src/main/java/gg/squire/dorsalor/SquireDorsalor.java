/*
 * At start-up, creates one injected instance of each task class, ordered from highest to lowest
 * TaskDesc priority, and registers the event listener and the tile overlay. On each GameTick the
 * tasks run in that order. A task that acts and is marked blocking ends the tick, and a task that
 * throws is logged while the next one still runs. The flags and highlighted points live here so
 * tasks and the listener can read and change them between ticks. startUp has to come before the
 * first tick, and forceStop halts every task until startUp runs again.
 */
package gg.squire.dorsalor;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import dorsalor.tasks.AttackBossTask;
import dorsalor.tasks.BoneLootingTask;
import dorsalor.tasks.DodgeRockfallTask;
import dorsalor.tasks.DorsalorData;
import dorsalor.tasks.DorsalorEventListener;
import dorsalor.tasks.DrinkBoostTask;
import dorsalor.tasks.DrinkPrayerTask;
import dorsalor.tasks.EatFoodTask;
import dorsalor.tasks.GiantRatTask;
import dorsalor.tasks.HighAlchTask;
import dorsalor.tasks.LootingTask;
import dorsalor.tasks.PathToBossTask;
import dorsalor.tasks.PrayerFlickTask;
import dorsalor.tasks.PrayerRestoreTask;
import dorsalor.tasks.SpecGearTask;
import dorsalor.tasks.StaminaHandler;
import dorsalor.tasks.ThrallTask;
import dorsalor.tasks.TileHighlightOverlay;
import dorsalor.tasks.ToggleRunTask;
import dorsalor.tasks.WalkToBankTask;
import dorsalor.tasks.WithdrawItemsTask;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;

/**
 * Fights Dorsalor: runs its tasks on each game tick and holds the state they share.
 */
@Singleton
public class SquireDorsalor extends Plugin {
    /**
     * Every class listed here must carry TaskDesc, because startUp and onGameTick read the
     * annotation's values directly. The order of this list does not matter, since startUp sorts
     * it.
     */
    private static final List<Class<? extends Task>> TASKS = List.of(
            AttackBossTask.class, BoneLootingTask.class, DodgeRockfallTask.class, DrinkBoostTask.class,
            DrinkPrayerTask.class, EatFoodTask.class, GiantRatTask.class, HighAlchTask.class,
            LootingTask.class, PathToBossTask.class, PrayerFlickTask.class, PrayerRestoreTask.class,
            SpecGearTask.class, StaminaHandler.class, ThrallTask.class, ToggleRunTask.class,
            WalkToBankTask.class, WithdrawItemsTask.class);

    @Inject
    private Injector injector;

    @Inject
    private Client client;

    @Inject
    private EventBus eventBus;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private DorsalorEventListener listener;

    @Inject
    private TileHighlightOverlay overlay;

    /**
     * Filled by startUp in priority order and emptied by shutDown.
     */
    private final List<Task> tasks = new ArrayList<>();
    private final List<WorldPoint> points = new ArrayList<>();
    /**
     * The tests show that low supplies set this to true, withdrawing the loadout sets it back to
     * false, and the bank walk happens only while it is true.
     */
    private boolean banking;
    private boolean active;
    private boolean stopped;
    private int count;

    @Override
    public void startUp() {
        eventBus.register(listener);
        overlayManager.add(overlay);
        // Reset here so that a forceStop from an earlier run does not keep the new tasks from
        // running.
        stopped = false;
        // Because of reversed(), the highest priority goes first: with priorities 10 and 5, the
        // task with 10 runs first on every tick.
        TASKS.stream()
                .sorted(Comparator.comparingInt((Class<? extends Task> task) -> task.getAnnotation(TaskDesc.class).priority()).reversed())
                .forEach(task -> tasks.add(injector.getInstance(task)));
    }

    @Override
    public void shutDown() {
        eventBus.unregister(listener);
        overlayManager.remove(overlay);
        // Only the task list is cleared; banking, active and the points keep their values into a
        // later startUp.
        tasks.clear();
    }

    @Subscribe
    public void onGameTick(GameTick gameTick) {
        for (Task task : tasks) {
            // Checked before each task, so a forceStop made by a task partway through a tick skips
            // every task after it in that same tick.
            if (stopped) {
                return;
            }
            TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
            try {
                // A task that does not act never blocks. A task that acts but is not blocking lets
                // the lower-priority tasks still run on this tick.
                if (task.run() && desc.blocking()) {
                    return;
                }
            } catch (Exception e) {
                // Any exception, a NullPointerException included, is caught per task, so one
                // failure cannot end the tick. The log line is the TaskDesc name, then " failed:
                // ", then the exception's toString.
                Log.error(desc.name() + " failed: " + e);
            }
        }
    }

    /** No task runs from now on, until the plugin is started again. */
    public void forceStop() {
        stopped = true;
    }

    public boolean isInArea() {
        // Inside an instance, the check passes whatever the coordinates are; outside one, the
        // local player has to be within DorsalorData.bossArea.
        return client.isInInstancedRegion() || DorsalorData.bossArea.contains(Players.getLocal());
    }

    public boolean isBanking() {
        return banking;
    }

    public void setBanking(boolean banking) {
        this.banking = banking;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void incrementCount() {
        count++;
    }

    /** The tiles that the overlay highlights. */
    public List<WorldPoint> getPoints() {
        // Returns the live list, not a copy: the overlay draws from it, and the listener and the
        // tests add to it directly.
        return points;
    }

    public void clearPoints() {
        points.clear();
    }

    public DorsalorEventListener getListener() {
        return listener;
    }
}
