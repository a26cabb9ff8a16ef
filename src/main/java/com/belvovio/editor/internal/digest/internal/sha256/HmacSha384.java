/*
 * HMAC over "SHA384" with a 384-bit hash. The block size is 128 bytes, or 64 when
 * EnvironmentSetting returns "1". setSmallBlock runs before setKey, so the key-length check and
 * the pads use the chosen size.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.mail.shared.core.internal.support.EnvironmentSetting;
import com.belvovio.editor.internal.support.internal.RandomBytes;

public class HmacSha384  extends Hmac
{
	private boolean smallBlock;
	static boolean legacyMode = "1".equals(EnvironmentSetting.getValue());

	public HmacSha384()
	{
		this(RandomBytes.generate(8));
		setSmallBlock(legacyMode);
	}

	public HmacSha384(byte[] rgbKey)
	{
		setSmallBlock(legacyMode);
		this.setHashName("SHA384");
		hashSize = 384;
		setKey(rgbKey);
	}

	public void setSmallBlock(boolean value)
	{
		smallBlock = value;
		setBlockSize(smallBlock ? 64 : 128);
	}
}
