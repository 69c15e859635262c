/*
 * Collects a feedback category, a problem description, contact details and optional screenshots,
 * then submits them through SdkApiClient. Adding a screenshot goes through a storage permission
 * check, the system content picker and onActivityResult. The chosen image is then decoded and
 * re-saved as a JPEG on a background pool, added to the list on the main thread and uploaded by
 * CosUploadHelper. mPathUrlMap is the state these steps share: each screenshot enters mapped to
 * its own local path, and that value is replaced by the remote URL when the upload succeeds or the
 * entry is dropped when it fails. Submission is refused while any entry still maps to itself, so
 * only remote URLs are joined into the request.
 */
package com.to.withdraw.activity;

import app.config.ActivityStackManager;
import sdk.core.base.concurrent.ThreadFactoryBuilder;
import app.core.user.UserInfoManager;
import sdk.core.withdraw.adapter.CaptureAdapter;
import app.withdraw.helper.CosUploadHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.device.base.common.DeviceUtils;
import com.device.base.common.FileUtils;
import com.device.base.common.MachineUtils;
import com.device.base.common.StatusBarUtils;
import com.device.base.common.ToastUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.R;
import com.to.withdraw.dialog.WithdrawFeedbackSuccessDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the CaptureAdapter listener, so the adapter's add and delete actions drive image picking
 * and removal here.
 */
public class ToWithdrawFeedbackActivity extends BaseWithdrawActivity implements View.OnClickListener, CaptureAdapter.CaptureListener {

    /**
     * Request code for the runtime storage permission, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = 999;
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int STORAGE_CODE = 2;

    /**
     * 最大图片支持2M
     */
    private static final long MAX_FILE_LENGTH = 2 * 1024 * 1024;

    /**
     * Upper bound on description characters: a 501-character text is rejected with a toast, while
     * exactly 500 passes.
     */
    private static final int MAX_LENGTH = 500;

    /**
     * Zero-based position of the selected spinner option. It picks the input hint and is sent as
     * position + 1.
     */
    private int mFeedbackType;
    private TextView mEtProblem;
    private TextView mEtContactDetails;
    private TextView mTvScreenCapture;

    /**
     * Created lazily on the first picked image and shut down in onDestroy. Both image copying and
     * local file deletion run on it.
     */
    private ExecutorService mExecutor;

    private CaptureAdapter mAdapter;

    /**
     * key=文件路径 value=文件在服务器上的地址
     */
    private Map<String, String> mPathUrlMap = new ConcurrentHashMap<>();

    /**
     * Posts list and counter updates from pool threads to the main thread. Its pending posts are
     * cleared in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, ToWithdrawFeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_feedback);

        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, findViewById(R.id.fl_title));

        // The chosen index drives both the problem hint and the submitted type.
        Spinner spinner = findViewById(R.id.spinner);
        String[] options = getResources().getStringArray(R.array.to_wd_feedback_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.to_item_feedback_select, options);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mFeedbackType = position;
                // The hint is refreshed on every selection, including the initial one the spinner
                // reports.
                initContactTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setPopupBackgroundResource(R.drawable.to_bg_feedback_input);

        mEtProblem = findViewById(R.id.et_problem);
        mEtContactDetails = findViewById(R.id.et_contact_details);
        mTvScreenCapture = findViewById(R.id.tv_screen_capture);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The list starts empty and grows only through updateUi.
        mAdapter = new CaptureAdapter(this, new ArrayList<>());
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initContactTitle() {
        // Option index 3 (the fourth entry) switches to the alternate hint; every other index uses
        // the default one.
        int resId = mFeedbackType == 3 ? R.string.to_wd_input_problem2 : R.string.to_wd_input_problem;
        EditText editText = findViewById(R.id.et_problem);
        editText.setHint(resId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            doFeedback();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: rapid repeat click, blank
     * description, over-length description, blank contact, no network, screenshot still uploading.
     * Only when all pass is the request sent.
     */
    private void doFeedback() {
        if (DeviceUtils.isFastClick()) {
            return;
        }

        String feedbackContent = mEtProblem.getText().toString();
        String contactDetails = mEtContactDetails.getText().toString();
        // The trim check makes whitespace-only text count as empty, so "   " is rejected like "".
        if (TextUtils.isEmpty(feedbackContent) || TextUtils.isEmpty(feedbackContent.trim())) {
            ToastUtils.show(R.string.to_wd_plz_input_feedback);
        } else {
            if (feedbackContent.length() > MAX_LENGTH) {
                ToastUtils.show(R.string.to_wd_size_over_500);
                return;
            }

            if (TextUtils.isEmpty(contactDetails) || TextUtils.isEmpty(contactDetails.trim())) {
                ToastUtils.show(R.string.to_wd_plz_input_contact_details);
            } else {
                if (!MachineUtils.isNetworkAvailable(ActivityStackManager.getApplication())) {
                    ToastUtils.show(R.string.to_wd_network_error);
                    return;
                }
                // A screenshot still holds its local path until its upload answers.
                for (Map.Entry<String, String> entry : mPathUrlMap.entrySet()) {
                    if (entry.getKey().equals(entry.getValue())) {
                        ToastUtils.show(R.string.to_wd_screen_capture_uploading);
                        return;
                    }
                }

                // Server types are one-based: spinner position 0 is sent as "1", and position 3 as
                // "4".
                int type = mFeedbackType + 1;
                SdkApiClient.submitFeedback(UserInfoManager.getInstance().getSessionKey(), String.valueOf(type), contactDetails, feedbackContent,
                        getImgUrls(), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(int code, String entity) {
                                // The response can arrive after the user has left, so the dialog
                                // is shown only while the activity is not finishing.
                                if (!isFinishing()) {
                                    WithdrawFeedbackSuccessDialog.showSuccess(getSupportFragmentManager());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The server's own message is shown as is.
                                ToastUtils.show(msg);
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a non-OK result and is ignored. A null result intent is also
        // skipped.
        if (Activity.RESULT_OK == resultCode) {
            if (STORAGE_CODE == requestCode && data != null) {
                Uri uri = data.getData();
                dealSelectedImage(uri);
            }
        }
    }

    /**
     * Without the permission it only requests it; the picker opens when onRequestPermissionsResult
     * calls back in after a grant.
     */
    private void checkPermissionAndSelect() {
        // API 23 及以上需要动态申请权限
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else {
            // The picker lets any content provider supply an image, returned as a Uri in the
            // result intent.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // 只选择图片
            intent.setType("image/*");
            startActivityForResult(intent, STORAGE_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PERMISSION_CODE == requestCode) {
            // Any denial ends here silently, and the user has to tap add again to retry.
            if (hasAllPermissionsGranted(grantResults)) {
                checkPermissionAndSelect();
            }
        }
    }

    private void dealSelectedImage(Uri uri) {
        // With no core threads and a SynchronousQueue, a task runs on an idle thread or a new one,
        // and idle threads end after 60 seconds.
        if (mExecutor == null) {
            // 在子线程中处理图片
            mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    new ThreadFactoryBuilder()
                            .setNameFormat("copy-pool-%d")
                            .build());
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A Uri that cannot be resolved to a path ends the task with no toast.
                    String imgPath = FileUtils.getRealPathFromUri(ToWithdrawFeedbackActivity.this, uri);
                    if (TextUtils.isEmpty(imgPath)) {
                        return;
                    }

                    File file = new File(imgPath);
                    // The copy goes to the OBB directory when one exists, otherwise to the
                    // external storage root.
                    String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    if (getObbDir() != null) {
                        targetPath = getObbDir().getAbsolutePath();
                    }

                    targetPath = targetPath + File.separator + file.getName();

                    // Duplicates are found by file name alone: any picked image whose name matches
                    // an existing entry is rejected.
                    if (mPathUrlMap.containsKey(targetPath)) {
                        ToastUtils.show(R.string.to_wd_screen_capture_exists);
                        return;
                    }

                    Bitmap bitmap = FileUtils.decodeBitmapFile(imgPath);
                    // A file that cannot be decoded as a bitmap gets the format toast, and nothing
                    // is added.
                    if (bitmap == null) {
                        ToastUtils.show(R.string.to_wd_screen_capture_format);
                    } else {
                        // The image is re-encoded as JPEG at quality 80. The size limit applies to
                        // this copy, not to the picked source.
                        FileUtils.saveBitmapToFile(bitmap, targetPath, 80, Bitmap.CompressFormat.JPEG);
                        File targetFile = new File(targetPath);
                        // The limit is 2 * 1024 * 1024 = 2097152 bytes; because of >=, a copy of
                        // exactly that size is also deleted and rejected.
                        if (targetFile.length() >= MAX_FILE_LENGTH) {
                            FileUtils.deleteFile(targetFile);
                            ToastUtils.show(R.string.to_wd_screen_capture_size);
                        } else {
                            // Mapping the path to itself marks the screenshot as pending until the
                            // upload callback replaces or removes the value.
                            mPathUrlMap.put(targetPath, targetPath);
                            updateUi(targetPath);

                            // The entry is shown before uploading, so the list reflects the image
                            // while its upload is still pending.
                            uploadCaptureImage(targetPath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On success the remote URL replaces the local path as the entry's value; on failure the entry
     * is dropped. Either way the local copy is then deleted.
     */
    private void uploadCaptureImage(String filePath) {
        CosUploadHelper.upload(this, filePath, new CosUploadHelper.UploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                // If the user removed the screenshot during the upload, its key is gone, so the
                // URL is not re-added.
                if (mPathUrlMap.containsKey(filePath)) {
                    mPathUrlMap.put(filePath, imageUrl);
                }

                deleteImage(filePath);
            }

            @Override
            public void onFailure(int resultCode, String message) {
                // Same guard as on success; a failure for an already removed screenshot changes
                // nothing.
                if (mPathUrlMap.containsKey(filePath)) {
                    mPathUrlMap.remove(filePath);
                }

                deleteImage(filePath);
            }
        });
    }

    /**
     * 图片上传后，删除本地缓存图片
     */
    private void deleteImage(final String filePath) {
        // The field is read once because onDestroy nulls it. Once it is null, the deletion is
        // skipped.
        ExecutorService executor = mExecutor;
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.deleteFile(new File(filePath));
                }
            });
        }
    }

    private void updateUi(final String imgPath) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The adapter and the counter are both changed on the main thread, in this order,
                // so the count read includes the new item.
                mAdapter.addItem(imgPath);
                updateCaptureCount();
            }
        });
    }

    private void updateCaptureCount() {
        int count = mAdapter.getCount();
        // The text combines the adapter's current count with CaptureAdapter.MAX through the string
        // resource.
        mTvScreenCapture.setText(getString(R.string.to_wd_screen_capture_current, count, CaptureAdapter.MAX));
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array returns true. checkPermissionAndSelect then checks the permission
        // again and requests it once more if it is still missing.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    private boolean hasPermission() {
        // Below API 23 the permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExecutor != null) {
            // Tasks already handed to the pool may still finish; nulling the field makes later
            // deleteImage calls skip their work.
            mExecutor.shutdown();
            mExecutor = null;
        }

        // Drops pending list updates so that none run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAddClick() {
        checkPermissionAndSelect();
    }

    /**
     * Removing the entry drops its URL from the next submission, and if the upload was still
     * pending it no longer blocks submit.
     */
    @Override
    public void onDeleteClick(String imgPath) {
        mPathUrlMap.remove(imgPath);
        updateCaptureCount();
    }

    /**
     * Joins the map's values with commas and no trailing separator: two URLs give "u1,u2", one
     * gives "u1", and an empty map gives "". The order is the ConcurrentHashMap's iteration order,
     * not the order the images were added.
     */
    private String getImgUrls() {
        Iterator<String> iterator = mPathUrlMap.values().iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }

        return builder.toString();
    }
}
