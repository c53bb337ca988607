/*
 * Collects bank card details and posts a bind request. onCreate prefills and locks the name field
 * from the login status, fills the bank and province spinners from array resources, and attaches
 * selection listeners that receive this activity. Pressing next checks the required inputs, shows
 * a reused progress dialog and posts the fields as a parameter map, with the reply going to the
 * handler made in onCreate.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.GenericRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MaskDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BankBindingActivity extends Activity implements OnClickListener {

	/** 绑定银行卡请求结果帮助句柄 */
	private BankBindingHandler helper;
	/** 上下文 */
	Context context;
	/** 进度框 */
	MaskDialog loadingDialog;

	// 界面控件
	/** 主标题 */
	private TextView titleView;
	/** 标题按钮 */
	private Button leftBtn;
	/** 右上角按钮 */
	private Button rightBtn;

	/** 统计页面名称 */
	private final String tag = "BankBindingActivity";
	/** 下一步按钮 */
	private Button nextBtn;
	/** 开户行 */
	Spinner bankNameSpinner;
	/** 省 */
	Spinner provSpinner;
	/** 市 */
	Spinner citySpinner;
	/** 开户行索引 */
	Integer bankNameIndex;
	/** 省索引 */
	Integer provIndex;
	/** 市索引 */
	Integer cityIndex;
	/** 开户行 */
	String bankName;
	/** 省 */
	String province;
	/** 市 */
	String city;

	/** 数据适配器 */
	private ArrayAdapter bankNameAdapter;
	/** 数据适配器 */
	private ArrayAdapter provAdapter;
	/** 用户名称 */
	private EditText userNameEdit;
	/** 银行卡号 */
	private static EditText bankNoEdit;
	/** 批次号 */
	private EditText batchEdit;
	/** 机器号 */
	private EditText barEdit;
	/** 身份证号 */
	private EditText idNoEdit;

	/** 以数组资源填充下拉框 */
	static void fillSpinner(BankBindingActivity activity, Spinner spinner, int arrayId) {
		// Uses the platform simple spinner layouts for both the closed item and the drop-down
		// rows.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, arrayId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * 
	 * @Title: startPage
	 * @Description: 以传参或不传参的方式跳转页面
	 * @param cls 要跳转的页面
	 * @param argObject 参数类
	 * @param flag 标签标识
	 */
	public final void startPage(Intent intent, Class cls, Serializable argObject,
			String flag, boolean needFinish) {
		intent.setClass(this.context, cls);
		// Extras are attached only when argObject is non-null, so flag is dropped too when there
		// is no argument. Both are stored under the keys params and tag.
		if (argObject != null) {
			Bundle params = new Bundle();
			params.putSerializable("params", argObject);
			params.putString("tag", flag);
			intent.putExtras(params);
		}
		// finish only schedules closing this activity, so starting the next page after it still
		// works.
		if (needFinish) {
			this.finish();
		}
		this.startActivity(intent);
	}

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_bank_binding);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);

		this.context = this;
		this.helper = new BankBindingHandler(this);

		try {

			// 标题栏
			this.titleView = (TextView) this.findViewById(R.id.title_text); // activity名称
			this.leftBtn = (Button) this.findViewById(R.id.left_btn);
			this.rightBtn = (Button) this.findViewById(R.id.right_btn);
			this.titleView.setText(R.string.binding_bank_str);
			this.leftBtn.setOnClickListener(this);
			this.leftBtn.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			// 界面控件
			this.nextBtn = (Button) this
					.findViewById(R.id.ac_bankbind_btn_next);
			this.nextBtn.setOnClickListener(this);

			this.userNameEdit = (EditText) this
					.findViewById(R.id.ac_bankbind_tv_username);

			this.bankNoEdit = (EditText) this
					.findViewById(R.id.ac_bankbind_et_bankno);
			this.batchEdit = (EditText) this
					.findViewById(R.id.ac_bankbind_et_batch);
			this.barEdit = (EditText) this.findViewById(R.id.ac_bankbind_et_bar);
			this.idNoEdit = (EditText) this.findViewById(R.id.ac_bankbind_et_idno);
			// 显示姓名
			if (!TextUtils.isEmpty(MyApplication.statusBean.username)) {

				this.userNameEdit.setText(MyApplication.statusBean.username);
				// Clearing the key listener makes the prefilled name read-only while keeping it
				// displayed.
				this.userNameEdit.setKeyListener(null);
			}

			// 下拉框
			this.bankNameSpinner = (Spinner) this
					.findViewById(R.id.ac_bankbind_sp_bankname);
			this.bankNameSpinner.setPrompt("请选择银行");
			//开户行
			bankNameAdapter = ArrayAdapter.createFromResource(
					this, R.array.bank_name_item,
					android.R.layout.simple_spinner_item);
			bankNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.bankNameSpinner.setAdapter(bankNameAdapter);
			this.bankNameSpinner
					.setOnItemSelectedListener(new BankBindingItemSelectedListener(this));

			// 省份
			this.provSpinner = (Spinner) this
					.findViewById(R.id.ac_bankbind_sp_prov);
			this.provSpinner.setPrompt("请选择省份");
			provAdapter = ArrayAdapter.createFromResource(
					this, R.array.province_item,
					android.R.layout.simple_spinner_item);
			provAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.provSpinner.setAdapter(provAdapter);
			this.provSpinner
					.setOnItemSelectedListener(new BankProvinceSelectedListener(
							this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * onClick
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		// The right button case requires a non-null, logged-in status before it opens the bound
		// card list, and returns silently otherwise.
		switch (view.getId()) {
		case R.id.left_btn:
			this.finish();

			break;
		case R.id.right_btn:
				// 检查登录状态
				if (MyApplication.statusBean == null
						|| !MyApplication.statusBean.isLogin) {
					return;
				}
			Intent  intent=new Intent();
			intent.setClass(this, BindCardListActivity.class);
			startActivity(intent);
			break;
		case R.id.ac_bankbind_btn_next:
			String username = this.userNameEdit.getText().toString();
			String bankNo = this.bankNoEdit.getText().toString();
			String batch = this.batchEdit.getText().toString();
			String bar = this.barEdit.getText().toString();
			String idNo = this.idNoEdit.getText().toString();

			//必传字段为空
			if (TextUtils.isEmpty(bankNo)
					|| TextUtils.isEmpty(batch)
					|| TextUtils.isEmpty(bar)
					|| TextUtils.isEmpty(idNo)

			) {
				CommonUtils2
						.showCenterToast(this, "请先完善必要信息，亲");
				return;
			}
			// The dialog is created once and reused on later submits, and nothing in this method
			// dismisses it.
			if (loadingDialog == null) {
				loadingDialog = new MaskDialog(this);
			}
			this.loadingDialog.setMessage("正在提交...");
			this.loadingDialog.show();

			// handlerType 1 marks a bank card binding. bankName, province and city are sent as the
			// fields hold them when next is pressed, and are null if never assigned.
			Map params = new HashMap();
			//银行卡类型：1 -银行卡绑定
			params.put("handlerType", "1");
			params.put("bankNo", bankNo);
			params.put("bankName", bankName);
			params.put("batchName", batch);
			params.put("barName", bar);
			params.put("prov", province);
			params.put("city", city);
			params.put("userName", username);
			params.put("idNo", idNo);
			// Posts the map to the path held in the string resource yicard_path_bindbankcard, and
			// the result goes to helper.
			GenericRequests.postWithParamsDefault(this,
					helper, R.string.yicard_path_bindbankcard,
					params);
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd(tag);	
		MobclickAgent.onPause(context);
	}
	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(tag);	
		MobclickAgent.onResume(context);
	}

}
