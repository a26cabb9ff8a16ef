/*
 * Builds a six-byte record of type 0x1017. Bytes 0–1 hold the negated shade value and bytes 2–3
 * the percentage, each as a short; setPattern sets byte 4, and byte 5 stays zero.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ShadingRecord extends RecordBase2
{
	ShadingRecord(int kWShade, int kWPct)
	{
		setType(0x1017);
		setLengthInt(6);
		data = new byte[6];
		// The value is negated before the cast to short, so results outside the short range wrap.
		System.arraycopy(ByteConverter2.toBytes((short)(-kWShade)), 0, data, 0, 2);
		System.arraycopy(ByteConverter2.toBytes((short)(kWPct)), 0, data, 2, 2);
	}

	void setPattern(int pattern, boolean invert)
	{
		// Pattern numbers not listed leave byte 4 as it was, which is zero if it was never set.
		switch (pattern)
		{
			case 6:
			case 9:
				data[4] = 0x01;
				break; //pctDown
			case 7:
			case 10:
				data[4] = 0x03;
				break; //pctNWtoSE
			case 8:
			case 11:
				data[4] = 0x07;
				break; //pctDownDiag

			case 15:
			case 19:
				data[4] = 0x02;
				break; //pctHoriz
			case 16:
			case 20:
				data[4] = 0x06;
				break; //pctCross

			case 22:
			case 51:
				data[4] = 0x02;
				break; //pctHoriz
			case 23:
			case 52:
				data[4] = 0x06;
				break; //pctCross
			case 24:
			case 53:
				data[4] = 0x01;
				break; //pctDown
			case 25:
			case 54:
				data[4] = 0x03;
				break; //pctNWtoSE
			case 26:
			case 55:
				data[4] = 0x07;
				break; //pctDownDiag

			case 29:
				data[4] = 0x02;
				break; //pctHoriz
			case 30:
				data[4] = 0x06;
				break; //pctCross
			case 31:
				data[4] = 0x01;
				break; //pctDown
			case 32:
				data[4] = 0x03;
				break; //pctNWtoSE
			case 33:
				data[4] = 0x07;
				break; //pctDownDiag
		}

		// The flag is ORed onto the chosen code; for example, pattern 8 gives 0x07 | 0x08 = 0x0F.
		if (invert)
			data[4] |= 0x08;
	}
}
