/*
 * Static helpers for the PDF screens. They build a PDFCompressionFileInfo from a File and format
 * its modified time. Others give the output folder under external storage, delete and share files,
 * and shorten names. The rest provide a 500 ms tap throttle, press-scale effects, and sizing a
 * placeholder view from a callback result.
 */
package pdf.compression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;

import com.blankj.utilcode.util.AppUtils;
import g.l.a.a;
import g.l.a.b;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PdfUtils {
    
    public static PDFCompressionFileInfo buildFileInfo(File file) {
        PDFCompressionFileInfo info = new PDFCompressionFileInfo();
        info.setName(file.getName());
        info.setPath(file.getPath());
        Log.e("2009", " pdf: " + file.getPath());
        info.setSize(file.length());

        // Name, path, size and time all come straight from the File, so its lastModified and
        // length values are read at this moment.
        info.setTime(formatModifiedTime(file));
        int dotIndex = file.getName().lastIndexOf(".");
        if (dotIndex > 0) {
            file.getName().substring(dotIndex + 1);
        }
        return info;
    }

    public static String formatModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        long time = file.lastModified();
        // A new formatter on each call, since SimpleDateFormat keeps mutable state and is not
        // thread-safe. It gives 24-hour time in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    public static File getOutputDir() {
        // The folder is named after the app and created on first use; if mkdirs fails, the path is
        // still returned.
        File path = new File(Environment.getExternalStorageDirectory(), AppUtils.getAppName());
        if (!path.exists()) path.mkdirs();
        return path;
    }

    /**
     * Returns false when the file is absent or delete fails. A null path throws
     * NullPointerException in the File constructor, which is caught, so it also gives false.
     */
    public static boolean deleteFile(String path) {
        boolean result = false;
        try {
            File f = new File(path);
            if (f.exists()) {
                result = f.delete();
            }
        } catch (NullPointerException e) {
        }
        return result;
    }

    /**
     * Lets the window draw into the display cutout. The callback's result sizes the given view
     * through adjustHeightToContent.
     */
    public static void setupScreenView(Activity activity, View view) {
        b.b().a(activity);
        b.b().a(activity, info -> adjustHeightToContent(view, info));
    }
    
    public static String ellipsize(String filename) {
        // A null or empty name gives null. A name longer than ten characters keeps its first ten
        // plus three dots, so a 14-character name becomes 13 characters.
        if (TextUtils.isEmpty(filename)) return null;
        if (filename.length() > 10) {
            return filename.substring(0, 10) + "...";
        }
        return filename;
    }

    public static void shareFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Starting an activity from a context that is not an activity needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A broad MIME type, so the chooser lists apps that accept any application file type.
        intent.setType("application/*");
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void bindPressEffect(Activity activity, View view) {
        view.setOnTouchListener(new ActivityPressScaleListener(activity));
    }
    
    public static long lastClickTime;
    /**
     * Same 500 ms rule as ClickThrottle but with its own lastClickTime, so a tap accepted there
     * does not block one here.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * When rect.a is true and rect.b is not empty, the height is the bottom of the first rect in
     * rect.b. Otherwise the height is 10 dp.
     */
    public static void adjustHeightToContent(View placeholder, a.b rect) {
        // Set height of placeholder to height of cutout
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();

        if (rect.a && rect.b.size() > 0) {
            params.height = rect.b.get(0).bottom;
        } else {
            // Hide placeholder if there is no cutout
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Rounds 10 dp to the nearest pixel; at density 2.75, 27.5 + 0.5 gives 28 px.
            params.height = (int) (10 * density + 0.5f);
        }
        placeholder.setLayoutParams(params);
    }
}
