/*
 * Robolectric tests of MainActivity that check its bottom bar, the tiles that open feature screens
 * once a permission is answered, the article screens, the settings list, refused permissions and
 * the repeat-click guard. Each test starts a new MainActivity with the static
 * ClickThrottle.lastClickTime set to 0. The tests chain the helpers in order: `tap` clicks and
 * returns the started intent, `open` builds that screen, and `answer` replies to the screen's last
 * permission request.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldator.hot_words.HotWordsActivity;
import com.raldator.module_pdf_compression.ui.PDFAllFileActivity;
import com.raldator.module_wechat_caller.ui.WeChatCallerMainActivity;
import com.raldator.videoclean.ui.VideoCleanActivity;
import com.raldator.wifi_detail_type.ui.WIFIDetailTypeGuideActivity;
import com.vr9.cv62.tvl.fragment.*;

import hotwords.ClickThrottle;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import shared.app.main.common.AppSettingsConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Checked element by element in order against what the app requests, so the order here must
     * match the app's.
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    MainActivity main;

    @Before
    public void start() {
        // Zero puts the last click far in the past, so the first tap of the test is not dropped as
        // a quick repeat.
        ClickThrottle.lastClickTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The fragment currently in the fl_content container, or null if there is none.
     */
    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    // taps a bar item, then a view of its fragment; returns the screen that tap started
    Intent tap(int tab, int view) {
        main.findViewById(tab).performClick();
        // Zeroed between the two clicks, so the view click counts as fresh and is not dropped as a
        // quick repeat of the bar click.
        ClickThrottle.lastClickTime = 0;
        main.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing; the intent is removed from the queue once it is read.
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent fails here with a NullPointerException rather than an assertion message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // answers the activity's last permission request; returns its request code
    static int answer(Activity a, String[] asked, boolean grant) {
        // If no request was made, r is null and the next line throws.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(asked, r.requestedPermissions);
        // Granted only on success, so the screen's later permission checks see the same answer it
        // was given.
        if (grant) shadowOf(a).grantPermissions(asked);
        int[] res = new int[asked.length];
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; the array is filled so that every
        // permission gets the same answer.
        Arrays.fill(res, grant ? 0 : -1);
        a.onRequestPermissionsResult(r.requestCode, asked, res);
        return r.requestCode;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsHomeAndEachBarItemItsTab() {
        Calendar c = Calendar.getInstance();
        HomeFragment home = (HomeFragment) shown();
        assertEquals(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), home.tv_day.getText().toString());
        // Calendar months count from 0, so March gives 2 + 1, "3月".
        assertEquals((c.get(Calendar.MONTH) + 1) + "月", home.tv_month.getText().toString());
        assertEquals("掌上PDF助手", home.tv_app_name.getText().toString());
        Class<?>[] tabs = {HomeFragment.class, TabTwoFragment.class, TabThreeFragment.class, SettingFragment.class};
        // Runs from the settings tab back to home, so each click changes the tab. The (i + 1) % 4
        // check also covers i = 3, where home, selected at start, must lose its selection.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(MainActivity.TAB_IDS[i]).performClick();
            assertEquals(tabs[i], shown().getClass());
            assertTrue(main.findViewById(MainActivity.TAB_IDS[i]).isSelected());
            assertFalse(main.findViewById(MainActivity.TAB_IDS[(i + 1) % 4]).isSelected());
        }
    }

    @Test
    public void pdfTileAsksStorageThenOpensList() {
        tap(R.id.tv_tab_home, R.id.iv_tab_one);
        assertEquals("存储权限:用于读取系统的pdf、word等文件", ShadowToast.getTextOfLatestToast());
        // The grant's callback starts the list, which is read on the next line.
        assertEquals(102, answer(main, STORAGE, true));
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(PDFAllFileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("YOUR_APP_ID", i.getStringExtra("security"));
        // already granted: opens at once
        assertEquals(PDFAllFileActivity.class.getName(), tap(R.id.tv_tab_home, R.id.iv_tab_one).getComponent().getClassName());
    }

    @Test
    public void videoCleanAsksStorageThroughHome() {
        // The video screen asks for storage while it is being created, so the request is answered
        // on it, not on main.
        VideoCleanActivity v = open(VideoCleanActivity.class, tap(R.id.tv_tab_home, R.id.iv_bottom_one));
        assertEquals(1085, answer(v, STORAGE, true));
        assertEquals("视频清理\n已获得存储权限", text(v, R.id.tv_stand_in));
    }

    /**
     * Opens the Wi-Fi screen from either tab and answers its location request with a grant or a
     * refusal, under request code 130.
     */
    WIFIDetailTypeGuideActivity wifi(int tab, int tile, boolean grant) {
        WIFIDetailTypeGuideActivity w = open(WIFIDetailTypeGuideActivity.class, tap(tab, tile));
        assertEquals(130, answer(w, LOCATION, grant));
        return w;
    }

    @Test
    public void wifiAsksLocationThroughHome() {
        assertEquals("WiFi详情\n已获得定位权限", text(wifi(R.id.tv_tab_home, R.id.iv_bottom_two, true), R.id.tv_stand_in));
    }

    @Test
    public void toolsTabOpensItsScreens() {
        // Only the started class is checked; the hot-words screen is not built.
        assertEquals(HotWordsActivity.class.getName(), tap(R.id.tv_tab_tool, R.id.iv_top).getComponent().getClassName());
        assertEquals("WiFi详情\n已获得定位权限", text(wifi(R.id.tv_tab_tool, R.id.iv_btn_one, true), R.id.tv_stand_in));
        assertEquals("微信来电", text(open(WeChatCallerMainActivity.class, tap(R.id.tv_tab_tool, R.id.iv_btn_two)), R.id.tv_stand_in));
    }

    @Test
    public void articleCardsOpenLongImageAndArticle() {
        EveryDayLongActivity l = open(EveryDayLongActivity.class, tap(R.id.tv_tab_article, R.id.cl_function_two));
        assertEquals(R.mipmap.ic_bg_sharp_turn_cover, l.getIntent().getIntExtra("src", 0));
        // Runs the layout pass so the image view has its measured size.
        shadowOf(Looper.getMainLooper()).idle();
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, l.findViewById(R.id.iv_long).getWidth());
        // The height keeps the image's 375:1981 ratio using integer division; a width of 320 px
        // gives 633920 / 375 = 1690.
        assertEquals(width * 1981 / 375, l.findViewById(R.id.iv_long).getHeight());
        EveryDayImageContentActivity a = open(EveryDayImageContentActivity.class, tap(R.id.tv_tab_article, R.id.cl_function_four));
        assertEquals("那些和方言有关的趣事", text(a, R.id.tv_title));
        assertEquals(main.getString(R.string.dialect_cover), text(a, R.id.tv_text));
    }

    @Test
    public void settingsShowSloganAndOneRowPerOption() {
        main.findViewById(R.id.tv_tab_setting).performClick();
        // Child 0 is the app icon and child 1 the slogan, followed by one row per option, hence
        // the count of 2 plus the options on the last line.
        TextView slogan = (TextView) ((SettingFragment) shown()).settingView.getChildAt(1);
        assertEquals("掌上PDF助手，文档高质量无损转换", slogan.getText().toString());
        assertEquals(2 + AppSettingsConfig.settingsOption.length, ((SettingFragment) shown()).settingView.getChildCount());
    }

    @Test
    public void refusedPermissionsShowHintsAndOpenNothing() {
        tap(R.id.tv_tab_home, R.id.iv_tab_one);
        answer(main, STORAGE, false);
        assertEquals("请到系统设置开启存储权限！", ShadowToast.getTextOfLatestToast());
        // A refused request starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        VideoCleanActivity v = open(VideoCleanActivity.class, tap(R.id.tv_tab_home, R.id.iv_bottom_one));
        answer(v, STORAGE, false);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals("视频清理", text(v, R.id.tv_stand_in));
        // A refusal leaves the title without the granted line.
        assertEquals("WiFi详情", text(wifi(R.id.tv_tab_home, R.id.iv_bottom_two, false), R.id.tv_stand_in));
        assertEquals("请到设置-应用-权限管理中开启定位权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondTapWithin500msOpensNothing() {
        // Reading the started intent here removes it, so the null at the end can only come from
        // the second click.
        assertEquals(858, tap(R.id.tv_tab_article, R.id.cl_function_one).getIntExtra("height", 0));
        // Clicked straight after, with no reset of the throttle, so it falls within 500 ms of the
        // first click and is dropped.
        main.findViewById(R.id.cl_function_three).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
