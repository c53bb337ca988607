/*
 * Holds one contact as built from a query row; the adapter, the item click and the letter index
 * read its name, number, id and lookup key. getSortLetter recomputes the sort letter from the
 * display name on every call and does not use the stored sort key.
 */
package com.evdalix.yishengka.contact;

public final class ContactInfo {
	private int contactId;

	// 联系人姓名
	private String displayName;
	// 联系人的电话号码
	private String phoneNum;
	// 排序键
	private String sortKey;
	// 联系人头像id
	private Long photoId;
	// 获得联系人的信息的uri
	private String lookUpKey;

	private int selected = 0;

	// 格式化后的电话号码
	private String formattedNumber;

	public final int getContactId() {
		return contactId;
	}

	public final void setContactId(int contactId) {
		this.contactId = contactId;
	}
	
	public final void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public final String getPhoneNum() {
		return phoneNum;
	}

	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public final String getLookUpKey() {
		return lookUpKey;
	}

	public final void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	/**
	 * Whitespace is dropped and ASCII is kept, so "Anna Lee" yields "AnnaLee"; a null or empty
	 * name yields "#".
	 */
	public final String getSortLetter() {
		return PinyinUtils.toPinyin(displayName);
	}

	@Override
	public final String toString() {
		return "ContactInfo [contactId=" + contactId + ", displayName="
				+ displayName + ", phoneNum=" + phoneNum + ", sortKey="
				+ sortKey + ", photoId=" + photoId + ", lookUpKey=" + lookUpKey
				+ ", selected=" + selected + ", formattedNumber="
				+ formattedNumber + "]";
	}

}
