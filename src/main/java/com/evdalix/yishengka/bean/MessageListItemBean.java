/*
 * One message as plain strings. MessagesAdapter shows title, content and createdate, and tags the
 * delete button with id.
 */
package com.evdalix.yishengka.bean;

/**
 * 消息列表中的一条消息
 */
public class MessageListItemBean {
	public String id;
	public String title;
	public String content;
	public String sender;
	public String creator;
	public String createdate;
	public String modifier;
	public String modifydate;
	public String readed;
	public String instate;
	public String outstate;
	public String rownum_;
}
