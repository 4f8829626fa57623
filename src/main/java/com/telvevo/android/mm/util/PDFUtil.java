/*
 * Opens a local PDF file in whichever installed app handles the PDF type, using a view intent. If
 * starting that app throws, it shows a long toast asking the user to install a PDF reader.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PDFUtil {
    public static void openPdfReader(Activity act, File localPdfFile) {
        try {
            Intent intentPdfViewer = new Intent(Intent.ACTION_VIEW);
            intentPdfViewer.addCategory(Intent.CATEGORY_DEFAULT);
            intentPdfViewer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(localPdfFile);
            intentPdfViewer.setDataAndType(uri, "application/pdf");
            act.startActivity(intentPdfViewer);
        } catch (Exception e) {
            ToastUtil
                    .toast(
                            act,
                            "您没有安装PDF阅读程序，请到各大应用商店下载。推荐安装Adobe Acrobat。",
                            ToastUtil.LONG);
        }
    }
}
