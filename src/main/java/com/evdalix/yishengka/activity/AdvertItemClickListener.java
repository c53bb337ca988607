/*
 * Opens the detail screen for a tapped advert in the activity's cycling banner, but only while the
 * banner is cycling and both its URL list and advert list are non-empty.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;

import com.evdalix.yishengka.bean.AdvertAndToplineBean;
import com.evdalix.yishengka.view.OnItemClickListener;

final class AdvertItemClickListener implements OnItemClickListener {
	final YiShengKaActivity activity;

	AdvertItemClickListener(YiShengKaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		if (activity.cycleViewPager.isCycle()) {
			if (activity.adUrls != null && activity.adUrls.size() > 0 && activity.advertList != null && activity.advertList.size() > 0) {
				// Pager positions are offset by one from the advert list, so position 1 selects
				// the first advert; position 0 would index -1.
				AdvertAndToplineBean hdBean = activity.advertList.get(position - 1);
				// Adverts with neither a second nor a third logo URL are not clickable.
				if (hdBean.logourl2 != null || hdBean.logourl3 != null) {
					Intent intent = new Intent(activity.context, AdvertDetailActivity.class);
					intent.putExtra("bean", hdBean);
					activity.startActivity(intent);
				}
			}
		}
	}
}
