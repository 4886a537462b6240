/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance per service class (SignallingService, SignallingServiceObserver,
 * MsgService, MsgServiceObserve, and AVChatManager's singleton), made through the class's no-arg
 * constructor.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no stand-in service for " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
