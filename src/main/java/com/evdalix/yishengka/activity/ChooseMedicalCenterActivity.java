/*
 * A screen for choosing a medical examination center. A spinner offers three fixed cities, and
 * each selection shows a toast with the city's name. Below it, a list built with
 * HospitalListAdapter shows ten HospitalBean entries made in onCreate. Taps on list items go to
 * MedicalCenterItemClickListener. Only the custom title's left button is wired here, and it closes
 * the screen.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.HospitalBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseMedicalCenterActivity extends Activity implements
		OnClickListener, OnItemSelectedListener {

	/**
	 * The spinner's positions index this array directly, both in its adapter and in
	 * onItemSelected.
	 */
	private static final String[] cities = { "北京", "上海", "天津" };

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	private Spinner citySpinner;
	private ArrayAdapter spinnerAdapter;
	private ListView centerList;
	
	private List hospitals;
	private HospitalListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_medical_center);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.medical_title_root);

		titleText = (TextView) findViewById(R.id.medical_title_text);
		leftButton = (Button) findViewById(R.id.medical_left_btn);
		rightButton = (Button) findViewById(R.id.medical_right_btn);
		titleText.setText("选择体检中心");
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		// The right button is hidden and gets no listener, so onClick only needs to handle the
		// left button.
		leftButton.setOnClickListener(this);

		citySpinner = (Spinner) findViewById(R.id.choose_medical_center_spinner);
		centerList = (ListView) findViewById(R.id.choose_medical_center_list);
		
		spinnerAdapter = new ArrayAdapter(this, R.layout.spinner_item, cities);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		
		citySpinner.setAdapter(spinnerAdapter);
		citySpinner.setOnItemSelectedListener(this);

		hospitals = new ArrayList();
		// Makes entries 0 to 9, with names "name0" to "name9" and addresses "address0" to
		// "address9".
		for (int i = 0; i < 10; i++) {
			
			HospitalBean hospital = new HospitalBean();
			hospital.setName("name" + i);
			hospital.setAddress("address" + i);
			hospitals.add(hospital);
		}
		adapter = new HospitalListAdapter(this);
		// The adapter receives the list before it is attached to the ListView, so the first layout
		// already has all ten rows.
		adapter.setHospitals(hospitals);
		centerList.setAdapter(adapter);
		// Item taps are handled by a separate listener that is given this activity.
		centerList.setOnItemClickListener(new MedicalCenterItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.medical_left_btn:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView adapter, View view, int position,
			long arg3) {
		// The spinner's position is the index into cities. Android's Spinner also reports its
		// initial selection, so opening the screen shows the toast for position 0, "北京".
		Toast.makeText(this, cities[position], Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}

}
