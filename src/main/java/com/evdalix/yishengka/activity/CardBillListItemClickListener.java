/*
 * Shows a detail popup for a tapped row in CardBillListActivity. The popup is placed at the bottom
 * center over the card bill list view, and message 1111 goes to the activity's handler. The
 * popup's text fields are then filled by copying text from the tapped row's own views.
 */
package com.evdalix.yishengka.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdalix.yishengka.R;

/*
 * 标 题：列表项单击事件监听
 */
final class CardBillListItemClickListener implements AdapterView.OnItemClickListener{
	final CardBillListActivity activity;
	CardBillListItemClickListener(CardBillListActivity a){
		activity = a;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.detailDialog.showAtLocation((View)activity.findViewById(R.id.card_bill_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		activity.handler.sendEmptyMessage(1111);
		
		// Values are read back from the row view the adapter already bound rather than from a data
		// list, so the popup shows exactly what the row displays.
		TextView timeText = (TextView)view.findViewById(R.id.card_bill_list_item_occur_time_txt);	
		TextView cardIdText = (TextView)view.findViewById(R.id.card_bill_list_item_card_id);
		TextView amountText = (TextView)view.findViewById(R.id.card_bill_list_item_zhuzhang_jine);
		TextView discountText = (TextView)view.findViewById(R.id.card_bill_list_item_shangjiayouhui_jine);
		TextView voucherText = (TextView)view.findViewById(R.id.card_bill_list_item_daijinjuan_jine);
		TextView hospitalText = (TextView)view.findViewById(R.id.orgName);	
		//填充数据
		activity.voucherText.setText(voucherText.getText().toString());
		activity.discountText.setText(discountText.getText().toString());
		// The balance is the only field taken from the activity's cardBalance instead of from the
		// row.
		activity.moneyText.setText(activity.cardBalance);
		activity.accountText.setText(hospitalText.getText().toString());//机构的名字
		activity.idText.setText(cardIdText.getText().toString());
		activity.timeText.setText(timeText.getText().toString());
		activity.amountText.setText(amountText.getText().toString());
	}
}
