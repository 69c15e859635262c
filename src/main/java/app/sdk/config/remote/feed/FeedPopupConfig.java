/*
 * Holds one feed section's settings as public fields, filled directly by
 * FeedConfigs.parseSettings.
 */
package app.sdk.config.remote.feed;

public class FeedPopupConfig {
    public boolean enabled; // 开关
    public boolean mobileAuto; // 移动网络自动
    public int timeInterval;
    public int triggerInterval;
    public int count;
    public int[] nodes;
    public int threshold;
}
