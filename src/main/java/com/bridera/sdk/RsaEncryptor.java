/*
 * Encrypts text of any length with an RSA public key. Its UTF-8 bytes are split into chunks that
 * fit one PKCS#1 block, and each chunk is encrypted separately. The concatenated ciphertext is
 * passed to EncodingUtils.encode. The key, the cipher and the block sizes are set once in the
 * constructor and reused by every encrypt call.
 */
package com.bridera.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {
	private KeyFactory keyFactory;
	private Cipher cipher;
	private PublicKey publicKey;
	private int keySize;
	private int maxChunkSize;

	public RsaEncryptor() throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		this.keyFactory = KeyFactory.getInstance("RSA");
		this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		this.publicKey = this.keyFactory.generatePublic(new X509EncodedKeySpec(EncodingUtils.decode("")));
		// This value is treated as the ciphertext length of one block and sets both the chunk
		// limit and the buffer estimate.
		this.keySize = 128;
		// PKCS#1 padding takes 11 bytes of every block
		this.maxChunkSize = this.keySize - 11;
	}

	public final String encrypt(String text)
			throws IOException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		byte[] bytes = text.getBytes("utf-8");
		int blockCount = bytes.length / this.maxChunkSize;
		// Rounds up: 300 bytes gives two chunks of 117 plus one of 66, so 3 blocks and a 384-byte
		// initial buffer.
		blockCount = bytes.length % this.maxChunkSize != 0 ? blockCount + 1 : blockCount;
		ByteArrayOutputStream output = new ByteArrayOutputStream(blockCount * this.keySize);

		try {
			// Mode 1 is Cipher.ENCRYPT_MODE. The shared Cipher is re-initialised on each call, so
			// calls on one instance must not overlap.
			this.cipher.init(1, this.publicKey);

			// Empty text gives no chunks, so an empty array is encoded.
			for (int offset = 0; offset < bytes.length; offset += this.maxChunkSize) {
				int remaining = bytes.length - offset;
				int length = remaining > this.maxChunkSize ? this.maxChunkSize : remaining;
				byte[] encrypted = this.cipher.doFinal(bytes, offset, length);
				output.write(encrypted);
			}

			output.flush();
		} finally {
			output.close();
		}

		return EncodingUtils.encode(output.toByteArray());
	}
}
