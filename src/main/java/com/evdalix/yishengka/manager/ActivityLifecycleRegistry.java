/*
 * Process-wide ordered record of open activities. Every add or resume moves the activity to the
 * end of the list, so the last element is the most recently resumed one.
 */
package com.evdalix.yishengka.manager;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;

/**
 * 记录已打开的主界面，最后一个为当前界面
 */
public final class ActivityLifecycleRegistry {
	private static ActivityLifecycleRegistry instance;
	private final LinkedList<Activity> activities = new LinkedList<Activity>();

	/**
	 * Lazily creates the single instance under the class lock.
	 */
	public static synchronized ActivityLifecycleRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityLifecycleRegistry();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Removing first keeps each activity in the list at most once and moves a re-added one to
		// the end.
		activities.remove(activity);
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 界面回到前台，移到末尾 */
	public void resumeActivity(Activity activity) {
		addActivity(activity);
	}

	public void register(Activity activity) {
		addActivity(activity);
	}

	public void unregister(Activity activity) {
		removeActivity(activity);
	}

	public void activityResumed(Activity activity) {
		resumeActivity(activity);
	}
}
