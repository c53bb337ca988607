/*
 * Shows the detail of one headline item passed by the launching Intent under "toplineBean". It
 * displays the item's remark text and an image that Picasso loads from a base-path string resource
 * joined with the item's logourl4. The title bar uses a custom layout with a fixed title, a hidden
 * right button, and a back button whose listener receives this activity. Each detail view is made
 * visible only when its field is non-null. When the extra is missing, only the title bar is
 * filled.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.AdvertAndToplineBean;
import com.squareup.picasso.Picasso;

public class TopLineDetailActivity extends Activity
{
	// 自定义Title的相关控件
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	// Activity上下文对象
	private Context context;
	// 头条
	private AdvertAndToplineBean topline;
	// 定义图片的基础的URL路径
	private String imageBaseUrl;
	// 头条信息的文本信息
	private TextView detailText;
	// 头条信息的图片信息
	private ImageView detailImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 声明当前界面是自定义的Title资源属性
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置显示的view
		setContentView(R.layout.activity_top_line_detail);
		// 设置Title布局属性
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		context = this;
		// 初始化标题控件对象
		titleText = (TextView) findViewById(R.id.title_text);
		// 初始化标题左侧返回按钮控件对象
		leftButton = (Button) findViewById(R.id.left_btn);
		// 初始化标题右侧按钮控件对象
		rightButton = (Button) findViewById(R.id.right_btn);
		// 右侧按钮不显示
		rightButton.setVisibility(View.GONE);
		titleText.setText("示例头条");
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		// 设置关闭监听器事件
		leftButton.setOnClickListener(new TopLineDetailCloseListener(TopLineDetailActivity.this));
		
		detailText = (TextView) findViewById(R.id.top_line_detail_txt);
		detailImage = (ImageView) findViewById(R.id.top_line_detail_image);
		// 获取image基础的URL路径
		imageBaseUrl = context.getResources().getString(R.string.member_center_path);
		
		// 获取点击的数据信息
		Intent intent = getIntent();
		if (intent != null)
		{
			// getSerializableExtra returns null when the extra is absent, which leaves topline
			// null and skips all detail filling below.
			topline = (AdvertAndToplineBean) intent.getSerializableExtra("toplineBean");
		}
		
		if (topline != null)
		{
			if (topline.remark != null)
			{
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(topline.remark);
			}
			
			if (topline.logourl4 != null)
			{
				detailImage.setVisibility(View.VISIBLE);
				float scale = context.getResources().getDisplayMetrics().density;
				// The URL is a plain concatenation of the base path and logourl4. If loading
				// fails, R.drawable.a is shown instead. The image is resized to the screen width
				// stored in MyApplication and to the image view's height at this point in
				// onCreate.
				Picasso.with(context).load(imageBaseUrl + topline.logourl4).error(R.drawable.a).resize(MyApplication.screenWidthPixels, detailImage.getHeight()).into(detailImage);
			}
		}
		
	}
}
