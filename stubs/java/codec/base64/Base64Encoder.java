// 替身：codec.base64.Base64Encoder（Base64 编码器）。标准 Base64，不换行；输入为 null 时返回 null。
package codec.base64;

import java.util.Base64;

public class Base64Encoder {
	public String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(data);
	}
}
