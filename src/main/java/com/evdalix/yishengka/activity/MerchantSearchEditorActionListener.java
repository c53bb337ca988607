/*
 * Starts a merchant search when the keyboard's search action fires. It copies the typed keyword
 * into the activity, saves it to preferences unless historyText already contains it, and opens the
 * result screen. An empty keyword only shows a centered toast asking for input.
 */
package com.evdalix.yishengka.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evdalix.yishengka.util.AppPreferences;
import com.evdalix.yishengka.util.CommonUtils2;

final class MerchantSearchEditorActionListener implements TextView.OnEditorActionListener {
    final MerchantSearchAcitvity searchActivity;

    MerchantSearchEditorActionListener(MerchantSearchAcitvity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView param1, int actionId, KeyEvent param3) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A null editor text becomes "", so the empty check below catches it.
            searchActivity.keyword = searchActivity.keywordEdit.getText() != null ? searchActivity.keywordEdit.getText().toString() : "";
            if (!TextUtils.isEmpty(searchActivity.keyword)) {
                // A keyword that historyText already contains is not saved again, so a repeated
                // search adds no duplicate history entry.
                if (!searchActivity.historyText.contains(searchActivity.keyword)) {
                    AppPreferences.saveSearchKeyword(searchActivity.context, searchActivity.keyword);
                }
                // 获取输入的搜索内容并且调用搜索结果界面
                searchActivity.startResultActivity(searchActivity.keyword);
            } else {
                CommonUtils2.showCenterToast(searchActivity.context, "请输入要搜索的内容");
            }
        }
        // Returning false means the event is not reported as consumed, so the editor's default
        // handling still runs.
        return false;
    }
}
