/*
 * Lists rendered page bitmaps, each shown at full width with its own aspect ratio and with an
 * optional overlay bitmap on top. Tapping any page toggles the title bar and bottom menu of the
 * PDFRenderActivity reached through callback. When the title bar is visible, both bars slide out
 * over 250 ms and the content's side margins drop to zero. Otherwise both bars slide in and the
 * margins return to 20 dp.
 */
package pdf.compression;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.module_pdf_compression.ui.PDFRenderActivity;
import com.raldator.module_pdf_compression.ui.PDFRenderActivityHolder;
import com.raldator.module_pdf_compression.ui.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.blankj.utilcode.util.SizeUtils;

import common.modules.pdf.compression.model.PageBitmap;

import java.util.List;

public class WatermarkAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, so later changes to it show only after a notify call on the
     * adapter.
     */
    public List<PageBitmap> items;
    /**
     * Shown in the watermark view of each bound row whose page bitmap is present, when not null.
     */
    public Bitmap placeholder;
    /**
     * Typed as RenderCallback, but a click casts it to PDFRenderActivityHolder, so it must be one
     * by then.
     */
    public RenderCallback callback = null;

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class WatermarkViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootView;
        public ImageView albumImage;
        public ImageView watermarkImage;
        


        public WatermarkViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.clRootView);
            albumImage = itemView.findViewById(R.id.ivPdfAlbum);
            watermarkImage = itemView.findViewById(R.id.iv_watermark);
        }
    }

    public WatermarkAdapter(Context context, List<PageBitmap> items, RenderCallback callback, Bitmap placeholder) {
        this.items = items;
        this.callback = callback;

        this.placeholder = placeholder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_compression_add_watermark, parent, false);
        return new WatermarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A row whose page has no bitmap yet keeps the image and layout its recycled view had
        // before, but it still gets the click listener.
        if (items.get(position).getBitmap() != null) {
            WatermarkViewHolder albumHolder = (WatermarkViewHolder) holder;
            albumHolder.albumImage.setImageBitmap(items.get(position).getBitmap());
            // Height 0 with a dimensionRatio lets ConstraintLayout derive the height from the full
            // width. For example, a 1240 by 1754 bitmap gives ratio 1240:1754, so at 1080 px wide
            // the image is about 1528 px tall.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.dimensionRatio = items.get(position).getBitmap().getWidth() + ":" + items.get(position).getBitmap().getHeight();
            albumHolder.albumImage.setLayoutParams(layoutParams);

            // A null placeholder leaves the watermark view showing what it had.
            if (placeholder != null) {
                albumHolder.watermarkImage.setImageBitmap(placeholder);
            }
        }
        
        ((WatermarkViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback must be a PDFRenderActivityHolder, or this cast throws on click. The state
                // is read at click time, so every page toggles the same bars.
                PDFRenderActivityHolder listener = (PDFRenderActivityHolder) callback;
                // Only the title bar's visibility is checked; the bottom menu is always moved in
                // the same direction.
                if (listener.handler.owner.titleLayout.getVisibility() == View.VISIBLE) {
                    // 隐藏标题栏和底部栏
                    PDFRenderActivity activity = listener.handler.owner;
                    // Both bars use the same 250 ms accelerate-decelerate slide, and each hide
                    // listener is given the activity.
                    YoYo.with(Techniques.SlideOutDown).duration(250L).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .interpolate(new AccelerateDecelerateInterpolator()).withListener(new BottomBarHideListener(activity))
                            .playOn(activity.bottomMenu);
                    YoYo.with(Techniques.SlideOutUp).duration(250L).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .interpolate(new AccelerateDecelerateInterpolator()).withListener(new TitleBarHideListener(activity))
                            .playOn(activity.titleLayout);
                    // The cast needs contentLayout to sit inside a ConstraintLayout; zero margins
                    // let the content span the full width while the bars are hidden.
                    ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) listener.handler.owner.contentLayout.getLayoutParams();
                    marginParams.leftMargin = 0;
                    marginParams.rightMargin = 0;
                    // Setting the params back is what makes the view lay out again with the new
                    // margins.
                    listener.handler.owner.contentLayout.setLayoutParams(marginParams);
                } else {
                    // 显示标题栏和底部栏
                    PDFRenderActivity activity = listener.handler.owner;
                    YoYo.with(Techniques.SlideInUp).duration(250L).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .interpolate(new AccelerateDecelerateInterpolator()).withListener(new BottomBarShowListener(activity))
                            .playOn(activity.bottomMenu);
                    YoYo.with(Techniques.SlideInDown).duration(250L).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .interpolate(new AccelerateDecelerateInterpolator()).withListener(new TitleBarShowListener(activity))
                            .playOn(activity.titleLayout);
                    ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) listener.handler.owner.contentLayout.getLayoutParams();
                    // dp2px turns 20 dp into pixels; at density 2.75 that is 55 px.
                    marginParams.leftMargin = SizeUtils.dp2px(20.0F);
                    marginParams.rightMargin = SizeUtils.dp2px(20.0F);
                    listener.handler.owner.contentLayout.setLayoutParams(marginParams);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must not be null, since its size is read with no check.
        return items.size();
    }
}
