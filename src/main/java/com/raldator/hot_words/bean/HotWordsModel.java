/*
 * Maps the bundled hot_words.json asset onto a list of word entries with Gson.
 */
package com.raldator.hot_words.bean;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The hot words shipped in assets/hot_words.json.
 */
public class HotWordsModel {
    /**
     * Gson matches field names to the JSON keys, so this field and the bean's fields must keep
     * their names.
     */
    public List<HotWordsBean> hot_words;

    public List<HotWordsBean> getHot_words() {
        return hot_words;
    }

    /**
     * Reads the words from the asset; null when it cannot be read.
     */
    public static HotWordsModel load(Context context) {
        // try-with-resources closes the reader, and with it the asset stream, on every exit.
        try (Reader reader = new InputStreamReader(context.getAssets().open("hot_words.json"), StandardCharsets.UTF_8)) {
            // An empty file makes Gson return null too, and malformed JSON throws its unchecked
            // JsonSyntaxException, which the catch below does not take.
            return new Gson().fromJson(reader, HotWordsModel.class);
        } catch (IOException e) {
            return null;
        }
    }

    public static class HotWordsBean {
        public String hotWord;
        // 读音
        public String p_first;
        // 释义
        public String d_first;

        public String getHotWord() {
            return hotWord;
        }

        public String getP_first() {
            return p_first;
        }

        public String getD_first() {
            return d_first;
        }
    }
}
