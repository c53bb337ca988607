// 替身：百度地图 SDK 2.x 的 com.baidu.mapapi.MKGeneralListener（BMapManager.init 的一般事件监听）。
// 替身不做网络与授权检查，没有事件可报，故无方法。
package com.baidu.mapapi;

public interface MKGeneralListener {
}
