/*
 * Stand-in for the maker's WeChat-caller feature module (com.raldator.module_wechat_caller), which
 * no registry serves: a plain screen showing its title.
 */
package com.raldator.module_wechat_caller.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;

public class WeChatCallerMainActivity extends BFYBaseActivity {

    public static void startActivity(Activity activity, String security) {
        activity.startActivity(new Intent(activity, WeChatCallerMainActivity.class).putExtra("security", security));
    }

    @Override
    public int getBaseLayout() {
        return R.layout.stand_in_screen;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_stand_in)).setText("微信来电");
    }
}
