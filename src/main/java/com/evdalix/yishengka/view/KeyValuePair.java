/*
 * Immutable pairing of an Integer key with a String value; either one may be null.
 */
package com.evdalix.yishengka.view;

/**  
 * 键值对
 */
public final class KeyValuePair {
	private Integer key;
	private String value;
	
	public KeyValuePair(Integer key,String value){
		super();
		this.key=key;
		this.value=value;
	}
	
	public Integer getKey(){
		return this.key;
	}
	
	public String getValue(){
		return this.value;
	}
}
