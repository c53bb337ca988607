/*
 * Shows a fixed two-level list of question groups and their entries in an ExpandableListView under
 * a custom title bar, and sends a message request with code 300025 through AccountRequests. The
 * request's reply goes to a UsuallyProblemMessageHandler built around this activity. Child and
 * group taps go to listener classes that are also given this activity. The progress bar is made
 * visible just before the request is sent.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.ProblemListAdapter;
import com.evdalix.yishengka.control.AccountRequests;

public class UsuallyProblemActivity extends Activity implements OnClickListener {
	
	// 组列表
	String[] groupTitles={"a","b","c","d","e","f"};
    // 子列表
	String[][] childTitles={{"aa","aaa"},{"bb","bbbb","bbbbb"},{"ccc"},{"dd","ddd"},{"e","ee","eee","eeee"},{"ff","fff","ffff","fffff"}};
	private ExpandableListView expandableListView;
	/**
	 * Built from groupTitles and childTitles, where row i of childTitles lists the entries under
	 * group i; both arrays hold six rows and must keep the same length.
	 */
	private ProblemListAdapter adapter;
	
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	Context context;
	ProgressBar progressBar;
	private UsuallyProblemMessageHandler handler; //处理请求返回结果
	
    /**
     * Called when the activity is first created. 
     */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature must be requested before setContentView, or the call throws;
        // the title layout can only be set after the content view.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_usually_problem);
        getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
        
        try{
        	//初始化标题
    		titleText = (TextView) findViewById(R.id.title_text);
    		leftButton = (Button) findViewById(R.id.left_btn);
    		rightButton = (Button) findViewById(R.id.right_btn);
    		titleText.setText(R.string.yianquan_usually_problem_title);
    		leftButton.setOnClickListener(this);
    		rightButton.setOnClickListener(this);
    		// Only the left button acts, and it closes the page; the right one is hidden but keeps
    		// its layout space because it is INVISIBLE rather than GONE.
    		rightButton.setVisibility(View.INVISIBLE);
    		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
    		
    		context=this;
        	
        	handler= new UsuallyProblemMessageHandler(this);
        	
    		expandableListView = (ExpandableListView) findViewById(R.id.usually_problem_explandablelistview);
    		//去除默认指示箭头
    		expandableListView.setGroupIndicator(null);      

    		// Group dividers use alpha 0x37 (55 of 255) and child dividers use alpha 0x21 (33),
    		// both on grey 99,99,99, so lines between entries are fainter than lines between
    		// groups.
    		expandableListView.setDivider(new ColorDrawable(Color.argb(0x37, 99,
    				99, 99)));
    		expandableListView.setChildDivider(new ColorDrawable(Color.argb(
    				0x21, 99, 99, 99)));
    		expandableListView.setDividerHeight(1);
    		expandableListView.setVerticalScrollBarEnabled(false);
    		adapter = new ProblemListAdapter(context, groupTitles,childTitles);
		    expandableListView.setAdapter(adapter);

    		// 设置ExpandableListView监听事件
            expandableListView.setOnChildClickListener(new UsuallyProblemChildClickListener(this));
            expandableListView.setOnGroupClickListener(new UsuallyProblemGroupClickListener(this));
     	
            progressBar=(ProgressBar) findViewById(R.id.ususlly_problem_progressbar);
            progressBar.setVisibility(View.VISIBLE);
            
            
            // Sends code 300025 with every string argument empty except "0"; the reply is
            // delivered to handler, so handler must exist before this call.
            AccountRequests.requestMessages(context, handler, "", "", "0", "",
					300025);
               
        }catch (Exception e) {
    		// Any setup failure is only printed, so the activity stays open with whatever views
    		// were configured before the error.
    		e.printStackTrace();
    	}
        
    }
    
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
 

   
}
