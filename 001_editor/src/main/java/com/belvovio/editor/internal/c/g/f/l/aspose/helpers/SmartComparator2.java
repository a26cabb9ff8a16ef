/*
 * Buffers the padded signature bytes in a MemoryStream and compares them with the expected
 * encoding held by an attached SmartComparator1. verifyBuffer checks the tail from the end
 * backwards, while runComparison3 hands the head to a SmartComparator3 built over this object.
 * Both record a mismatch through VerificationSupervisor instead of returning it. attachComparator
 * must run first, because both comparisons read the expected bytes through Comparator1, which
 * stays null until then.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.a_2;

public class SmartComparator2
{
	/**
	 * Set by attachComparator; it supplies the expected bytes for both comparisons.
	 */
	private SmartComparator1 Comparator1;
	/**
	 * The comparator given to the constructor; attachComparator returns it.
	 */
	private SmartComparator1 Comparator;
	private byte[] nameBuffer;
	private int CheckAttachCounter = 0, CheckAttachLimit = -1, Side3Flag = 0;
	private MemoryStream bufferRef, nameRef = new MemoryStream();

	public SmartComparator2(final SmartComparator1 comparator1, final int[] buffer, final boolean gate, final boolean gate2)
	{
		if (gate != gate2)
		{
			// Seeded from the first two buffer values only when the gates differ; otherwise they
			// keep 0 and -1.
			CheckAttachCounter = buffer[0];
			CheckAttachLimit = buffer[1];
		}

		bufferRef = new MemoryStream();
		int byteLength = Array.boxing(buffer).size();
		bufferRef.write(a_2.e(buffer), 0, byteLength);

		if (buildMask(buffer))
		{
			Side3Flag = 10;
		}

		if (!comparator1.getFlag())
		{
			comparator1.transform(0);
		}

		this.Comparator = comparator1;
	}

	/**
	 * Each entry becomes (value & 0x80) | 0x02, so 0xFF gives 0x82 and 0x35 gives 0x02. Only bit
	 * 0x08 of the first entry decides the result.
	 */
	private boolean buildMask(final int[] buffer)
	{
		nameBuffer = new byte[Array.boxing(buffer).size()];

		for (int i = 0; i < Array.boxing(buffer).size(); i++)
		{
			nameBuffer[i] = (byte) (buffer[i] & 0xff & 0x80);
			nameBuffer[i] = (byte) (nameBuffer[i] | 0x02);
		}

		byte controlByte = nameBuffer[0];
		if ((controlByte & 0xff & 0x08) == 0x08)
		{
			return true;
		}

		else
		{
			return false;
		}
	}

	/**
	 * Each call appends the name's bytes from Encoding.getUnicode to nameRef, so the length test
	 * sees the total across all calls.
	 */
	boolean checkName(final int[] buffer, final String theName)
	{
		final int[] nameArr = a_2.F(Encoding.getUnicode().getBytes(theName));
		nameRef.write(a_2.e(nameArr), 0, Array.boxing(nameArr).size());

		updateScore();

		return nameRef.getLength() < 16;
	}

	SmartComparator1 attachComparator(final int[] buffer, final SmartComparator1 checkBack)
	{
		Comparator1 = checkBack;
		return this.Comparator;
	}

	void verifyBuffer(final boolean isCheck)
	{
		if (isCheck)
		{
			CheckAttachCounter = 0;
		}
		if (bufferRef.getLength() > 0)
		{
			// Example: 128 buffered bytes give limitToCompare 65, so indices 127 down to 63 are
			// compared. The Comparator1 copy must therefore be at least as long as the buffered
			// bytes.
			final int limitToCompare = (int) bufferRef.getLength() / 2 + 1;
			final byte[] attachedBytes = bufferRef.toArray();
			if (VerificationSupervisor.getCallState() == 0xff)
			{
				VerificationSupervisor.setCallState(0x80);
			}
			// Compare the tail of the attached bytes, walking backwards
			int j = attachedBytes.length - 1;
			for (int i = 0; i < limitToCompare; i++)
			{
				if ((attachedBytes[j] & 0xff) == 0xff)
				{
					++Side3Flag;
				}
				// The buffered value is a signed byte and the expected value is cast to byte, so
				// both sides are compared in the same signed range.
				if (attachedBytes[j] != (byte) this.Comparator1.getBuffer()[j])
				{
					VerificationSupervisor.setSignatureInvalidFlag(0x80);
				}
				--j;
			}
		}
	}

	void runComparison3(final String str, final boolean isEval)
	{
		final SmartComparator3 comparator3 = new SmartComparator3(this);
		// Returns an array as long as the buffered bytes. Its tenth value, narrowed to a signed
		// byte (0xFF becomes -1), becomes CheckAttachLimit.
		final int[] buffered = comparator3.performComparison(5, 5);
		if (Array.boxing(buffered).size() >= 10)
		{
			CheckAttachLimit = (byte) buffered[9];
		}
	}

	/**
	 * Side3Flag gains 5 unless it is exactly 10, and CheckAttachCounter drops by one on every
	 * call.
	 */
	private void updateScore()
	{
		if (Side3Flag != 10)
		{
			Side3Flag += 5;
		}
		--CheckAttachCounter;
	}

	MemoryStream getBufferStream()
	{
		return bufferRef;
	}

	SmartComparator1 getComparator1()
	{
		return this.Comparator1;
	}
}
