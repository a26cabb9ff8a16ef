/*
 * HMAC over the "MD5" digest with a 128-bit hash size; the no-argument constructor keys it with 8
 * random bytes.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.support.internal.RandomBytes;

public class HmacMd5 extends Hmac {
	public HmacMd5() {
		this(RandomBytes.generate(8));

	}

	public HmacMd5(byte[] rgbKey) {
		this.setHashName("MD5");
		hashSize = 128;
		setKey(rgbKey);
	}
}
