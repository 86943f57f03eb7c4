/*
 * Stand-in for Umeng's UmengUpdateAgent (com.umeng.update, not served by any registry). The app asks
 * its own server for updates, so the settings calls do nothing; showUpdateDialog shows a plain dialog
 * with the update's version and text. "立即更新" hands the download link on to the system
 * (ACTION_VIEW); "忽略此版本" keeps the update's md5 in UpdateConfig. In force mode the dialog offers
 * neither ignoring nor cancelling.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse updateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + updateInfo.version)
                .setMessage(updateInfo.update_log)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.path)));
                    }
                });
        if (UpdateConfig.isUpdateForce()) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null)
                    .setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UpdateConfig.setIgnoreMd5(context, updateInfo.new_md5);
                        }
                    });
        }
        builder.show();
    }
}
