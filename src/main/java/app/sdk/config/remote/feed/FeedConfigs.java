/*
 * Parses the feed JSON into static state: a list of feed entries from "nodes" and three section
 * settings from "main_item", "feeds_popup" and "feeds_bottom". Nested values are fetched with
 * optString and parsed again, so a missing key becomes "" and fails its own parse. Getters return
 * whatever the last parseAll left, and null before any call.
 */
package app.sdk.config.remote.feed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedConfigs {
    private static List<FeedEntry> feedItems;
    private static FeedPopupConfig mainConfig;
    private static FeedPopupConfig popupConfig;
    private static FeedPopupConfig bottomConfig;

    /**
     * If the outer object does not parse, nothing is replaced and the previous state stays.
     * Otherwise every part is replaced, even when its own parse fails.
     */
    public static void parseAll(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            parseFeedItems(jsonObject.optString("nodes"));
            mainConfig = parseSettings(jsonObject.optString("main_item"));
            popupConfig = parseSettings(jsonObject.optString("feeds_popup"));
            bottomConfig = parseSettings(jsonObject.optString("feeds_bottom"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the section is missing, has no "nodes" array, or any node is not a number.
     * Counts and intervals default to 0, and a switch is on only for the value 1.
     */
    private static FeedPopupConfig parseSettings(String settings) {
        try {
            JSONObject obj = new JSONObject(settings);
            FeedPopupConfig feedPopupConfig = new FeedPopupConfig();
            feedPopupConfig.enabled = obj.optInt("sw") == 1;
            feedPopupConfig.mobileAuto = obj.optInt("mobile_auto") == 1;
            feedPopupConfig.timeInterval = obj.optInt("time_interval");
            feedPopupConfig.triggerInterval = obj.optInt("trigger_interval");
            feedPopupConfig.count = obj.optInt("count");
            JSONArray array = obj.getJSONArray("nodes");
            feedPopupConfig.nodes = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                feedPopupConfig.nodes[i] = array.getInt(i);
            }
            return feedPopupConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static FeedEntry parseFeedItem(String item) {
        try {
            JSONObject object = new JSONObject(item);

            FeedEntry feedItem = new FeedEntry();
            // A missing id becomes 0, so such entries are all equal to each other under
            // FeedEntry.equals.
            feedItem.feedId = object.optInt("id");
            feedItem.title = object.optString("title");
            feedItem.subtitle = object.optString("subtitle");
            feedItem.url = object.optString("url");
            return feedItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void parseFeedItems(String settings) {
        // The list is replaced before parsing, so a bad array leaves it empty rather than null or
        // holding old entries.
        feedItems = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(settings);
            for (int i = 0; i < array.length(); i++) {
                // getString gives an object element's JSON text, which parseFeedItem parses again;
                // elements that fail to parse are skipped.
                String s = array.getString(i);
                FeedEntry feedItem = parseFeedItem(s);
                if (feedItem != null) {
                    feedItems.add(feedItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static FeedPopupConfig getMainConfig() {
        return mainConfig;
    }

    @Nullable
    public static FeedPopupConfig getPopupConfig() {
        return popupConfig;
    }

    @Nullable
    public static FeedPopupConfig getBottomConfig() {
        return bottomConfig;
    }

    @Nullable
    public static List<FeedEntry> getFeedItems() {
        return feedItems;
    }
}
