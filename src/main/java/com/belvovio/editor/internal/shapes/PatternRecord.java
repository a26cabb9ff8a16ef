/*
 * Builds a record of type 4191 with two data bytes, both starting at zero, which setLineStyle and
 * setMarkerStyle set from style codes.
 */
package com.belvovio.editor.internal.shapes;

class PatternRecord extends RecordBase2
{
	PatternRecord()
	{
		setType(4191);
		setLengthInt(2);
		data = new byte[2];
	}

	void setLineStyle(int style)
	{
		// Each case only writes bytes, never clears them; unlisted codes leave data as it is.
		switch (style)
		{
			case 1:
				data[1] = 1;
				break;
			case 2:
				data[1] = 2;
				break;
			case 3:
				data[0] = 1;
				break;
			case 4:
				data[0] = 1;
				data[1] = 1;
				break;
			case 5:
				data[0] = 1;
				data[1] = 2;
				break;
			default:
		}
	}

	void setMarkerStyle(int style)
	{
		switch (style)
		{
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				data[0] = 1;
				data[1] = 1;
				break;
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				data[0] = 1;
				break;
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
				data[1] = 1;
				break;
			default:
		}
	}
}
