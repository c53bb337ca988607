/*
 * Displays one question and its answer, both passed in by the caller as the Intent string extras
 * "proble_title" and "info". They appear under the same custom title bar as the question list, and
 * the left button closes the page.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public class UsuallyProblemDetailActivity extends Activity implements OnClickListener{
    
    private TextView problemTitleText;
    private TextView detailText;
    private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	
	private Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which in turn has to come before
        // setFeatureInt fills the custom title.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_usually_problem_detail);
        getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
        
        context=this;
        problemTitleText = (TextView)findViewById(R.id.problem_title);
        detailText = (TextView)findViewById(R.id.problem_detail_info);
        
    	//初始化标题
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleText.setText(R.string.yianquan_usually_problem_title);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The right button stays hidden but keeps its layout space.
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		
		// These keys must match the ones the launching code puts; a missing extra yields null,
		// which TextView shows as empty text.
		String information = getIntent().getStringExtra("info");
		String proble_title = getIntent().getStringExtra("proble_title");
		
		problemTitleText.setText(proble_title);
		detailText.setText(information);
		
    }
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
