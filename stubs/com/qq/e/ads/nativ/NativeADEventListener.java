// Stand-in for the GDT ad SDK: the events of a self-rendered native ad.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
