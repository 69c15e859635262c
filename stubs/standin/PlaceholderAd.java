// Stand-in ad network shared by the ad SDK stand-ins: fill per placement, answers on the main thread, and a placeholder ad in a dialog.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class PlaceholderAd {
    /** Placements the network has no ad for; an empty or null id never fills. */
    public static final Set<String> NO_FILL = new HashSet<>();

    private PlaceholderAd() {
    }

    public static boolean hasFill(String placementId) {
        return placementId != null && !placementId.isEmpty() && !NO_FILL.contains(placementId);
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A plain grey block with the word 广告 and the network's name. */
    public static View view(Context context, String network) {
        TextView view = new TextView(context);
        view.setText("广告 · " + network);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF607D8B);
        view.setMinimumHeight(200);
        return view;
    }

    /**
     * Shows the placeholder over the activity; a tap on it is a click, its 关闭 button closes it.
     */
    public static Dialog show(Activity activity, String network, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        View ad = view(activity, network);
        ad.setOnClickListener(v -> onClick.run());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF37474F);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** A splash: the placeholder filling its place, a tap on it is a click, its 跳过 button skips. */
    public static View splash(Context context, String network, Runnable onClick, Runnable onSkip) {
        FrameLayout root = new FrameLayout(context);
        View ad = view(context, network);
        ad.setOnClickListener(v -> onClick.run());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0xFF37474F);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> onSkip.run());
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        return root;
    }
}
