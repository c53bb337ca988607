/*
 * Shows a list of CouponsBean objects as expandable coupon rows. For each row, getView fills in
 * the batch number, shortened name, amount, claimed percentage with a progress bar, validity
 * period, and a numbered list of usage conditions built from the bean's fields. Expansion state
 * lives in each bean's showFlag, which sets the visibility of the row's expand area and picks the
 * up or down arrow image. Each bind creates one CouponExpandClickListener holding the row
 * position, attaches it to four areas of the row, and that listener changes the flags.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponsBean;

import java.util.List;

/**
 * @ClassName: CouponAdapter
 * @Description: 优惠券Adapter
 */

public final class CouponAdapter extends BaseAdapter implements View.OnClickListener {
	public LayoutInflater inflater;
 	public  List couponList = null;
 	public Context context;
 	
 	public CouponAdapter(Context context, List couponList) {
		this.context  = context;
		this.couponList = couponList;
		this.inflater = LayoutInflater.from(context);
	}

 	
	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows are shown instead of a failure.
		return couponList == null ? 0 : couponList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position; CouponExpandClickListener reads beans straight from
		// couponList instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		// The holder is created only for a new view and otherwise taken from the tag, but its
		// fields are looked up again below on every call.
		if(convertView == null){
			holder = new CouponViewHolder(this);
	        convertView = inflater.inflate(R.layout.adapter_coupon_base, null);
	        convertView.setTag(holder);
		}else{
			holder = (CouponViewHolder)convertView.getTag();
		}
        //获取数据
        CouponsBean bean = (CouponsBean)this.couponList.get(position);

        //初始化数据
        holder.batchNoText = (TextView)convertView.findViewById(R.id.cou_tv_batchno);
        holder.amountText = (TextView)convertView.findViewById(R.id.cou_tv_amount);
        holder.nameText = (TextView)convertView.findViewById(R.id.cou_tv_name);
        holder.dateText = (TextView)convertView.findViewById(R.id.cou_tv_date);
        holder.takesText = (TextView)convertView.findViewById(R.id.cou_tv_takes);
        holder.takesParText = (TextView)convertView.findViewById(R.id.cou_tv_takes_par);
        holder.progressBar = (ProgressBar)convertView.findViewById(R.id.cou_pb_takes);
        holder.iconView = (ImageView)convertView.findViewById(R.id.cou_iv_fos);
        holder.iconLayout = (LinearLayout)convertView.findViewById(R.id.cou_lay_fos);
        // The expand area follows the bean's showFlag. For GONE or VISIBLE the arrow image is
        // chosen too; any other value leaves the recycled view's image as it was.
        holder.iconLayout.setVisibility(bean.showFlag);
		if (View.GONE == bean.showFlag){
			holder.iconView.setImageResource(R.drawable.coupon_down3x);
			holder.iconLayout.setVisibility(View.GONE);
		} else if (bean.showFlag ==  View.VISIBLE) {
			holder.iconView.setImageResource(R.drawable.coupon_up3x);
			holder.iconLayout.setVisibility(View.VISIBLE);
		}
		// A maximum of 100 matches the whole-number percentage computed below.
		holder.progressBar.setMax(100);
        //使用条件
        holder.conditionText = (TextView)convertView.findViewById(R.id.cou_tv_06);
        //底部布局
        holder.underLayout = (LinearLayout)convertView.findViewById(R.id.cou_basead_lay_under);
        holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.cou_ra_02);
		if (null == bean){
			Log.i("代金券是否为空", "true");
		}else{
			//领取批次号
			holder.batchNoText.setText(bean.getBatchNo());
			//名称
			String name = bean.getName();
			final int nameLen = 9;
			// Names of 9 or more characters are cut to their first 8 plus "...", so a 12-character
			// name shows as 8 characters and the ellipsis.
			if(name.length() >= nameLen){
				name = name.substring(0, nameLen-1)+"...";
			}
			holder.nameText.setText(name);
			//金额
			StringBuilder strbur = new StringBuilder(bean.getAmount());
			// Drops the last character of the amount string; an empty amount makes deleteCharAt
			// throw StringIndexOutOfBoundsException.
			strbur.deleteCharAt(strbur.length()-1);
			holder.amountText.setText(strbur.toString());
			
			//设置branch值
			Float totals = Float.parseFloat(bean.getTotalCount());
			Float remains = Float.parseFloat(bean.getRemainCount());
			// Claimed share, rounded down: a total of 200 with 50 remaining gives (200-50)/200*100
			// = 75, shown as 75%. Both counts must parse as numbers; the float division does not
			// throw on a total of 0.
			int branch = (int)Math.floor((totals-remains)/totals*100);
			holder.takesParText.setText(branch+"%");
			holder.progressBar.setProgress(branch);
					
			//使用期限
			String dateStr = bean.getCondDateStr();
			if(!TextUtils.isEmpty(dateStr)){
				// In a fixed date range, every "-" becomes "." and commas are removed.
				dateStr = dateStr.replaceAll("-", ".").replace(",", "");
			}else{
				//非固定日期，则显示有效天数或限领取当天使用
				String effectiveDay = bean.getEffectiveDaysAfterObtain();
				dateStr = "";
				// An empty value shows the "usable only on the day claimed" notice; any other
				// value is shown as is, and a null value shows as the text "null".
				if("".equals(effectiveDay)){
					dateStr = "限领取当天使用";
				}else{
					dateStr += effectiveDay+"";
				}
			}
			holder.dateText.setText(dateStr);
			//使用条件
			String conditon = new String("");
			// Numbers each condition as it is added and always holds one more than the last number
			// used.
			int index = 1;
			//领取规则
			String condStr = bean.getPerCardObtainTotalsPerCycle();
			if(null != condStr && condStr.length() > 0){
				conditon += index+"";
				// The value is read as a cycle type, then a count after the first comma; without a
				// comma, tmp[1] throws. Types other than day, empty or month get the "within the
				// coupon campaign period" wording.
				String[] tmp = condStr.split(",");
				if("day".equals(tmp[0])){
					conditon += "";
				}else if("".equals(tmp[0])){
					conditon += "";
				}else if("month".equals(tmp[0])){
					conditon += "";
				}else{
					conditon += "代金券活动期内";
				}
				conditon += ""+tmp[1]+"";
				index++;
			}
			
			//领取使用
			condStr = bean.getIssueTotalsPerCycle();
			if(null != condStr && condStr.length() > 0){
				conditon += index+"";
				String[] tmp = condStr.split(",");
				if("day".equals(tmp[0])){
					conditon += "";
				}else if("".equals(tmp[0])){
					conditon += "";
				}else{
					conditon += "";
				}
				conditon += ""+tmp[1]+"";
				index++;
			}
			
			//可用门店
			condStr = bean.getShopName();
			// Shop names that are empty or the literal text "null" add no condition.
			if(!TextUtils.isEmpty(condStr) && !"null".equals(condStr)){
				conditon += index+"";
				conditon += ""+condStr+"";
				index++;
			}
			//使用时间
			condStr = bean.getCondTimeStr();
			if(!TextUtils.isEmpty(condStr)){
				conditon += index+"、使用时间："+condStr+";\n";
				index++;
			}
			//条件额度
			condStr = bean.getCondAmountStr();
			// Always adds a numbered entry, reading "no minimum spend" when the string is empty;
			// getCondAmountStr must not return null.
			if(condStr.length() == 0){
				conditon += index+"、不限消费金额;";
				index++;
			}else{
				conditon += index+""+condStr+"";
				index++;
			}
			if(1 == index){
				conditon = "该券没有任何领取限制;\n请放心领取。";
			}
			holder.conditionText.setText(conditon);
		}
	    
	    //设置点击事件
	    CouponExpandClickListener expandListener = new CouponExpandClickListener(this, position);
		// All four areas share one listener, so tapping any of them toggles this row.
		holder.underLayout.setOnClickListener(expandListener);
		holder.contentLayout.setOnClickListener(expandListener);
		holder.dateText.setOnClickListener(expandListener);
		holder.iconLayout.setOnClickListener(expandListener);
		
		return convertView;
	}
	
	@Override
	public final void onClick(View v) {}



}
