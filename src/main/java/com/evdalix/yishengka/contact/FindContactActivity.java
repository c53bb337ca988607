/*
 * Contact picker screen. It builds a custom title bar, a contact list, a letter index bar and a
 * floating letter hint, then starts an asynchronous query of phone numbers sorted by sort key. The
 * package-private fields are shared state: ContactQueryHandler fills them and the listener classes
 * read them.
 */
package com.evdalix.yishengka.contact;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalix.yishengka.R;

import java.util.List;
import java.util.Map;

/**
 * 自定义通讯录
 * */
public class FindContactActivity extends Activity {

	ListView listView;
	private QuickindexBar quickIndexBar;
	TextView letterHint;
	/**
	 * Created in loadContacts, which onCreate calls before LetterChangedListener can post hide
	 * callbacks on it.
	 */
	Handler handler;
	Map contactMap = null;

	/**
	 * Stays null until a query returns at least one row.
	 */
	List contacts;
	ContactAdapter adapter;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	private void loadContacts() {
		handler = new Handler();
		// 创建一个异步查询的工具类
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// This column order sets the cursor indexes read in ContactQueryHandler, so any reordering
		// must be matched there.
		String[] projection = new String[] {
				ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER,// 手机号
				ContactsContract.Contacts.SORT_KEY_PRIMARY,//"sort_key"
				ContactsContract.Contacts.Photo.CONTACT_ID, 
				ContactsContract.Contacts.Photo.PHOTO_ID,
				ContactsContract.Contacts.LOOKUP_KEY};
		ContactQueryHandler queryHandler = new ContactQueryHandler(this,
				getContentResolver());
		queryHandler.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_contact);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);

		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);

		titleText.setText("联系人");
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(new BackClickListener(this)
		);

		listView = (ListView) findViewById(R.id.listView);
		quickIndexBar = (QuickindexBar) findViewById(R.id.slideBar);
		letterHint = (TextView) findViewById(R.id.tv_zimu);
		quickIndexBar.setOnLetterChangedListener(new LetterChangedListener(this)
		);

		listView.setOnItemClickListener(new ContactItemClickListener(this));
		loadContacts();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The query runs again on return only if the earlier one produced no contacts.
		if (contacts == null) {
			loadContacts();
		}
	}
}
