/*
 * Tracks nearby WiFi networks and the phone's connection state, using a receiver registered for
 * the model's lifetime. Each broadcast, whether new scan results or a network state change,
 * rebuilds the networks list, and a state change also updates connectionState. The class also adds
 * and joins a password-protected network, and lists neighbour devices from the kernel ARP table.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.to.wifimanager.WifiNetwork;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The WiFi networks around, the state of the phone's connection, connecting with a password, and
 * the devices seen on the network.
 */
public class WifiViewModel extends AndroidViewModel {

    public final MutableLiveData<List<WifiNetwork>> networks = new MutableLiveData<>();
    public final MutableLiveData<NetworkInfo.DetailedState> connectionState = new MutableLiveData<>();

    private final WifiManager wifiManager;
    /**
     * The receiver is registered without a handler, so onReceive runs on the main thread. That is
     * why setValue is used here and in loadScanResults.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    connectionState.setValue(info.getDetailedState());
                }
            }
            // The list is rebuilt on both actions, so the current-network mark follows connection
            // changes.
            loadScanResults();
        }
    };

    public WifiViewModel(@NonNull Application application) {
        super(application);
        wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered here and unregistered in onCleared; the two must stay paired.
        application.registerReceiver(receiver, filter);
        loadScanResults();
    }

    /** Asks for a new scan; the list follows when its results come. */
    public void scan() {
        // The list is rebuilt at once from the cached results, then again when the scan broadcast
        // arrives.
        wifiManager.startScan();
        loadScanResults();
    }

    /** The name of the network the phone is on, or null. */
    public String currentSsid() {
        String ssid = wifiManager.getConnectionInfo() == null ? null : wifiManager.getConnectionInfo().getSSID();
        // The platform wraps known names in double quotes, so "\"Home\"" becomes Home. Both a
        // missing name and the unknown-SSID marker give null.
        return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? null : ssid.replace("\"", "");
    }

    private void loadScanResults() {
        String current = currentSsid();
        Map<String, WifiNetwork> byName = new LinkedHashMap<>();
        List<ScanResult> results = wifiManager.getScanResults();
        for (ScanResult result : results == null ? new ArrayList<ScanResult>() : results) {
            // Hidden networks (empty SSID) are skipped. For a name seen from several access
            // points, only the first result in the scan order is kept.
            if (!TextUtils.isEmpty(result.SSID) && !byName.containsKey(result.SSID)) {
                byName.put(result.SSID, new WifiNetwork(result, result.SSID.equals(current)));
            }
        }
        networks.setValue(new ArrayList<>(byName.values()));
    }

    /** Adds the network with its password and has the phone join it; false when that fails. */
    public boolean connectWifiWithPassword(WifiNetwork network, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // The name and the key are wrapped in double quotes, which marks them as text, not hex,
        // for WifiConfiguration.
        config.SSID = "\"" + network.name() + "\"";
        config.preSharedKey = "\"" + password + "\"";
        int id = wifiManager.addNetwork(config);
        // addNetwork returns -1 on failure. enableNetwork is only tried with a real id, and true
        // asks the phone to leave other networks for this one.
        return id != -1 && wifiManager.enableNetwork(id, true);
    }

    /** The devices the phone has seen on its network ("IP  MAC"), from the neighbour table. */
    public List<String> devicesOnNetwork() {
        List<String> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // The first line is the column header and is skipped.
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                // Column 1 is the IP and column 4 is the hardware address. Rows with too few
                // columns, or with an all-zero address, are left out.
                if (parts.length >= 4 && !"00:00:00:00:00:00".equals(parts[3])) {
                    devices.add(parts[0] + "  " + parts[3]);
                }
            }
        } catch (IOException e) {
            // no neighbour table to read: no devices seen
        }
        return devices;
    }

    @Override
    protected void onCleared() {
        getApplication().unregisterReceiver(receiver);
    }
}
