/*
 * Posts messages on the main thread to an owner held only weakly, so a message arriving after the
 * owner is collected is dropped.
 */
package com.device.base.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to an owner it does not keep alive.
 */
public class SafeHandler extends Handler {

    public interface MessageHandler {
        void handleMsg(Message msg);
    }

    /**
     * A weak reference, so pending messages do not keep the owner alive.
     */
    private final WeakReference<MessageHandler> owner;

    public SafeHandler(MessageHandler owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler handler = owner.get();
        // Once the owner is gone, messages are silently ignored.
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
