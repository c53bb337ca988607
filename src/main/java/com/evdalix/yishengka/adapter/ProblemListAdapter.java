/*
 * Backs a two-level expandable list of question titles. groupTitles gives the groups and
 * childTitles[g] gives the questions under group g. The two arrays must line up, since the child
 * count and child views index childTitles by group position. Ids are just positions and are
 * declared stable, so they hold only while the arrays are not changed.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evdalix.yishengka.R;

/**
 * 常见问题分组列表的Adapter
 */
public final class ProblemListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private String[] groupTitles;
	private String[][] childTitles;

	public ProblemListAdapter(Context context, String[] groups, String[][] children) {
		inflater = LayoutInflater.from(context);
		groupTitles = groups;
		childTitles = children;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null childTitles row throws here, so a group with no questions needs an empty array.
		return childTitles[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childTitles[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids repeat across groups: the first child of every group has id 0. They are unique
	 * only within one group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.usually_problem_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.usually_problem_group_item_txt)).setText(groupTitles[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.usually_problem_child_item, null);
		}
		((TextView) convertView.findViewById(R.id.usually_problem_child_item_txt))
				.setText(childTitles[groupPosition][childPosition]);
		return convertView;
	}

	// 子项可点击，进入问题详情
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
