/*
 * Binds the AI poetry screen's views and taps to the activity. The five- and seven-word toggles
 * pass the tapped view to the activity. The generate button checks the keyword, builds the request
 * map and starts the poem request. The generate path reads activity state set elsewhere
 * (poetryType, selectedTipIndex, wordCount) at the moment of the tap, so those must already hold
 * the current selection. The response reaches AiPoetryCallback on the main thread, and a missing
 * view makes the required-view lookups throw while binding.
 */
package com.ralvalor.wenbo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.service.ApiClient;
import app.ui.callback.AiPoetryCallback;

public class AiPoetryActivity_ViewBinding implements Unbinder {
    public AiPoetryActivity_ViewBinding(final AiPoetryActivity aiPoetryActivity, View view) {
        // Both word-count toggles share one handler, which receives the tapped view to tell them
        // apart; the listeners are debounced, so a fast double tap is delivered once.
        View fiveWordsView = Utils.findRequiredView(view, R.id.tv_five_words, "field 'tvFiveWords' and method 'onFiveSevenWordsClick'");
        aiPoetryActivity.tvFiveWords = Utils.castView(fiveWordsView, R.id.tv_five_words, "field 'tvFiveWords'", TextView.class);
        fiveWordsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aiPoetryActivity.onFiveSevenWordsClick(view);
            }
        });
        View sevenWordsView = Utils.findRequiredView(view, R.id.tv_seven_words, "field 'tvSevenWords' and method 'onFiveSevenWordsClick'");
        aiPoetryActivity.tvSevenWords = Utils.castView(sevenWordsView, R.id.tv_seven_words, "field 'tvSevenWords'", TextView.class);
        sevenWordsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aiPoetryActivity.onFiveSevenWordsClick(view);
            }
        });
        aiPoetryActivity.dividingLine = Utils.findRequiredView(view, R.id.content_dividing_line, "field 'dividingLine'");
        aiPoetryActivity.etPoetryKey = Utils.findRequiredViewAsType(view, R.id.et_poetry_key, "field 'etPoetryKey'", EditText.class);
        aiPoetryActivity.topBarLayout = Utils.findRequiredViewAsType(view, R.id.top_bar_layout, "field 'topBarLayout'", ConstraintLayout.class);
        aiPoetryActivity.mPoetryCategory = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mPoetryCategory'", RecyclerView.class);
        aiPoetryActivity.mTipRecyclerView = Utils.findRequiredViewAsType(view, R.id.rcv_tip, "field 'mTipRecyclerView'", RecyclerView.class);
        // The generate logic runs inline here: each failed check shows a toast and returns without
        // sending anything.
        Utils.findRequiredView(view, R.id.tv_generate, "method 'onGenerateClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                int length;
                // When isInputValid() is false the tap does nothing at all, not even a toast.
                if (aiPoetryActivity.isInputValid()) {
                    if (TextUtils.isEmpty(aiPoetryActivity.etPoetryKey.getText())) {
                        aiPoetryActivity.showToast("关键字不能为空");
                        return;
                    }
                    // Hides the soft keyboard before the character checks, but only when a focused
                    // view still has a window token to hide it from.
                    InputMethodManager inputMethodManager = (InputMethodManager) aiPoetryActivity.getSystemService("input_method");
                    if (inputMethodManager.isActive()) {
                        View currentFocus = aiPoetryActivity.getCurrentFocus();
                        if (!(currentFocus == null || currentFocus.getWindowToken() == null)) {
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                    char[] chars = aiPoetryActivity.etPoetryKey.getText().toString().toCharArray();
                    length = chars.length;
                    if (length >= 1) {
                        // Only Chinese characters and punctuation are accepted as keywords.
                        for (char ch : chars) {
                            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
                            // Each character must fall in one of the listed Unicode blocks: a
                            // Latin letter such as 'a' is in BASIC_LATIN and rejects the whole
                            // keyword, while a full-width comma passes.
                            if (!(block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)) {
                                aiPoetryActivity.showToast("请输入中文字");
                                return;
                            }
                        }
                        // For JIJU the count includes punctuation: five ideographs pass, but the
                        // same five plus a full stop make six characters and are rejected.
                        if ("JIJU".equals(aiPoetryActivity.poetryType) && length != 5 && length != 7) {
                            aiPoetryActivity.showToast("请输入一句五字句或者七字句");
                        } else {
                            String key = aiPoetryActivity.etPoetryKey.getText().toString();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("keyword", key);
                            // A JUEJU tip index above zero switches the type to JUEJUSTYLE with a
                            // style one lower, so index 1 sends style 0; index 0 sends plain JUEJU
                            // with no style.
                            if (aiPoetryActivity.poetryType.equals("JUEJU") && aiPoetryActivity.selectedTipIndex > 0) {
                                hashMap.put("type", "JUEJUSTYLE");
                                hashMap.put("style", String.valueOf(aiPoetryActivity.selectedTipIndex - 1));
                            } else {
                                hashMap.put("type", aiPoetryActivity.poetryType);
                            }
                            // SONGCI sends the tip index plus one, so index 0 becomes cipai 1,
                            // while AROUSIC sends the index unchanged as sentiment.
                            if (aiPoetryActivity.poetryType.equals("SONGCI")) {
                                hashMap.put("cipai", String.valueOf(aiPoetryActivity.selectedTipIndex + 1));
                            } else if (aiPoetryActivity.poetryType.equals("AROUSIC")) {
                                hashMap.put("sentiment", String.valueOf(aiPoetryActivity.selectedTipIndex));
                            }
                            // The word count is sent only while the five-word toggle is visible,
                            // so types that hide it send no yan entry.
                            if (aiPoetryActivity.tvFiveWords.getVisibility() == View.VISIBLE) {
                                hashMap.put("yan", aiPoetryActivity.wordCount);
                            }
                            aiPoetryActivity.showLoading("生成中");
                            // The request runs on the IO scheduler and delivers on the main
                            // thread, and the activity's bindToLifecycle transformer is applied
                            // before AiPoetryCallback receives the result.
                            ApiClient.getCommonService().generateAiPoemsByKey(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(aiPoetryActivity.bindToLifecycle()).subscribe(new AiPoetryCallback(aiPoetryActivity));
                            return;
                        }
                    } else {
                        aiPoetryActivity.showToast("请输入中文字");
                    }
                }
            }
        });
    }

    public void unbind() {
    }
}
