/*
 * Opens a screen that sets up the poster for the key given to startActivity and lists hot words
 * from the bundled asset below it; back closes the screen.
 */
package com.raldator.hot_words;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.hot_words.bean.HotWordsModel;
import com.raldator.hot_words.ui.MyHotWordsView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import hotwords.HotWordsAdapter;

/**
 * 网络热词: the poster and the first few words.
 */
public class HotWordsActivity extends BFYBaseActivity {

    public static void startActivity(Activity activity, String key) {
        // The key travels as the "key" extra and is read back in initBaseView to set up the
        // poster.
        activity.startActivity(new Intent(activity, HotWordsActivity.class).putExtra("key", key));
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_hot_words;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        findViewById(R.id.tv_hot_words_back).setOnClickListener(v -> finish());
        MyHotWordsView hotWordsView = findViewById(R.id.my_hot_words_view);
        hotWordsView.setupPoster(this, getIntent().getStringExtra("key"));
        // The asset is parsed again each time the screen opens, and whatever load returns,
        // including null when the read fails, goes straight to the adapter.
        HotWordsAdapter adapter = new HotWordsAdapter(this, HotWordsModel.load(this));
        adapter.limit = 6;
        RecyclerView recyclerView = findViewById(R.id.rv_hot_words);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
