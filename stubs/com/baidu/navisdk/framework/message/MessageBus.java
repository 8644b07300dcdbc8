/*
 * Stand-in for the navigation SDK's message bus: subscribers register for message classes, and a
 * posted message is delivered at once to the subscribers registered for its class.
 */
package com.baidu.navisdk.framework.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBus {

    public interface Subscriber {
        void onEvent(Object msg);
    }

    private static final MessageBus INSTANCE = new MessageBus();
    private final Map<Class<?>, List<Subscriber>> subscribers = new HashMap<>();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Subscriber subscriber, Class<?>... types) {
        for (Class<?> type : types) {
            List<Subscriber> list = subscribers.computeIfAbsent(type, k -> new ArrayList<>());
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
    }

    public synchronized void unregister(Subscriber subscriber) {
        for (List<Subscriber> list : subscribers.values()) {
            list.remove(subscriber);
        }
    }

    public void post(Object msg) {
        List<Subscriber> targets;
        synchronized (this) {
            List<Subscriber> list = subscribers.get(msg.getClass());
            // a copy, so a subscriber may unregister while the message is delivered
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (Subscriber subscriber : targets) {
            subscriber.onEvent(msg);
        }
    }
}
