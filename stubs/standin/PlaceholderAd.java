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

    /** The placeholder in a frame: a tap on it is a click; the button's word and action are given. */
    public static FrameLayout framed(Context context, String network, int height, Runnable onClick,
                                     String button, Runnable onButton) {
        FrameLayout root = new FrameLayout(context);
        View ad = view(context, network);
        ad.setOnClickListener(v -> onClick.run());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView action = new TextView(context);
        action.setText(button);
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(0xFF37474F);
        action.setPadding(24, 12, 24, 12);
        action.setOnClickListener(v -> onButton.run());
        root.addView(action, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        return root;
    }

    /**
     * Shows the placeholder over the activity; a tap on it is a click, its 关闭 button closes it.
     */
    public static Dialog show(Activity activity, String network, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(framed(activity, network, 600, onClick, "关闭", dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** A splash: the placeholder filling its place, a tap on it is a click, its 跳过 button skips. */
    public static View splash(Context context, String network, Runnable onClick, Runnable onSkip) {
        return framed(context, network, ViewGroup.LayoutParams.MATCH_PARENT, onClick, "跳过", onSkip);
    }
}
