/*
 * Shows the login dialog layout with no title bar, then stretches the window to fill the parent in
 * both dimensions once the content is set.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.evdalix.yishengka.R;

public class LogInDialogActivity extends Activity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏 
        setContentView(R.layout.log_in_dialog);
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }
}
