/*
 * Shows the outcome of a bank-card binding or a withdrawal application that the launching screen
 * passes in as a serialized ResultBean under "params", along with a "tag" string. onCreate reads
 * both extras, and the tag picks which pair of success and failure strings showResult uses.
 * showResult then picks one of the pair by respCode. The back button checks the same respCode, and
 * on success opens RootTabActivity before closing.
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
import com.evdalix.yishengka.bean.ResultBean;

/**
 * 展示绑定结果页面
 * 
 */
public class BankBindngResultActivity extends Activity implements View.OnClickListener {
	private Context context;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	
	private ImageView resultImage;
	private TextView resultText;
	private TextView resultMsgText;
	
	private BankBindngResultHandler helper;
	
	private ResultBean result;
	private String tag;
	
	/**
	 * Only the exact string "0000" counts as success, so a null or any other code takes the
	 * failure branch. That branch also recolors the text, swaps the image and fills the reason
	 * line with respMsg. It needs result and the views already set, which onCreate does before
	 * calling it.
	 */
	private void showResult(int successId,int failId){
		if ("0000".equals(result.respCode)) {
			resultText.setText(successId);
			resultImage.setImageResource(R.drawable.bankbind_success);
		}else {
			resultText.setText(failId);
			resultText.setTextColor(getResources().getColor(R.color.title_color));
			resultImage.setImageResource(R.drawable.bankbind_fail);
			resultMsgText.setText("失败原因："+result.respMsg);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			//如果结果码为0000，就进入首页
			if (result!=null) {
				if ("0000".equals(result.respCode))
					startActivity(new Intent(context,RootTabActivity.class));
			}
			// finish runs on every path, so after a success the result screen is not left on the
			// back stack beneath the home screen.
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bank_binding_result);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		context=this;
		helper=new BankBindngResultHandler(this);
		try {
			//=======================================初始化控件
			titleText=(TextView)findViewById(R.id.title_text);
			leftButton=(Button)findViewById(R.id.left_btn);
			rightButton=(Button)findViewById(R.id.right_btn);
			//=======================================设置控件属性
			titleText.setText(R.string.binding_bank_result_str);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			resultText=(TextView)findViewById(R.id.ac_bankbind_result_tv);
			resultMsgText=(TextView)findViewById(R.id.ac_bankbind_result_tv_msg);
			resultImage=(ImageView)findViewById(R.id.ac_bankbind_result_iv);
			//================================初始化数据
			result=(ResultBean)getIntent().getSerializableExtra("params");
			tag=getIntent().getStringExtra("tag");
			//如果传进来的是银行卡提现的结果，就展示申请结果，如果是绑定银行卡，就展示绑定结果
			if (result!=null) {
				// "BankTransferActivity3" selects the withdrawal-application strings and
				// "BankBindingActivity" the binding strings. Any other tag, including null, gets
				// the generic pair, since equals on a literal never throws on null.
				if ("BankTransferActivity3".equals(tag)) {
					showResult(R.string.yicard_msg_apply_success,R.string.yicard_msg_apply_fail);
				}else if("BankBindingActivity".equals(tag)){
					showResult(R.string.yicard_msg_bind_success,R.string.yicard_msg_bind_fail);
				}else {
					showResult(R.string.yicard_msg_base_success,R.string.yicard_msg_base_fail);
				}
			}
		} catch (Exception e) {
			// Any failure during setup is only printed, and the screen stays with whatever views
			// were filled before it.
			e.printStackTrace();
		}
	}
	
}
