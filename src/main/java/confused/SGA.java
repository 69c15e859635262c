package confused;

import sdk.core.config.cloud.CloudConfig;
import app.sdk.umeng.StatEvent;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lib.common.base.BaseActivity;
import com.device.base.common.LogUtils;
import com.lib.common.utils.PrefStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.SdkMarker;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.extra.IntentExtras;
import com.aldenex.wifimaster.ve.ay.wf.popup.PopupData;
import com.aldenex.wifimaster.ve.ay.wf.popup.PopupFactory;
import com.aldenex.wifimaster.ve.ay.wf.SGManager;

import java.util.Random;

import sga.SGA00;
import sga.SGA01;
import sga.SGA02;
import sga.SGA03;
import sga.SGA04;
import sga.SGA05;
import sga.SGA06;
import sga.SGA07;
import sga.SGA08;
import sga.SGA09;
import sga.SGA10;
import sga.SGA11;
import sga.SGA12;
import sga.SGA13;
import sga.SGA14;
import sga.SGA15;
import sga.SGA16;
import sga.SGA17;
import sga.SGA18;
import sga.SGA19;

public class SGA extends BaseActivity implements SdkMarker, View.OnClickListener  {
    private static final Class<?>[] pageClasses = new Class[]{
            SGA00.class,SGA01.class,SGA02.class,SGA03.class,SGA04.class,SGA05.class,SGA06.class,SGA07.class,SGA08.class,SGA09.class,
            SGA10.class,SGA11.class,SGA12.class,SGA13.class,SGA14.class,SGA15.class,SGA16.class,SGA17.class,SGA18.class,SGA19.class
    };
    // Picks one of the page classes at random.
    public static Class<?> randomPageClass() {
        return pageClasses[new Random().nextInt(pageClasses.length)];
    }

    private boolean isStarted;
    private boolean hasStartedCountDown;
    @IntentExtras.EntryType
    private int popupType;
    private PopupData popupData;

    View root;
    ImageView closeIcon;
    LottieAnimationView animationView;
    TextView titleView;
    TextView subtitleView;
    TextView action1View;
    TextView action2View;
    CheckBox noTipsCheckBox;
    View closeView;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return popupData == null ? 0 : popupData.getLayoutRes();
    }

    @Override
    public void onBackPressed() {
        // 不返回
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        popupType = IntentExtras.getEntryType(getIntent());
        popupData = PopupFactory.getPopupData(popupType);
        super.onCreate(savedInstanceState);
        if (popupData == null) {
            finish();
            return;
        }
        initViews();
        bindData();
    }

    @Override
    protected void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
        if (!hasStartedCountDown) {
            hasStartedCountDown = true;
            if (action2View != null) {
                startCountDown(action2View);
            } else if (action1View != null) {
                startCountDown(action1View);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    private void initViews() {
        root = findViewById(R.id.root);
        closeIcon = findViewById(R.id.iv_close);
        closeView = findViewById(R.id.v_close);

        animationView = findViewById(R.id.lottie_animation);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        action1View = findViewById(R.id.tv_action1);
        action2View = findViewById(R.id.tv_action2);
        noTipsCheckBox = findViewById(R.id.rb_no_tips);

        root.setOnClickListener(this);

    }

    private void bindData() {
        boolean preloadEnabled = CloudConfig.isPreloadEnabled();
        if (CloudConfig.isReportEnabled()) {
            closeIcon.setOnClickListener(closeClickListener);
        } else {
            closeView.setOnClickListener(closeClickListener);
        }
        noTipsCheckBox.setVisibility(preloadEnabled ? View.VISIBLE : View.GONE);
        SGManager.saveGuideShow();
        SGManager.onShowPopup(popupType);

        if (titleView != null) {
            titleView.setText(Html.fromHtml(resolveRandomRange(popupData.getTitle())));
        }
        if (subtitleView != null) {
            subtitleView.setText(Html.fromHtml(resolveRandomRange(popupData.getSubtitle())));
        }
        if (action1View != null) {
            action1View.setText(Html.fromHtml(resolveRandomRange(popupData.getAction1Text())));
            action1View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    closePopup(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (action2View != null) {
            action2View.setText(Html.fromHtml(resolveRandomRange(popupData.getAction2Text())));
            action2View.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    closePopup(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (animationView != null) {
            final String animationAssetsFolder = popupData.getLottieFolder();
            if (animationAssetsFolder != null) {
                animationView.setAnimation(animationAssetsFolder + "/data.json");
                animationView.setImageAssetsFolder(animationAssetsFolder + "/images");
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
            } else if (popupData.getImageRes() != 0) {
                animationView.setImageResource(popupData.getImageRes());
            }
        }
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (noTipsCheckBox.isChecked()) {
               recordNoPrompt();
            }
            cancelCountDown();
            finish();
            overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public void onCloseClicked() {
        closePopup(2);
    }

    public void recordNoPrompt() {
        PrefStore.getInstance("cleaner_cache")
                .put("SP_KEY_EXTERNAL_NEVER_NOTIFY" + popupType, System.currentTimeMillis());
        String noPromptEventName = "";
        switch (popupType) {
            case 6:
                noPromptEventName = "click_no_prompt_from_home_popup";
                break;
            case 7:
                noPromptEventName = "click_no_prompt_from_unlock_popup";
                break;
            case 8:
                noPromptEventName = "click_no_prompt_from_switch_network_popup";
                break;
            case 9:
                noPromptEventName = "click_no_prompt_from_charge_popup";
                break;
            case 13:
                noPromptEventName = "click_no_prompt_from_unplug_popup";
                break;
        }
        if (!TextUtils.isEmpty(noPromptEventName)) {
            StatEvent.create(noPromptEventName).send();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId()==R.id.root){
            onCloseClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown(final TextView textView) {
        int countDownSec = popupData.getButtonColor();
        LogUtils.d("SuperGuideManager", "countDownSec = " + countDownSec);
        if (countDownSec > 0) {
            final String text = textView.getText().toString();
            countDownTimer = new CountDownTimer(countDownSec * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int i = (int) (millisUntilFinished / 1000);
                    textView.setText(text + String.format("(%ds)", i + 1));
                }

                @Override
                public void onFinish() {
                    textView.setText(text);
                    if (isStarted) {
                        closePopup(3);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    // Replaces a "[from-to]" range in the text with a random number from that range.
    private String resolveRandomRange(String title) {
        try {
            if (title.contains("-") && title.contains("[") && title.contains("]")) {
                final String range = title.substring(title.indexOf("["), title.indexOf("]") + 1);
                final String replaceTitle = title.replace(range, "%s");
                final String[] rangeStrings = range.replace("[", "").replace("]", "").split("-");
                final int from = Integer.valueOf(rangeStrings[0]);
                final int to = Integer.valueOf(rangeStrings[1]);
                final int percent = new Random().nextInt(to - from + 1) + from;
               return replaceTitle.replace("%s", String.valueOf(percent));
            }
        } catch (Exception e) {
           return title;
        }
        return title;
    }

    // clickType: 1 action button, 2 background, 3 countdown finished
    private void closePopup(int clickType) {
        cancelCountDown();
        switch (popupType) {
            case 8:
                WOA.startWithType(this, popupType);
                break;
            case 9:
            case 13:
                CA.startWithSource(this, popupType);
                break;
            case 6:
            case 7:
                Acc.startWithSource(this, popupType);
                break;
        }
        SGManager.onClickPopup(popupType, clickType);
        finish();
        overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
    }
}
