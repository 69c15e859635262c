// Stand-in for the upload of feedback screenshots to the cloud object store (not reachable here): keeps a copy of the file in the app's storage and answers with its address.
package app.withdraw.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class CosUploadHelper {

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(int code, String message);
    }

    private CosUploadHelper() {
    }

    /** Uploads on the calling thread; answers a second later on the main thread, as a network call would. */
    public static void upload(Context context, String path, UploadCallback callback) {
        File source = new File(path);
        File target = new File(new File(context.getFilesDir(), "cos"), System.nanoTime() + "-" + source.getName());
        Handler main = new Handler(Looper.getMainLooper());
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            main.postDelayed(() -> callback.onSuccess(target.toURI().toString()), 1000);
        } catch (IOException e) {
            main.postDelayed(() -> callback.onFailure(-1, String.valueOf(e.getMessage())), 1000);
        }
    }
}
