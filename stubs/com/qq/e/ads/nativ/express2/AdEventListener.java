// Stand-in for the GDT ad SDK: the listener of a native express ad.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onExposed();

    void onClick();

    void onAdClosed();

    void onRenderFail();

    void onRenderSuccess();
}
