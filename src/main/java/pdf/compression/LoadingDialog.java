/*
 * Shows a title-less dialog that cannot be cancelled, holding the view_progress layout with a
 * spinner animation and a waiting text. On large screens, onCreate narrows the window to 360 dp
 * when that is less than the screen width. Whether the screen is large is worked out once per
 * process and kept in a static field.
 */
package pdf.compression;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.raldator.module_pdf_compression.ui.R;

public class LoadingDialog extends Dialog {
    public Context context;
    public TextView waitingText;

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Back presses and outside taps cannot dismiss it, so it stays until dismiss is called.
        setCancelable(false);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.view_progress, null);
        waitingText = view.findViewById(R.id.waiting_tv);
        this.context = context;
        setContentView(view);
    }

    /**
     * Null until the first onCreate and shared by all instances, so a later configuration change
     * is not read again.
     */
    public static Boolean sLargeScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (sLargeScreen == null) {
            Configuration config = context.getResources().getConfiguration();

            // Both the large and the xlarge size classes count as large here.
            sLargeScreen = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        }
        if (sLargeScreen) {

            DisplayMetrics outMetrics = new DisplayMetrics();
            ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(outMetrics);
            // Converts 360 dp to pixels; at 480 dpi, 480 / 160 * 360 gives 1080 px.
            int width = (int) (outMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * 360);
            // Only ever narrows the window: on a screen no wider than that value, the default
            // width stays.
            if (width < outMetrics.widthPixels) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = width;
                getWindow().setAttributes(params);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Starts the spinner on any focus change, whether focus is gained or lost. The spinner's
        // background must be an AnimationDrawable or the cast throws.
        AnimationDrawable an = (AnimationDrawable) ((ImageView) findViewById(R.id.spinnerImageView)).getBackground();
        an.start();
    }
}
