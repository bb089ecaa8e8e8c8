/*
 * Opens a screen listing the hot words read from the bundled asset in a vertical list, with back
 * closing it.
 */
package com.raldator.hot_words;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.hot_words.bean.HotWordsModel;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import hotwords.HotWordsAdapter;

/**
 * 全部热词: every word of the model.
 */
public class HotWordsContentActivity extends BFYBaseActivity {

    public static void start(BFYBaseActivity activity, String key) {
        activity.startActivity(new Intent(activity, HotWordsContentActivity.class));
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_hot_words_content;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        findViewById(R.id.tv_hot_words_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_hot_words);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Unlike HotWordsActivity, no limit is set on this adapter, and the asset is parsed again
        // on every opening.
        recyclerView.setAdapter(new HotWordsAdapter(this, HotWordsModel.load(this)));
    }
}
