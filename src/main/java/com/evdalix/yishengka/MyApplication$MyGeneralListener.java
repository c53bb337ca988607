package com.evdalix.yishengka;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 百度地图引擎的一般事件监听（BMapManager.init 时传入）
 */
public class MyApplication$MyGeneralListener implements MKGeneralListener {
}
