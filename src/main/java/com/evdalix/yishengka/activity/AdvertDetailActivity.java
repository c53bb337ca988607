/*
 * Displays the detail of one advert passed in the launching intent. It reads the serialized bean
 * stored under the key bean, then loads up to two images and a remark text into views from the
 * layout. The title bar reuses the shared custom title with a back button and no right button.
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

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.AdvertAndToplineBean;
import com.evdalix.yishengka.view.BannerImageLoader;

public class AdvertDetailActivity extends Activity {

	private Button leftBtn;
	private Button rightBtn;
	private TextView titleView;
	private Context context;

	private ImageView image1;
	private ImageView image2;
	private TextView detailText;
	private AdvertAndToplineBean advert;
	private String imageBaseUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_advert_detail);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

		this.context = this;
		this.titleView = (TextView) this.findViewById(R.id.title_text);
		this.leftBtn = (Button) this.findViewById(R.id.left_btn);
		this.rightBtn = (Button) this.findViewById(R.id.right_btn);
	    
		this.rightBtn.setVisibility(View.GONE);
		this.titleView.setText("详情");		
		this.leftBtn.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		this.leftBtn.setOnClickListener(new AdvertDetailCloseListener(this));
		
		image1=(ImageView) this.findViewById(R.id.advert_detail_image1);
		image2=(ImageView) this.findViewById(R.id.advert_detail_image2);
		detailText=(TextView) this.findViewById(R.id.advert_detail_txt);
		// Image addresses are built by plain concatenation with no separator added, so a base of B
		// and a logourl2 of x.png gives Bx.png.
		imageBaseUrl=this.context.getResources().getString(R.string.member_center_path);
		Intent intent = getIntent();
		if (intent != null) {
			advert = (AdvertAndToplineBean) intent.getSerializableExtra("bean");
			// Each view is made visible only when its bean field is non-null. A missing intent,
			// bean or field leaves that view as the layout declared it.
			if(advert!=null){
				if(advert.logourl2!=null){
					this.image1.setVisibility(View.VISIBLE);
					BannerImageLoader.loadBannerInto(context, imageBaseUrl+advert.logourl2, image1);
				}
				if(advert.logourl3!=null){
					this.image2.setVisibility(View.VISIBLE);
					BannerImageLoader.loadBannerInto(context, imageBaseUrl+advert.logourl3, image2);
				}
				if(advert.remark!=null){
					this.detailText.setVisibility(View.VISIBLE);
					this.detailText.setText(advert.remark);
				}
			}
		}
	}

}
