/*
 * Keeps per-scene ad platform configs fetched from the server and answers lookups from them.
 * fetchConfig writes every top-level key of the answer into a key-value store as a JSON string,
 * wipes the previous set and both in-memory caches, then runs the actions queued by whenLoaded.
 * getConfigList reads a scene back through a 20-entry LRU cache. It can follow a redirect in the
 * first entry to another scene's list, and it records in payPlanCache whether that redirect was
 * taken. A lookup that finds nothing triggers a new fetch when the last one failed more than a
 * minute earlier.
 */
package app.config.util;

import android.text.TextUtils;
import android.util.LruCache;

import com.device.base.common.SpStore;
import com.device.base.common.LogUtils;
import com.to.base.network2.AdPlatformConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {

    public static final String TAG = "AdConfigHelper";

    // 上次获取时间
    private long lastFetchTime;
    // 上次获取是否失败，需要重新拉取
    private boolean refreshPending;
    // 是否强制获取过
    private boolean forceFetched;
    // 是否加载过
    private boolean loaded;
    /**
     * Holder class whose initialization creates the single instance on the first getInstance()
     * call.
     */
    static class AdConfigHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }
    // 广告配置缓存
    private LruCache<String, LinkedList<AdPlatformConfig>> cache = new LruCache<>(20);
    /**
     * Maps a scene key to whether its list came through the redirect. Only getConfigList fills it,
     * and it is emptied with the LRU cache on each applied fetch. An entry stays even after the
     * LRU cache drops that scene.
     */
    private Map<String, Boolean> payPlanCache = new HashMap<>();

    /**
     * Returns the effective id of the first entry whose platform type is "1", or "" when there is
     * none.
     */
    public String getFirstValue(String key) {
        return findValue(key, "1");
    }

    public String getSecondValue(String key) {
        return findValue(key, "2");
    }

    public static AdConfigManager getInstance() {
        return AdConfigHolder.INSTANCE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Actions waiting for the first applied fetch; fetchConfig runs them once, in the order they
     * were added.
     */
    private final List<Runnable> onLoaded = new ArrayList<>();

    /** Runs the action once the config is there: now, or when a fetch has loaded it. */
    public void whenLoaded(Runnable action) {
        if (loaded) {
            action.run();
        } else {
            onLoaded.add(action);
        }
    }

    /**
     * Returns null when the key is empty, nothing is stored, the JSON is invalid or the array is
     * empty. An array whose entries all fail to parse gives an empty list instead of null.
     */
    public LinkedList<AdPlatformConfig> getConfigList(String key) {
        LinkedList<AdPlatformConfig> adPlatformList = null;
        if (!TextUtils.isEmpty(key)) {
            adPlatformList = cache.get(key);
            if (adPlatformList == null) {
                SpStore sp = SpStore.getInstance("sp_name_tosdk_ad_config");
                String value = sp.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        JSONArray jsonArray = new JSONArray(value);
                        int length = jsonArray.length();
                        if (length > 0) {
                            // A non-empty "b5" in the first entry names another scene whose list
                            // is used instead; the literal text "null" counts as absent. For
                            // example, scene A stores [{"b5":"B"}] and B stores two configs. A
                            // then returns B's two configs, A and B are both cached, and A is
                            // marked true.
                            String payPlanValue = jsonArray.getJSONObject(0).optString("b5");
                            // 是否是支付方案
                            if (!TextUtils.isEmpty(payPlanValue) && !"null".equals(payPlanValue)) {
                                adPlatformList = getConfigList(payPlanValue);
                            }
                            if (adPlatformList != null && !adPlatformList.isEmpty()) {
                                payPlanCache.put(key, true);
                            } else {
                                // If the redirect is absent or leads to an empty list, the scene's
                                // own entries are parsed and any entry that fromJson rejects is
                                // skipped.
                                payPlanCache.put(key, false);
                                adPlatformList = new LinkedList<>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                                    if (itemJsonObject != null) {
                                        AdPlatformConfig adPlatformConfig = AdPlatformConfig.fromJson(itemJsonObject);
                                        if (adPlatformConfig != null) {
                                            adPlatformList.add(adPlatformConfig);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only non-empty lists are cached, so an empty or missing scene reads the store
                // again on every call.
                if (adPlatformList != null && !adPlatformList.isEmpty()) {
                    cache.put(key, adPlatformList);
                }
            }
        }
        // Only null triggers the retry; an empty list does not.
        if (adPlatformList == null) {
            // 配置缺失时尝试重新拉取
            refreshIfStale();
        }
        if (LogUtils.isOpen()) {
            if (adPlatformList == null) {
                LogUtils.i("ToSdk", TAG, "getAdConfigList", key, "no matching AdConfigList");
            } else {
                LogUtils.i("ToSdk", TAG, "getAdConfigList", key, adPlatformList.toString());
            }
        }
        return adPlatformList;
    }

    /**
     * 是否是支付模式
     */
    public boolean isScenePayEnabled(String scene) {
        if (!payPlanCache.containsKey(scene)) {
            getConfigList(scene);
        }
        Boolean payPlan = payPlanCache.get(scene);
        return payPlan != null ? payPlan : false;
    }

    /**
     * lastFetchTime is set when the request starts, not when it ends, so refreshIfStale measures
     * its minute from the last attempt.
     */
    public void fetchConfig(final boolean force) {
        lastFetchTime = System.currentTimeMillis();
        SdkApiClient.getPayPlanScene(new ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String result) {
                if (!TextUtils.isEmpty(result)) {
                    LongLog.loge(result);
                    LogUtils.i(TAG, "getPayPlanScene", force, forceFetched);
                    // Once a forced fetch has been applied, later non-forced answers are dropped,
                    // while forced answers that parse are still applied. An empty answer is
                    // dropped in every case.
                    if (force || !forceFetched) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            // an answer that is no config keeps the stored one and is fetched again
                            e.printStackTrace();
                            refreshPending = true;
                            return;
                        }
                        refreshPending = false;
                        SpStore sp = SpStore.getInstance("sp_name_tosdk_ad_config");
                        //清空之前的配置
                        sp.clear();
                        cache.evictAll();
                        payPlanCache.clear();
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString turns a nested array into its JSON text, which is the form
                            // getConfigList parses back.
                            sp.putString(key, jsonObject.optString(key));
                        }
                        // 设置加载配置完成
                        loaded = true;
                        // loaded is already true and the queue is copied and cleared before the
                        // actions run. So each action runs once, and an action that calls
                        // whenLoaded runs at once instead of being queued.
                        List<Runnable> actions = new ArrayList<>(onLoaded);
                        onLoaded.clear();
                        for (Runnable action : actions) {
                            action.run();
                        }
                        // forceFetched is set only after the queued actions have run.
                        if (force) {
                            forceFetched = true;
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // A failure marks the config for refetch, as an answer that is no config does. A
                // success that is ignored leaves refreshPending unchanged.
                refreshPending = true;
            }
        });
    }

    /**
     * Walks the scene's list in order and returns the effective id of the first entry whose
     * platform type string matches. Returns "" when the list is null, empty or has no match.
     */
    private String findValue(String adScene, String adPlatformType) {
        LinkedList<AdPlatformConfig> adPlatformList = getConfigList(adScene);
        if (adPlatformList != null) {
            for (AdPlatformConfig item : adPlatformList) {
                if (item != null && adPlatformType.equals(item.getAdsPlatform())) {
                    return item.getEffectiveAdId();
                }
            }
        }
        return "";
    }

    /**
     * 上次拉取失败且距上次拉取超过1分钟则重新拉取
     */
    private void refreshIfStale() {
        // For example, a fetch fails at 0 s. A missing lookup at 30 s does nothing, and one at 61
        // s calls fetchConfig(false), which resets lastFetchTime. Retries from this path therefore
        // come at most once per minute.
        if (refreshPending && System.currentTimeMillis() - lastFetchTime > 60 * 1000) {
            fetchConfig(false);
        }
    }

    /**
     * Same lookup as the first and second values, for platform type "3".
     */
    public String getThirdValue(String key) {
        return findValue(key, "3");
    }
}
