/*
 * Shows the about screen inside the shared custom title bar. onCreate fills the title, wires the
 * left button to a close listener built from this activity and hides the right button. onResume
 * and onPause bracket each visit with paired analytics page-start and page-end calls under one
 * fixed page name.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends Activity {
    private Button leftBtn;
    private Button rightBtn;
    private TextView titleView;
    private Context context;
    private final String pageName="CardBindingActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and the title layout
        // can only be installed with setFeatureInt after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.activity_about_us);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        this.context = this;
        this.titleView = (TextView) this.findViewById(R.id.title_text);
        this.leftBtn = (Button) this.findViewById(R.id.left_btn);
        this.rightBtn = (Button) this.findViewById(R.id.right_btn);

        this.titleView.setText(R.string.setting_about_str);

        this.leftBtn.setOnClickListener(new AboutUsClickListener(this));
        this.rightBtn.setVisibility(View.INVISIBLE);
        this.leftBtn.setBackgroundResource(R.drawable.second_page_return_btn_bg);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

}
