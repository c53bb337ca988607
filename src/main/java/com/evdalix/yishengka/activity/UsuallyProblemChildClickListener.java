/*
 * Handles a tap on a question in the common-problems list. It shows a toast with the 1-based group
 * and item numbers, then opens the detail screen with that question's title.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

final class UsuallyProblemChildClickListener implements ExpandableListView.OnChildClickListener {
  
  final UsuallyProblemActivity activity;
  
  UsuallyProblemChildClickListener(UsuallyProblemActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    Toast.makeText(activity.context, "hi，你竟然点击了第" + (groupPosition + 1)
        + "组的第" + (childPosition + 1) + "条！", Toast.LENGTH_SHORT).show();
    
    Intent intent = new Intent(activity.context, UsuallyProblemDetailActivity.class);
    // The positions index childTitles directly, so its rows must line up with the list's groups
    // and children.
    intent.putExtra("proble_title", activity.childTitles[groupPosition][childPosition]);
    intent.putExtra("info", "要显示的详细信息");
    
    activity.startActivity(intent);

    return false;
  }
  
}
