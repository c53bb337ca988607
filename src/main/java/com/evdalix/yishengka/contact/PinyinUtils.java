/*
 * Builds a sort string from a name. Whitespace is dropped, characters below 128 are kept as they
 * are, and all others become their uppercase pinyin without tones; null or empty input becomes
 * "#".
 */
package com.evdalix.yishengka.contact;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转成ASCII码
 * 
 */
public final class PinyinUtils {

	public static String toPinyin(String str) {
		String pinyin = "";
		char c;
		if (TextUtils.isEmpty(str)) {
			str = "#";
		}

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// 设置输出格式为大写
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		// 不含结尾的音标
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		char[] chars = str.toCharArray();
		StringBuffer pinyinBuffer = new StringBuffer();
		for (int i = 0; i < chars.length; ++i) {
			c = chars[i];

			// 过滤空格
			if (Character.isWhitespace(c)) {
				continue;
			}

			// 判断是否为ASCII码
			if (c >= 128 || c <= -127) {
				try {
					// For a character with several readings, only the first is used.
					pinyin = PinyinHelper.toHanyuPinyinStringArray(c,format)[0];
					pinyinBuffer.append(pinyin);
				} catch (Exception e) {
					e.printStackTrace();
					// On any failure, the last successful pinyin is appended again, or nothing if
					// there was none.
					pinyinBuffer.append(pinyin);
				}

				continue;
			}

			// 否则直接添加到buffer中
			pinyinBuffer.append(c);
		}

		return pinyinBuffer.toString();
	}
	
}
