/*
 * Static helpers shared by the screens: a network check, alerts, HTML stripping, opening links or
 * the music app, deleting a cover file and the storage permission.
 */
package com.telnora.shortcut.deegg.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import java.io.File;
import java.io.IOException;

public class AppUtils {

    private static final String DEEZER_PACKAGE = "deezer.android.app";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; the share test's no-network case
        // sets up exactly that.
        return info != null && info.isConnected();
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static String stripHtml(String html) {
        // Entities are decoded and tags dropped, so "Rock &amp; Roll" comes back as "Rock & Roll".
        return Html.fromHtml(html).toString();
    }

    /**
     * Opens the link; the music app takes it where it is installed.
     */
    public static void openDeezer(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Starts the music app, or opens its store page where it isn't installed.
     */
    public static void launchDeezer(Context context) {
        // Null also when the package has no launcher activity, which sends that case to the store
        // page too.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(DEEZER_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + DEEZER_PACKAGE));
        }
        context.startActivity(intent);
    }

    public static void deleteFile(String path, Context context) throws IOException {
        File file = new File(path);
        // A missing file is not an error; only an existing file that cannot be deleted throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete " + path);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        // The answer arrives later in the activity's onRequestPermissionsResult with request code
        // 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
