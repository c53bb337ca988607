/*
 * Runs a card transfer screen in two modes chosen by the intent's action extra: 2 moves money into
 * a card, and is also used when the intent has no extras, while 3 moves money out. init builds a
 * popup form for the mode and starts card-list and bank-card queries, whose replies go to
 * CardTransferHandler and CardTransferEmptyHandler. It also shows any static cardList in the list
 * view. onClick checks the popup form: the in-form opens CardTransferOperateActivity, while the
 * out-form fills the static CardTransferOperateActivity.transferInfo and sends the transfer
 * request. The right title button toggles the popup, and onNewIntent with onResume rebuild the
 * out-form from the newest intent.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardTransferAdapter;
import com.evdalix.yishengka.control.GenericRequests;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.evdalix.yishengka.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
* 描述：此类为一卡通转账状态图屉界面的实现类。
*/
public class CardTransferActivity extends Activity implements View.OnClickListener{
	
	private Button leftButton;// 头部界面左边的按钮
	
	Button rightButton;// 头部界面右边的按钮
	
	private TextView titleText;// 头部界面标题
	
	/*****************************输入框******************************/
	
	private EditText inCardNumberEdit;// 转入卡号编辑框
	
	private EditText inCardNameEdit;// 转入卡户名编辑框
	
	private EditText outCardNumberEdit;// 转出卡号编辑框
	
	private EditText outPasswordEdit;// 转出卡密码编辑框
	
	MyListView orderListView;// 存在有效卡信息的ListView
	
	private MyListView noOrderListView;// 不存在有效卡信息的ListView
	
	TextView orderPromptText;// 存在有效卡时对应的提示信息
	
	private TextView noOrderPromptText;// 不存在有效卡信息时对应的提示信息
	
	private TextView choosePromptText;// 选择卡的提示信息
	
	private TextView bankCardText;// 绑定银行卡的提示信息
	
	private Button inCommitButton;// 转入提交按钮
	
	private Button outCommitButton;// 转出提交按钮
	
	private Button bindBankButton;// 重新绑定银行卡的按钮
	
	ProgressBar progressBar;// 进度条
	
	private CardPopupWindow popup;// 弹出框工具类
	
	/**
	 * Static and shared by all instances; it is passed as the query parameters to
	 * queryCardListByType and is not filled in this class.
	 */
	public static HashMap cardMap;

	/**
	 * Static list shown in orderListView when it is not empty; this class only reads it.
	 */
	public static ArrayList cardList;
	
	/**
	 * Decides whether the next right-button press shows or hides the popup.
	 */
	boolean dialogShowing;// 是否显示弹出框
	
	int action;
	
	int otherAction;
	
	private String flag;// 标识
	
	/**
	 * Posted to the handler with a delay: 1 after the popup is shown, 0 after it is hidden.
	 */
	int showMessage = 1;// 处理器显示
	
	int hideMessage = 0;// 处理器隐藏
	
	public static ArrayList orderList;// 存在有效卡的集合
	
	public static CardTransferAdapter cardAdapter;// 卡适配器
	
	private String inCardNumber;// 转入卡号
	
	private String inCardName;// 转入户名
	
	private String outCardNumber;// 转出卡号
	
	private String outPassword;// 转出密码
	
	/**
	 * Posted to the handler as a message code just before each card-list query;
	 * startActivityForResult below uses 9 instead.
	 */
	private final int requestCode = 11;// 此Activity的请求码
	
	private final int resultCode = 12;// 此Activity的返回码
	
	private final String tag = "CardTransferActivity";
	
	CardTransferHandler handler;

	Context context;

	private CardTransferEmptyHandler callback;
	
	/**
	* 描述：创建Activity。
	* @see android.app.Activity#onCreate(android.os.Bundle)
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉原生态Activity标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.card_transfer);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		init();
	}

	/**
	* 描述：初始化工作。
	*/
	@SuppressWarnings("unchecked")
	private void init(){
		try{   
			context = this;// 将本Activity赋给通用变量
			handler = new CardTransferHandler(this);// 处理器初始化
			// Separate handler that receives only the bank-card info reply.
			callback = new CardTransferEmptyHandler(this);
			// 初始化控件
			titleText = (TextView)findViewById(R.id.title_text);
			
			leftButton = (Button)findViewById(R.id.left_btn);
			
			rightButton = (Button)findViewById(R.id.right_btn);
			
			bindBankButton = (Button)findViewById(R.id.card_transfer_btn_bindbank);
			bindBankButton.setOnClickListener(this);
			
			titleText.setText(R.string.card_transfer_title_str);
			
			leftButton.setOnClickListener(this);
			
			rightButton.setOnClickListener(this);
			
			rightButton.setVisibility(View.VISIBLE);
			
			rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);// 右上角按钮为加号
			rightButton.setText(R.string.add_str);
			
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);// 设置左边按钮默认图片
			
			orderListView = (MyListView)findViewById(R.id.card_transfer_order_listview);
			
			noOrderListView = (MyListView)findViewById(R.id.card_transfer_no_order_listview);
			
			orderListView.setOnItemClickListener(new CardTransferItemClickListener(this));
			
			noOrderListView.setOnItemClickListener(new CardTransferItemClickListener2(this));
			
			orderPromptText = (TextView)findViewById(R.id.card_transfer_order_prompt_txt);

			noOrderPromptText = (TextView)findViewById(R.id.card_transfer_no_order_prompt_txt);
			
			bankCardText = (TextView)findViewById(R.id.card_transfer_bankcard_txt);
			
			choosePromptText = (TextView)findViewById(R.id.card_transfer_choose_card_number_prompt_txt);
			
			progressBar = (ProgressBar)findViewById(R.id.card_transfer_progressbar);
			
			Intent intent = getIntent();

			if(intent.getExtras() != null){// 如果Intent存在附加值
				// getInt gives 0 when the key is missing, so an intent with extras but no action
				// builds no popup, and the right button then does nothing.
				action = intent.getExtras().getInt("action");
				flag = intent.getExtras().getString("flag");
				
				if(action == 3){// 如果此卡图屉为向其他卡转账状态
					// The card list is queried here only when flag is present and empty; a missing
					// flag skips this query.
					if(flag!=null && "".equals(flag)){// 如果需要读取有效卡信息
						handler.sendEmptyMessage(requestCode);
						MemberCenterRequests.queryCardListByType(context, handler, cardMap, 300012);// 获取所有有效卡信息
					}
				}

				if(action == 3){// 如果为向其他卡转出的状态
					View view = createPopupView(R.layout.card_transfer_out_dialog);
					outCardNumberEdit = (EditText)view.findViewById(R.id.card_transfer_out_dialog_input_card_number_edt);
					outPasswordEdit = (EditText)view.findViewById(R.id.card_transfer_out_dialog_input_card_password_edt);
					outCommitButton = (Button)view.findViewById(R.id.card_transfer_out_dialog_commit_info_btn);
					outCommitButton.setOnClickListener(this);
					
					choosePromptText.setText(R.string.card_transfer_prompt_choose_out_card_number_str);
					
					// cardList is static, so a list left by an earlier query or screen is shown at
					// once.
					if(cardList != null && cardList.size() > 0){
						orderPromptText.setVisibility(View.VISIBLE);
						orderListView.setVisibility(View.VISIBLE);
						cardAdapter = new CardTransferAdapter(context, cardList, handler);
						orderListView.setAdapter(cardAdapter);
						CommonUtils2.setListViewHeightToContent(orderListView);
					}
				}
			}else{// 反之
				action = 2;// 此卡图屉为向本地卡转入状态
			}
			
			// A second card-list query and the bank-card query run only for a logged-in user in
			// mode 2. Mode 3 sets the out-card prompt again, and every other case, mode 2 while
			// logged out included, shows the not-logged-in prompt.
			if(MyApplication.statusBean!= null && MyApplication.statusBean.isLogin && action == 2){
				
				handler.sendEmptyMessage(requestCode);
				// 获取所有有效卡信息
				MemberCenterRequests.queryCardListByType(context, handler, cardMap, 300012);
				HashMap<String,String>params = new HashMap<String, String>(); 
				// The params map is empty, and the reply goes to callback rather than handler.
				GenericRequests.postWithParamsDefault(context, this.callback, R.string.yicard_path_getbankcardinfo, params);// 发送银行卡信息查询请求

			}else if(action == 3){
				
				choosePromptText.setText(R.string.card_transfer_prompt_choose_out_card_number_str);
			
			}else{// 反之
				choosePromptText.setText(R.string.card_transfer_prompt_with_no_login_str);// 未登录
			}
			
			// Mode 2 gets the in-form, which then becomes the popup that later right-button clicks
			// toggle.
			if(action == 2){// 如果此卡图屉为向本地卡转入状态
				View view = createPopupView(R.layout.card_transfer_in_dialog);

				this.inCardNumberEdit = (EditText)view.findViewById(R.id.card_transfer_in_dialog_input_card_number_edt);
				
				this.inCardNameEdit = (EditText)view.findViewById(R.id.card_transfer_in_dialog_input_card_name_edt);
				
				this.inCommitButton = (Button)view.findViewById(R.id.card_transfer_in_dialog_commit_info_btn);
				
				this.inCommitButton.setOnClickListener(this);
			}
		}catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * 描述：创建指定布局的弹出框，并返回其视图。
	 * 
	 * @param layoutResID
	 *            布局的资源文件
	 * @return 指定布局的视图
	 */
	private View createPopupView(int layoutResID) {

		// Each call replaces popup, so later show and dismiss calls act only on the most recently
		// built form.
		popup = new CardPopupWindow(this, layoutResID);
		
		popup.setOnDismissListener(new CardTransferDismissListener(this));
		
		popup.setOutsideTouchable(false);
		
		return popup.getPopupView();
	}
	
	/**
	* 描述：Activity的返回处理方法。
	* @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK data whose requestCode extra is 10 goes further: this screen returns
		// RESULT_OK with requestCode 3 to its caller and closes. Other codes are ignored.
		if(resultCode == RESULT_OK){// 如果返回码为Activity操作结束码
			// 获取请求编码
			int code = data.getIntExtra("requestCode", 0);
			
			Intent intent1 = new Intent();
			
			switch (code) {
			
				case 10:
					// Activity直接结束标识
					intent1.putExtra("requestCode", 3);
					setResult(RESULT_OK,intent1);// 设置返回码和返回数据
					finish();// 关闭本Activity
					break;
					
				default:
					break;
			}


		}
	}
	
	@Override
	public void onClick(View v) {
		try{
			switch (v.getId()) {
				case R.id.card_transfer_btn_bindbank:
					
					startActivity(new Intent(this.context, BankBindingActivity.class));
					break;
				case R.id.card_transfer_in_dialog_commit_info_btn:// 转入提交信息
					// In-form values are trimmed, so input made only of spaces counts as empty.
					this.inCardNumber = this.inCardNumberEdit.getText().toString().trim();// 获取转入卡号
					this.inCardName = this.inCardNameEdit.getText().toString().trim();// 获取转入户名信息
					
					boolean flag = false;
					
					if(TextUtils.isEmpty(inCardNumber)){// 如果转入卡号为空
						CommonUtils2.showCenterToast(this.context, R.string.public_error_card_number_str);// 卡号错误
					
					}else if(TextUtils.isEmpty(inCardName)){// 如果转入户名为空
						CommonUtils2.showCenterToast(this.context, R.string.public_error_card_name_str);// 户名错误
					}else{
					
						flag = true;
					}
					
					if(flag){
					
						Intent intent = new Intent();
						intent.setClass(this, CardTransferOperateActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("action", action);
						
						bundle.putInt("type", 5);
						bundle.putInt("inputType", 7);
						bundle.putString("cardNumIn", this.inCardNumber);
						bundle.putString("cardNameIn", this.inCardName);
						intent.putExtras(bundle);
						
						// The popup is dismissed only after the next activity has been started,
						// which happens only when both fields are filled.
						this.startActivityForResult(intent, 9);
						this.popup.dismiss();
					}
					break;
				
				case R.id.card_transfer_out_dialog_commit_info_btn:// 转出提交信息
					// Out-form values are not trimmed; the password only needs at least six
					// characters.
					this.outCardNumber = this.outCardNumberEdit.getText().toString();// 获取转出卡号
					this.outPassword = this.outPasswordEdit.getText().toString();// 获取转出密码
					
					flag = false;
					
					if(TextUtils.isEmpty(this.outCardNumber)){// 转出卡号为空
						CommonUtils2.showCenterToast(this.context, R.string.public_error_card_number_str);// 卡号错误
					}else if(this.outPassword.length() < 6){
						CommonUtils2.showCenterToast(this.context, R.string.public_error_card_password_str);// 密码错误
					}else{
						flag = true;
					}
					
					if(flag){
						
						// transferInfo is a static object shared with CardTransferOperateActivity.
						// Only the source card, password and the two blank fields are set here, so
						// amount, targetAsn and targetName must already hold values.
						CardTransferOperateActivity.transferInfo.addCard = "";
						CardTransferOperateActivity.transferInfo.srcAsn = this.outCardNumber;
						
						CardTransferOperateActivity.transferInfo.srcPassword = this.outPassword;
						CardTransferOperateActivity.transferInfo.description = "";
						
						// 金额由元换算为分
						String amount = Math.round(Float.parseFloat(CardTransferOperateActivity.transferInfo.amount)*100) + "";
						
						MemberCenterRequests.transferMoney(this.context, this.handler, CardTransferOperateActivity.transferInfo.srcAsn, CardTransferOperateActivity.transferInfo.srcPassword, CardTransferOperateActivity.transferInfo.targetAsn, amount, CardTransferOperateActivity.transferInfo.targetName, CardTransferOperateActivity.transferInfo.addCard,CardTransferOperateActivity.transferInfo.description);
					}
					break;
				case R.id.left_btn:// 左边按钮
					finish();// 关闭本Activity
					break;
					
				case R.id.right_btn:// 右边按钮
					/*
					action = 2 点击右上角为转入页面
					action = 3 点击右上角为转出页面
					*/
					if(!dialogShowing && action == 2){// 如果此卡图屉为转入页面
						popup.showAtLocation((View) findViewById(R.id.card_transfer_choose_card_number_prompt_txt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示弹出框
						dialogShowing = true;// 将弹出框显示标识置为true
						// Each change is followed by a delayed handler message: 400 ms after
						// showing, 200 ms after hiding.
						handler.sendEmptyMessageDelayed(showMessage, 400);
					}else if(dialogShowing && action == 2){// 如果此卡图屉为转入页面
						dialogShowing = false;// 将弹出框显示标识置为false
						popup.dismiss();// 取消弹出框
						handler.sendEmptyMessageDelayed(hideMessage, 200);
					}else if(!dialogShowing && action == 3){// 如果此卡图屉为转出页面
						popup.showAtLocation((View) findViewById(R.id.card_transfer_choose_card_number_prompt_txt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示弹出框
						dialogShowing = true;
						handler.sendEmptyMessageDelayed(showMessage, 400);
					}else if(dialogShowing && action == 3){// 如果此卡图屉为转出页面
						dialogShowing = false;// 将弹出框显示标识置为false
						popup.dismiss();// 取消弹出框
						handler.sendEmptyMessageDelayed(hideMessage, 200);
					}
					break;
					
				default:
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}  
	
	/**
	* 描述：Activity Intent更新事件。
	* @see android.app.Activity#onNewIntent(android.content.Intent)
	*/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so the following onResume reads its extras instead of the old
		// ones.
		this.setIntent(intent);
	}
	
	
	/**
	* 描述：Activity暂停。
	* @see android.app.Activity#onPause()
	*/
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	/**
	* 描述：Activity重新运行。
	* @see android.app.Activity#onResume()
	*/
	@Override
	protected void onResume() {
		// Every resume in mode 3 builds a fresh out-form popup, which replaces the one from init
		// and drops any typed values. In mode 2 the popup built in init is kept.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		Intent intent = getIntent();
		try{
			if(intent.getExtras() != null){
				
				action = intent.getExtras().getInt("action");
				
				if(action == 3){// 如果为向其他卡转出的状态
					View view = createPopupView(R.layout.card_transfer_out_dialog);
					outCardNumberEdit = (EditText)view.findViewById(R.id.card_transfer_out_dialog_input_card_number_edt);
					outPasswordEdit = (EditText)view.findViewById(R.id.card_transfer_out_dialog_input_card_password_edt);
					outCommitButton = (Button)view.findViewById(R.id.card_transfer_out_dialog_commit_info_btn);
					outCommitButton.setOnClickListener(this);
					choosePromptText.setText(R.string.card_transfer_prompt_choose_out_card_number_str);
				}
			}else{// 反之
				action = 2;// 此卡图屉为向本地卡转入状态
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onResume();
	}

	
}
