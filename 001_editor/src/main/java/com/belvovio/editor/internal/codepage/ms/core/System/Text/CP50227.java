/*
 * Passes code page 50227 to ISO2022Encoding, gives worst-case buffer sizes, and builds a new
 * encoder or decoder on each request, so their state is never shared.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.codepage.ms.System.Text.Decoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoder;

public class CP50227 extends ISO2022Encoding {
	public CP50227() {
		super(50227);
	}

	@Override
	public int getMaxByteCount(int count)
	{
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("charCount");
		}

		// Each char encodes to at most two bytes, so 10 chars give 22.
		return (count * 2) + 2;
	}

	@Override
	public int getMaxCharCount(int count)
	{
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("byteCount");
		}

		return count + 1;
	}

	@Override
	public Encoder getEncoder()
	{
		return new CP50227Encoder();
	}

	@Override
	public Decoder getDecoder()
	{
		return new CP50227Decoder();
	}
}
