/*
 * Starts downloading a newer app build from the About screen. If the latest version or its URL is
 * unknown, it only shows a toast. Otherwise it compares the version numbers as doubles and, when
 * the current one is lower, queues a DownloadManager request into the public Downloads folder. The
 * file name and the returned download id are kept in static fields of MainActivity. When the
 * current version is not lower, it shows the already-latest toast.
 */
package com.calrovia.ui.acitvity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * com.calrovia.ui.acitvity·VersionUpdateClickListener
 */
class VersionUpdateClickListener implements View.OnClickListener {
    
    AboutListsenseActivity activity;
    
    VersionUpdateClickListener(AboutListsenseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.version == null || "".equals(activity.version) || activity.url == null || "".equals(activity.url)) {
            Toast.makeText(activity, R.string.cannot_access_lasterversion, Toast.LENGTH_SHORT).show();
        } else {
            // Versions are compared as decimal numbers, so "1.2" is older than "1.3". A value that
            // is not a number, such as "1.2.3", throws NumberFormatException here, outside the try
            // block.
            if (Double.parseDouble(activity.currentVersion) < Double.parseDouble(activity.version)) {  
                Uri uri = Uri.parse(activity.url);  
                DownloadManager.Request request = new DownloadManager.Request(uri); 
                // The download may use mobile data or Wi-Fi but not roaming, and its MIME type
                // comes from the URL's file extension.
                request .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI); 
                request.setAllowedOverRoaming(false);   
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();  
                String mimeString = mimeTypeMap.getMimeTypeFromExtension( MimeTypeMap.getFileExtensionFromUrl(activity.url));  
                request.setMimeType(mimeString);  
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE );  
                request.setVisibleInDownloadsUi(true);  
                // For version 2.1, the file is named HealthApp_v2.1.apk.
                MainActivity.downloadFilename = "HealthApp_v" + activity.version + ".apk";
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, MainActivity.downloadFilename);    
                try {   
                    // Any existing file with that name in Downloads is deleted before the request
                    // is queued. Any exception, including one from enqueue, is only printed and
                    // leaves downloadID unchanged.
                    File path =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);   
                    File file = new File(path,MainActivity.downloadFilename);  
                    if(file.exists()){  
                        file.delete();  
                    }  
                    MainActivity.downloadID = activity.downloadManager.enqueue(request);  
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            } else
                // already latest version
                Toast.makeText(activity, R.string.current_is_lastestversion, Toast.LENGTH_SHORT).show();
        }
            
    }
}
