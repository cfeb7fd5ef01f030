/*
 * Handles DownloadManager broadcasts and opens the package installer on a finished download. It
 * does this only when the download's id matches the id saved under "downloadid" in the
 * "downloadapp" preferences. Notification-click broadcasts arrive here but do nothing.
 */
package www.chenhua.com.cn.scienceplatformservice.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 when the extra is missing; the saved id defaults to 0, so a missing extra never
            // matches.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            installApk(context, downloadApkId);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
        }

    }

    private void installApk(Context context, long downloadApkId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("downloadapp", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved, so then only a download id of 0 would pass
        // the check below.
        long downversionid = sharedPreferences.getLong("downloadid", 0);
        Log.e("Version----", downversionid + "----->" + downloadApkId);
        //判断是否是保存的下载任务ID
        if (downloadApkId == downversionid) {
            DownloadManager dManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            //获取下载后的保存地址
            Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadApkId);
            // A null URI means the system has no downloaded file for this id, so a failure toast
            // is shown instead.
            if (downloadFileUri != null) {
                //实现安装功能
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                // NEW_TASK is needed because a receiver's Context is not an Activity; the read
                // grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            } else {
                ToastUtil.show(context, "下载失败");
            }
        }
    }


}
