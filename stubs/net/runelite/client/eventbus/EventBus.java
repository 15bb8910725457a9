// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.client.eventbus;

import com.google.inject.Singleton;

import gg.squire.client.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@Singleton
public class EventBus {
    private final List<Object> subscribers = new ArrayList<>();

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Calls each subscriber method that takes the event, highest priority first; one that throws is logged. */
    public void post(Object event) {
        List<Map.Entry<Object, Method>> targets = new ArrayList<>();
        for (Object subscriber : List.copyOf(subscribers)) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    targets.add(Map.entry(subscriber, method));
                }
            }
        }
        targets.sort(Comparator.comparingDouble(
                (Map.Entry<Object, Method> target) -> target.getValue().getAnnotation(Subscribe.class).priority()).reversed());
        for (Map.Entry<Object, Method> target : targets) {
            try {
                target.getValue().invoke(target.getKey(), event);
            } catch (InvocationTargetException e) {
                Log.error(target.getValue().getName() + " failed: " + e.getCause());
            } catch (IllegalAccessException e) {
                Log.error(target.getValue().getName() + " failed: " + e);
            }
        }
    }
}
