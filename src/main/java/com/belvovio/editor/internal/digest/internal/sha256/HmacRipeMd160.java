/*
 * HMAC over the "RIPEMD160" digest with a 160-bit hash size; the no-argument constructor keys it
 * with 8 random bytes.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.support.internal.RandomBytes;

public class HmacRipeMd160 extends Hmac {
	public HmacRipeMd160() {
		this(RandomBytes.generate(8));

	}

	public HmacRipeMd160(byte[] rgbKey) {
		this.setHashName("RIPEMD160");
		hashSize = 160;
		setKey(rgbKey);
	}
}
