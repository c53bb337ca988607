/*
 * Callback through which QuickindexBar reports each newly touched letter.
 */
package com.evdalix.yishengka.contact;

/**
 * 申明一个为字母改变的接口（QuickindexBar）
 * 
 */
public interface OnLetterChangedListener {

	public void onLetterChanged(String letter);
	
}
