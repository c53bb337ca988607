/*
 * Shows a screen with a custom title bar and one bundled image stretched to fill its view.
 * onCreate builds both, and onClick closes the screen when the bar's back button is tapped.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public class YiShengGuanWangActivity extends Activity implements View.OnClickListener{
    private TextView titleText;
    private Button leftButton;
    private Button rightButton;
    @Override
    public void onClick(View view) {
        // Only the left button is handled, so clicks on the hidden right button do nothing.
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
        }

    }

    protected void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        // 7 is Window.FEATURE_CUSTOM_TITLE. It must be requested before setContentView, and
        // setFeatureInt then installs title_root.
        requestWindowFeature(7);
        setContentView(R.layout.activity_yi_sheng_guan_wang);
        getWindow().setFeatureInt(7, R.layout.title_root);
        titleText = (TextView) findViewById(R.id.title_text);
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        titleText.setText("易生支付");
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
        ImageView image = (ImageView) findViewById(R.id.guanwang_image);
        Bitmap update = BitmapFactory.decodeResource(getResources(),R.drawable.yishengguanggao);
        image.setImageBitmap(update);
        // FIT_XY stretches the bitmap to the view's bounds, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);


    }
}
