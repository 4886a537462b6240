/*
 * Static helpers over greenrobot's default EventBus. They log every call and wrap each posted
 * event in an EventMessage holding an int key and an optional payload. Subscribers receive
 * EventMessage and tell events apart by key, so senders and receivers must agree on the key
 * values.
 */
package com.jalnotro.aoyuanky.routing;

import com.jalnotro.aoyuanky.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    //注册接收EventBus
    public static void register(Object object) {
        // The check avoids the exception EventBus throws when the same object is registered twice,
        // so repeated register calls are harmless.
        if (!getBus().isRegistered(object)){
            LogUtils.logMessage("EventBus: 注册 ==>  "+ object.toString());
            getBus().register(object);
        }
    }

    //反注册EventBus
    public static void unregister(Object object) {
        LogUtils.logMessage("EventBus: 反注册 ==>   "+ object.toString());
        getBus().unregister(object);
    }

    //发送无内容的事件
    public static void postEvent(int key) {
        LogUtils.logMessage("EventBus: 发送事件; key = " + key);
        getBus().post(new EventMessage(key));
    }

    //发送有内容的事件到对应的消息接受处
    public static void postEvent(int key, Object obj) {
        LogUtils.logMessage("EventBus: 发送事件; key = " + key + " , obj = " + obj);
        getBus().post(new EventMessage(key, obj));
    }

    //发送粘性事件
    public static void postStickyEvent(int key, Object obj) {
        LogUtils.logMessage("EventBus: 发送事件; key = " + key + " , obj = " + obj);
        getBus().postSticky(new EventMessage(key, obj));
    }

    //删除 缓存中的黏性事件
    public static void removeStickyEvent(Object obj) {
        // Compares exact classes, so a subclass of EventMessage gets the generic log line without
        // its key.
        if (obj.getClass() == EventMessage.class) {
            LogUtils.logMessage("EventBus: 删除粘性订阅事件, key = " + ((EventMessage) obj).key);
        } else {
            LogUtils.logMessage("EventBus: 删除粘性订阅事件");
        }
        getBus().removeStickyEvent(obj);
    }

    /**
     * EventBus 事件消息的包装对象
     */
    public static class EventMessage {
        public int key; // 对应事件类型的注册码
        public Object obj; //数据内容

        public EventMessage() {
        }

        public EventMessage(int key) {
            // Key-only events carry a null payload.
            this(key, null);
        }

        public EventMessage(int key, Object obj) {
            this.key = key;
            this.obj = obj;
        }
    }

}
