/*
 * Thin wrappers over the default EventBus instance for registering subscribers and posting
 * MessageEvent objects.
 */
package app.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    //注册事件
    public static void register(Object subscribe) {
        EventBus eventBus = EventBus.getDefault();
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!eventBus.isRegistered(subscribe)) {
            eventBus.register(subscribe);
        }
    }

    //解除注册
    public static void unregister(Object subscribe) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscribe)) {
            eventBus.unregister(subscribe);
        }
    }

    //发送消息
    public static void postEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }

    //发送粘性消息
    public static void postStickyEvent(MessageEvent event) {
        // The event is also kept as the latest of its type for sticky subscribers that register
        // later.
        EventBus.getDefault().postSticky(event);
    }

}
