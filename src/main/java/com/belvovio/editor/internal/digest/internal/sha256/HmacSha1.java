/*
 * HMAC over the "SHA1" digest with a 160-bit hash size; the no-argument constructor keys it with 8
 * random bytes.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.support.internal.RandomBytes;

public class HmacSha1 extends Hmac {
	public HmacSha1() {
		this(RandomBytes.generate(8));

	}

	public HmacSha1(byte[] rgbKey) {
		this.setHashName("SHA1");
		hashSize = 160;
		setKey(rgbKey);
	}

}
