/*
 * Record of type 0x854; fillRecord writes 12 bytes, with the type repeated in the first two, the
 * low byte of the format index at byte 4, and 9 at byte 8 for index 0x11.
 */
package com.belvovio.editor.internal.shapes;

class FormatRecord3 extends RecordBase2
{
	FormatRecord3()
	{
		setType(0x854);
	}

	void fillRecord(int formatIndex)
	{
		setLengthInt(12);
		data = new byte[12];
		data[0] = 0x54;
		data[1] = 0x08;
		data[4] = (byte) formatIndex;
		switch (formatIndex)
		{
			case 0x11:
				data[8] = 9;
				break;
		}
	}
}
