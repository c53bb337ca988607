/*
 * Builds a signature by sorting parameters by key, joining them as key=value pairs with &,
 * appending the salt with no separator, and hashing the text with DigestUtil.
 */
package com.evdalix.yishengka.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 签名工具：参数按键排序拼接后加盐计算摘要
 */
public final class SignUtil {
    public static String sign(Map<String, String> params, String saltKey) {
        // A null or empty map returns null instead of a signature.
        if (params != null && params.size() > 0) {
            StringBuilder content = buildSignContent(params);
            return DigestUtil.digest(content.append(saltKey).toString());
        }
        return null;
    }

    public static String sign(Map<String, String> params, String saltKey, String encoding) {
        // This overload has no null check, so params must be non-null.
        if (params.size() > 0) {
            StringBuilder content = buildSignContent(params);
            return DigestUtil.digest(content.append(saltKey).toString(), encoding);
        }
        return null;
    }

    private static StringBuilder buildSignContent(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // Null or empty values and the keys sign and sign_type, in any letter case, are left
            // out: {b=2, a=1, sign=x} gives "a=1&b=2".
            if (!("".equals(value)) && value != null && !key.equalsIgnoreCase("sign") && !key.equalsIgnoreCase("sign_type")) {
                sign.append(key).append("=").append(value).append("&");
            }
        }
        // Removes the trailing &. If every entry was skipped, the builder is empty and
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        return sign.deleteCharAt(sign.length() - 1);
    }
}
