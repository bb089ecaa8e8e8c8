/*
 * Base screen for the PDF compression module. initBaseView sets the window flags and fetches
 * database before it calls the subclass's initViews. It then creates the presenter if none is set
 * and registers the activity with EventBus. Each IntObjectPair posted on the bus reaches
 * onMessageEvent on the main thread, which passes it to every entry in messageListeners; the
 * built-in onCloseEvent listener finishes the screen when the key is 1. onDestroy undoes the
 * registration and clears the presenter's reference back to the view.
 */
package com.raldator.module_pdf_compression.ui;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import pdf.compression.IntObjectPair;
import pdf.compression.WeakHolder;
import common.ui.statusbar.StatusBarUtils;

import h.b.o_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public abstract class BaseActivity<PRESENTER extends WeakHolder> extends BFYBaseActivity {

    public o_2 database;
    /**
     * Listeners run in insertion order. onCloseEvent is added after initViews, so listeners that a
     * subclass adds in initViews run before it.
     */
    public ArrayList<MessageListener> messageListeners = new ArrayList<>(); //监听消息
    /**
     * Either a subclass assigns it in initViews, or it comes from createPresenter; it can stay
     * null.
     */
    public PRESENTER presenter;

    /**
     * Only key 1 closes the screen; every other key, such as the 21 posted by the detail screens,
     * is ignored here.
     */
    public final void onCloseEvent(IntObjectPair objectPair) {
        if (objectPair.key == 1) {
            finish();
        }
    }

    /**
     * Shrinks the view to 92% on ACTION_DOWN and restores it on ACTION_UP, each over 50 ms.
     * Returning false leaves the event unconsumed, so click listeners on the view still fire.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.animate()
                                .scaleX(0.92f)
                                .scaleY(0.92f)
                                .setDuration(50)
                                .start();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        view.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(50)
                                .start();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Holds the most recently shown loading layer so RenderHandler can dismiss it; each
     * showLoadingDialog call replaces it.
     */
    public AnyLayer dialogLayer;

    /**
     * The layer ignores outside touches and the back key, so only code can close it. It slides in
     * from and out to the bottom, and bindData fills its content through setupLoadingLayer.
     */
    public void showLoadingDialog() {
        dialogLayer = AnyLayer.with(this);
        dialogLayer
                .contentView(R.layout.dialog_pdf_compression_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createBottomInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createBottomOutAnim(contentView);
                    }
                })
                .bindData(BaseActivity.this::setupLoadingLayer)
                .show();

    }

    @Override
    public int getBaseLayout() {
        return getLayoutRes();
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // database must be set before initViews, because subclasses query it there for
        // missing-file cleanup.
        database = o_2.z();
        initViews(savedInstanceState);
        // createPresenter runs only when initViews left presenter unset; the default returns null.
        if (presenter == null) {
            presenter = createPresenter();
        }
        getSwipeBackLayout();
        StatusBarUtils.setupWindow(getWindow());

        // Appended on every initBaseView call, after any listeners added in initViews.
        messageListeners.add(this::onCloseEvent);
        // The guard skips a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Subclasses override this to supply a presenter; the base version supplies none.
     */
    public PRESENTER createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release the presenter's reference to this view
        if (presenter != null) {
            // The presenter may be null when no subclass supplies one, so the weak reference is
            // only reached through the check above.
            WeakReference<?> viewRef = presenter.viewRef;
            if (viewRef != null) {
                viewRef.clear();
                presenter.viewRef = null;
            }
        }
        // Unregistering stops posted events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

    }

    /**
     * Reading size() on each pass means a listener added during dispatch is also called for the
     * same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntObjectPair event) {
        for (int i = 0; i < messageListeners.size(); i++) {
            messageListeners.get(i).onEvent(event);
        }
    }

    public interface MessageListener {
        void onEvent(IntObjectPair event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Receivers get a pair whose value is null whatever object is passed. For example,
     * postEvent(1, x) makes every registered BaseActivity finish through onCloseEvent.
     */
    public void postEvent(int key, Object object) {

        EventBus.getDefault().post(new IntObjectPair(key, null));
    }

    /**
     * PDFRenderActivity gets its own reading message; other screens keep the layout's text.
     */
    private void setupLoadingLayer(AnyLayer anyLayer) {

        TextView contentView = anyLayer.getView(R.id.tv_id_content);

        if (this instanceof PDFRenderActivity) {
            contentView.setText("正在读取PDF...");

        }

        ImageView center = anyLayer.getView(R.id.iv_dialog_production_center);
        // X stays at 0; Y moves from 10% to 50% of the parent height every 2000 ms, jumping back
        // to the start each time without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0.5f);

        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        center.startAnimation(translateAnimation);
    }
}
