/*
 * Drives the feedback screen's progress bar and submission result on the main thread. Code 123
 * starts the feedback upload, and the result codes hide the bar, show a toast and clear the
 * activity's submitting flag.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils2;

final class FeedBackHandler extends Handler {
    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Codes 0 and 1 only hide or show the progress bar. The result cases use 0 so the bar
            // is hidden through the queue.
            case 0:
                this.activity.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                this.activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 123:
                // Sends the activity's current feedback text through MemberApi, passing the
                // activity's handler and context.
                MemberApi.addFeedback(this.activity.context, this.activity.handler, this.activity.feedback);
                break;
            // On this code the submission is treated as successful and the screen closes after
            // clearing submitting.
            case 5000089:
                this.activity.handler.sendEmptyMessage(0);
                CommonUtils2.showCenterToast(this.activity.context, R.string.commit_feedback_suc_prompt_str);
                this.activity.submitting = false;
                this.activity.finish();
                break;
            // Both this code and 10000003 show the failure toast and leave the screen open.
            // Because submitting is reset, another submit is possible.
            case 5000090:
                this.activity.handler.sendEmptyMessage(0);
                CommonUtils2.showCenterToast(this.activity.context, R.string.commit_feedback_faild_prompt_str);
                this.activity.submitting = false;
                break;
            case 10000003:
                this.activity.handler.sendEmptyMessage(0);
                CommonUtils2.showCenterToast(this.activity.context, R.string.commit_feedback_faild_prompt_str);
                this.activity.submitting = false;
        }

    }
}
