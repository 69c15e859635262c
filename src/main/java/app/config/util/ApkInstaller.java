/*
 * Checks whether a package is installed and opens the system installer for an APK given as a URI
 * or a file path. On API 24 and later, a path becomes a FileProvider URI whose authority is the
 * package name plus authoritySuffix, and the intent grants read access to it. Earlier versions get
 * a plain file URI. Each method catches any Throwable and reports it as false.
 */
package app.config.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.device.base.common.LogUtils;

import java.io.File;

public class ApkInstaller {

    /**
     * Must match the authority of the FileProvider declared in the manifest minus the package
     * name. Set it before any path-based install or getApkUri call on API 24 and later.
     */
    private static String authoritySuffix = ".fileprovider";
    public static void setAuthoritySuffix(String authoritySuffix) {
        ApkInstaller.authoritySuffix = authoritySuffix;
    }
    /**
     * 判断某个应用程序是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Any failure, including a package that is not found, is logged and reported as not
            // installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            LogUtils.e("ToSdk", "IsPkgInstalled (Throwable)", e);
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 安装apk
     */
    public static boolean installApkFromUri(Context context, Uri uri, boolean success) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // NEW_TASK lets a non-activity context, such as the application, start the
                // installer.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // success is used only as the value of the installer's EXTRA_RETURN_RESULT extra.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, success);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, success);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            LogUtils.e("ToSdk", "installApkByPath (Throwable)", e);
        }
        return false;
    }

    /**
     * 安装apk
     */
    public static boolean installApkFromPath(Context context, String path, boolean success) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = getApkUri(context, apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, success);
            } else {
                // 适配android7.0以前版本
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, success);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            LogUtils.e("ToSdk", "installApkByPath (Throwable)", e);
        }
        return false;
    }

    /**
     * 安装apk
     */
    public static boolean installApkFromPath(Context context, String path) {
        return installApkFromPath(context, path, false);
    }

    public static Uri getApkUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths; the install methods turn that into false.
            return FileProvider.getUriForFile(context, context.getPackageName() + authoritySuffix, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
