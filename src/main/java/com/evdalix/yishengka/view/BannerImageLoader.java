/*
 * Static helpers that build banner ImageViews from view_banner, filled from a URL through Picasso
 * or from a resource. A third helper loads a URL into an existing view.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.squareup.picasso.Picasso;

public final class BannerImageLoader {
	public static ImageView createBannerWithUrl(Context context,String url) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		// R.drawable.a is shown while loading and again if the load fails.
		Picasso.with(context).load(url).placeholder(R.drawable.a).error(R.drawable.a).into(imageView);
		return imageView;
	}
	
	public static ImageView createBannerWithResource(Context context,int resId) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		imageView.setImageResource(resId);
		return imageView;
	}
	
	public static void loadBannerInto(Context context,String url,ImageView target){
		// The height used is whatever target reports at call time, which is 0 if it has not been
		// laid out yet. This call has no placeholder.
		Picasso.with(context).load(url).error(R.drawable.a).resize(MyApplication.screenWidthPixels, target.getHeight()).into(target);
	}
}
