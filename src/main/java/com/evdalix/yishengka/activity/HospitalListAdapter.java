/*
 * Supplies rows for a hospital list, each showing the name and address of a HospitalBean.
 * setHospitals must run before the list first asks for a count, because getCount reads the list
 * with no null check. getView reuses recycled rows through a HospitalViewHolder kept as the view
 * tag, so the views are looked up only when a row is first inflated.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.HospitalBean;

import java.util.List;

public final class HospitalListAdapter extends BaseAdapter {
	
	private Context context;
	
	private List hospitals;

	public HospitalListAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setHospitals(List hospitals) {
		this.hospitals = hospitals;
	}

	@Override
	public int getCount() {
		return hospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return hospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so the same id can refer to a different hospital after
		// setHospitals swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalViewHolder holder;
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.choose_medical_center_list_item, null);
			holder = new HospitalViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.choose_medical_center_list_item_name);
			holder.addressView = (TextView)convertView.findViewById(R.id.choose_medical_center_list_item_address);
			convertView.setTag(holder);
		} else {
			holder = (HospitalViewHolder)convertView.getTag();
		}
		
		// Every element must be a HospitalBean, otherwise this cast throws ClassCastException.
		HospitalBean hospitalBean = (HospitalBean)this.hospitals.get(position);
		holder.nameView.setText(hospitalBean.getName());
		holder.addressView.setText(hospitalBean.getAddress());
		
		return convertView;
	}
}
