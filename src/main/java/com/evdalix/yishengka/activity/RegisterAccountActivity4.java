/*
 * Final registration step: the card password is typed again, and registration is submitted when it
 * matches. On the confirm button the repeated value must have at least six characters and equal
 * the "Cardpwd" extra. The telNo, pwd and vCode extras are then read, a Umeng event is recorded, a
 * MaskDialog is shown and MemberApi.register is called with this screen's RegisterAccount4Handler.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MaskDialog;
import com.evdalix.yishengka.view.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册的第4个页面<br>
 * 确认卡密码并提交注册
 *
 */
public class RegisterAccountActivity4 extends Activity implements View.OnClickListener{

	/**以下为标题栏部分控件*/
	private final String tag = "RegisterAccountActivity4";
	private TextView titleText;
	private Button leftButton;
	private SecurityPasswordEditText passwordEdit;
	private Button confirmButton;
	/**注册界面用户再次输入的卡密码*/
	private String confirmPassword;
	/*****/
	String telNo;

	Context context;
	private View protocolView;

	/**Handler对象*/
	private RegisterAccount4Handler handler;
	/**
	 * Created on the first valid confirm and reused on later ones, so a repeat tap shows the same
	 * dialog object again.
	 */
	MaskDialog loadingDialog;
	/**
	 * 重写onCreate()方法
	 * 初始化页面布局控件及其他需要统一初始化内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//设置主界面
		setContentView(R.layout.register_account4);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {
			//获取标题栏控件引用
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			titleText.setText(R.string.resgister_str);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			/**获取中间主界面各个控件的引用*/
			passwordEdit = (SecurityPasswordEditText) findViewById(R.id.password);
			confirmButton = (Button) findViewById(R.id.confirm);
			confirmButton.setOnClickListener(this);

			//获取代码中其他控件的引用
			context=this;
			// The handler must exist before confirm is tapped because it is passed to
			// MemberApi.register.
			handler = new RegisterAccount4Handler(this);
			((ImageButton)protocolView.findViewById(R.id.register_protocol_page_return_btn)).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 重写onResume方法
	 */
	@Override
	public void onResume() {
	    super.onResume();
		/**
		 * 设置此界面可以被监察
		 */
	    MobclickAgent.onPageStart("RegisterAccountActivity4");
	    MobclickAgent.onResume(context);
	}
	/**
	 * 重写onPause方法
	 */
	@Override
	public void onPause() {
	    super.onPause();
		/**
		 * 设置此界面为不可被监察
		 */
	    MobclickAgent.onPageEnd("RegisterAccountActivity4");
	    MobclickAgent.onPause(context);
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			case R.id.confirm:
				Bundle bundle = getIntent().getExtras();
				// If Cardpwd is missing, password is null and equals below returns false, so any
				// typed value gets the mismatch toast.
				String password=bundle.getString("Cardpwd");
				boolean validateOK = true;
				confirmPassword = passwordEdit.getPassword();
				// Length is checked before equality: "12345" gets the length toast even if it
				// equals Cardpwd, while "123456" against "123457" gets the mismatch toast.
				if(confirmPassword==null||confirmPassword.length()<6){
					validateOK = false;
					CommonUtils2.showCenterToast(context,R.string.register_login_password_error_des_str);
				}else {
					if(!confirmPassword.equals(password)){
						validateOK = false;
						CommonUtils2.showCenterToast(context,R.string.register_confirm_password_error_des_str);
					}
				}
				if(validateOK){
					telNo=bundle.getString("telNo");
					String pwd=bundle.getString("pwd");
					String vcode=bundle.getString("vCode");
					// The event id is read from a string resource, not a literal.
					MobclickAgent.onEvent(context,this.getResources().getString(R.string.register));
					if (loadingDialog == null) {
						loadingDialog = new MaskDialog(this);
					}
					// The dialog is shown before the request starts; this class never dismisses
					// it.
					loadingDialog.setMessage("正在注册，请稍后...").show();

					// password is Cardpwd, which equals the value just typed; the handler goes
					// along with the call.
					MemberApi.register(context, handler, password, telNo, pwd, vcode);
				}
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
