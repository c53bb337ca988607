// 替身：百度地图 SDK 2.x 的 MapView.LayoutParams。调用方按 com.baidu.mapapi.map.MapView$LayoutParams 导入，
// javac 只认字面上带 $ 的顶层类，故如此命名；调用方仅用作字段类型，从不创建。
package com.baidu.mapapi.map;

public class MapView$LayoutParams {
}
