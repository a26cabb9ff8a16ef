/*
 * Static helpers that turn a seconds offset from 2001-01-01 into a DateTime, copy a chosen group
 * of style attributes between styles, and read a two-float message from a CodedReader.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class SpreadsheetUtils
{
	static DateTime baseDate = new DateTime(2001, 1, 1);

	static DateTime secondsToDateTime(double seconds)
	{
		// Offsets at or beyond these bounds clamp to DateTime's max or min values instead of being
		// passed to addSeconds.
		if (seconds >= 252423993600.0)
		{
			return DateTime.MAX_VALUE;
		}
		if (seconds <= -63113904000.0)
		{
			return DateTime.MIN_VALUE;
		}
		return baseDate.addSeconds(seconds);
	}

	static void applyStyleWithFlags(Style fromStyle, Style toStyle, int flagType)
	{
		StyleFlag flag = new StyleFlag();
		// Type 0 copies vertical alignment, wrap and shading, and type 1 copies font and
		// horizontal alignment. Any other value copies with none of these set.
		if (flagType == 0)
		{
			flag.setVerticalAlignment(true);
			flag.setWrapText(true);
			flag.setCellShading(true);

		}
		else if (flagType == 1)
		{
			flag.setFont(true);
			flag.setHorizontalAlignment(true);
		}
		if (fromStyle != null)
		{
			StyleCopier.copy(fromStyle, toStyle, flag);
		}
	}

	static double[] readDoublePair(CodedReader reader)
	{
		double[] result = new double[2];
		reader.pushLimit();

		// Field 0 ends the loop. Field 1 fills index 0 and field 2 fills index 1; other fields are
		// skipped, so a missing field stays 0.0.
		while (true)
		{
			BinaryToken token = reader.readTag();
			switch (token.fieldNumber)
			{
				case 0:
					return result;
				case 1:
					result[0] = reader.readFloat();
					break;
				case 2:
					result[1] = reader.readFloat();
					break;
				default:
					reader.skipField(token.wireType);
					break;
			}
		}
	}
}
