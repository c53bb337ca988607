/*
 * Holds one carousel entry as either an image URL or a local image value. Only the URL has a
 * getter.
 */
package com.evdalix.yishengka.bean;

/**
 * 轮播广告项：网络图片地址或本地图片
 */
public class ADInfo {
	private String url;
	private int localPhoto;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLocalPhoto(int localPhoto) {
		this.localPhoto = localPhoto;
	}
}
