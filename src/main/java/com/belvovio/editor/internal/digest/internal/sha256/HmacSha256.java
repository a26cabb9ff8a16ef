/*
 * HMAC over the "SHA256" digest with a 256-bit hash size; the no-argument constructor keys it with
 * 8 random bytes.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.support.internal.RandomBytes;

public class HmacSha256 extends Hmac {
	public HmacSha256() {
		this(RandomBytes.generate(8));

	}

	public HmacSha256(byte[] rgbKey) {
		this.setHashName("SHA256");
		hashSize = 256;
		setKey(rgbKey);
	}
}
