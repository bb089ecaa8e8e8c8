/*
 * A read-only screen: it copies three string extras into text views once, at creation, and back
 * closes it.
 */
package com.raldator.hot_words;

import android.os.Bundle;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * 热词详情: the word, its pronunciation and its details from the extras.
 */
public class HotWordsDetailsActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_hot_words_details;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // An absent extra yields null, which setText shows as empty text rather than failing.
        findViewById(R.id.tv_hot_words_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_hot_word)).setText(getIntent().getStringExtra("hot_word"));
        ((TextView) findViewById(R.id.tv_pronunciation)).setText(getIntent().getStringExtra("pronunciation"));
        ((TextView) findViewById(R.id.tv_details)).setText(getIntent().getStringExtra("details"));
    }
}
