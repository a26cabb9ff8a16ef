/*
 * Compares the first half (plus one) of a SmartComparator2's buffered bytes with the start of its
 * attached SmartComparator1 copy, records a mismatch through VerificationSupervisor, and returns
 * the compared bytes as unsigned values.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

public class SmartComparator3
{
	private SmartComparator2 mAspose;

	public SmartComparator3(final SmartComparator2 aspose)
	{
		mAspose = aspose;
	}

	int[] performComparison(long correction1, long correction2)
	{
		int count = (int) (mAspose.getBufferStream().getLength());

		int[] bufferArray = new int[count];

		// Both arguments are masked to their low 32 bits before summing. With 5 and 5, element 0
		// starts at 10, but the loop overwrites it with the first byte whenever the buffer is
		// non-empty and readable.
		correction1 = correction1 & 0xFFFFFFFFL;
		correction2 = correction2 & 0xFFFFFFFFL;

		bufferArray[0] = (int) (correction1 + correction2);

		if (mAspose.getBufferStream().getLength() > 0 && mAspose.getBufferStream().canRead())
		{
			int limitToCompare = (int) mAspose.getBufferStream().getLength() / 2 + 1;

			byte[] leftArray = mAspose.getBufferStream().toArray();
			for (int i = 0; i < limitToCompare; i++)
			{
				// The byte is masked to 0 to 255 and compared with the int element without a byte
				// cast, unlike SmartComparator2.verifyBuffer.
				if ((leftArray[i] & 0xff) != mAspose.getComparator1().getBuffer()[i])
				{
					VerificationSupervisor.setSignatureInvalidFlag(150);
				}

				bufferArray[i] = leftArray[i] & 0xff;
			}

			VerificationSupervisor.setCheckPending(false);
		}

		return bufferArray;
	}
}
