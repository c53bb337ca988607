/*
 * Shows a message dialog with cancel and confirm buttons, sized to 80% of the screen width. The
 * constructor fixes the title and button labels and stores the content. onCreate inflates the
 * layout, fills in the texts, and gives both buttons one MessageButtonClickListener, which calls
 * back into listener. setListener must run before a button is tapped, because the click handler
 * uses listener without a null check.
 */
package com.evdalix.yishengka.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public final class MessageDialog extends Dialog {
    private Context context;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    // 单击回调
    MessageDialogListener listener;
    
    public MessageDialog(Context context,
            String content) {
        super(context, R.style.dialogStyle1);
        this.context = context;
        this.title = "提示";
        this.content = content;
        this.confirmText = "确定";
        this.cancelText = "取消";
    }
    
    public final void setListener(MessageDialogListener l) {
        this.listener = l;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_view, null);
        setContentView(contentView);
        
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tvMessage1);
        TextView tvBtnRight = (TextView) contentView.findViewById(R.id.tvBtnRight1);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle1);
        TextView tvBtnLeft = (TextView) contentView.findViewById(R.id.tvBtnLeft1);
        // Only an exact empty-string title hides the title view. The constructor always sets a
        // non-empty title.
        if ("".equals(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(content);
        tvBtnRight.setText(confirmText);
        tvBtnLeft.setText(cancelText);
        MessageButtonClickListener btnClickListener=
                new MessageButtonClickListener(this);
        tvBtnRight.setOnClickListener(btnClickListener);
        tvBtnLeft.setOnClickListener(btnClickListener);
        // 设置dialog的宽度
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The cast truncates, so a 1080-pixel-wide screen gives 864, and a 1081-pixel one (864.8)
        // also gives 864.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        mWindow.setAttributes(lp);
    }
}
