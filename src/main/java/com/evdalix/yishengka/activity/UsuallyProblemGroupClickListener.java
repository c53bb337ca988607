/*
 * Group click listener for the common-problems list that returns false, leaving the click
 * unhandled so ExpandableListView's default expand and collapse still happens.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class UsuallyProblemGroupClickListener implements ExpandableListView.OnGroupClickListener {
  
  final UsuallyProblemActivity activity;
  
  UsuallyProblemGroupClickListener(UsuallyProblemActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    return false;
  }
  
}
