/*
 * A MapView that hides a shared popup when a touch is released and the map itself did not handle
 * it.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 自定义MapView，触摸抬起且地图未处理时隐藏弹出层
 */
class MyLocationMapView extends MapView {
    public MyLocationMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyLocationMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLocationMapView(Context context) {
        super(context);
    }

    /**
     * This field is static, so one popup set from elsewhere is shared by every instance, and null
     * turns the hiding off.
     */
    static PopupOverlay popupOverlay = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((!super.onTouchEvent(event)) && popupOverlay != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            popupOverlay.hidePop();
        }
        // Always returns true, so this view keeps receiving the rest of every gesture.
        return true;
    }
}
