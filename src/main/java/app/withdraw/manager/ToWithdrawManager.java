/*
 * Supplies the coin's name text and icon from the app's resources through ActivityStackManager's
 * Application, so ActivityStackManager.init must have run before either getter. coinRate is a
 * public mutable static, and any caller can change it.
 */
package app.withdraw.manager;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.to.tosdk.R;

import app.config.ActivityStackManager;

/**
 * The coins of the withdraw pages: their name, icon and rate.
 */
public final class ToWithdrawManager {

    /** Coins shown for one yuan. */
    public static float coinRate = 10000f;

    private ToWithdrawManager() {
    }

    public static String getDefaultCoinText() {
        return ActivityStackManager.getApplication().getString(R.string.to_wd_coin);
    }

    public static Drawable getCoinDrawable() {
        return ContextCompat.getDrawable(ActivityStackManager.getApplication(), R.drawable.to_ic_coin);
    }
}
