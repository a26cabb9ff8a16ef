/*
 * Builds the label of a numbered list item as one text run. The constructor reads the counter
 * value and numbering type from the spec, renders the value as letters, arabic digits or roman
 * numerals wrapped in one of three punctuation styles, and appends the result character by
 * character to a run placed at the given origin. getOrigin then reports where that run sits.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class NumberingText extends NumberingBase
{
	public NumberingText(NumberingSpec spec, ShapeTemplateC template, RunProperties runProperties,
				 TextFrameOptions frameOptions, ShapeFormat format, PointF origin)
	{
		super(spec, template, runProperties, frameOptions, format);

		ShapeFormat runFormat = getFormat();
		TextRun run = new TextRun(runFormat, origin);
		String text = formatLabel();
		for (int i = 0; i < text.length(); i++)
		{
			run.appendChar(text.charAt(i));
		}

		addRun(run);
	}

	@Override
	public PointF getOrigin()
	{
		// The constructor adds the label run with addRun, and this returns the origin of the run
		// at index 0.
		return getRuns()[0].getOrigin();
	}

	private String toLetters(int num)
	{
		TextBuilder sb = new TextBuilder();

		// bijective base-26: 1 -> A, 26 -> Z, 27 -> AA
		while (num > 0)
		{
			// Subtracting 1 before the modulo makes each digit run 1 to 26 instead of 0 to 25;
			// e.g. 28 yields 'B', then num becomes 1 and yields 'A', inserted at the front, giving
			// "AB". Zero or a negative value skips the loop and returns an empty string.
			sb.insert(0, (char)('A' + (num - 1) % 26));
			num = (num - 1) / 26;
		}

		return sb.toString();
	}

	private String formatLabel()
	{
		String text;
		NumberingSpec spec = (NumberingSpec)getSpec();
		int num = spec.getCounter().getValue();

		// 0-5: letters, 10-12: arabic digits, 29-34: roman numerals
		switch (spec.getType())
		{
			// Each group of three cases differs only in the wrapper: surrounding parentheses, a
			// closing parenthesis, or a trailing period.
			case 0:
				text = StringHelper.format("({0})", new Object[] { StringHelper.toLower(toLetters(num)) });
				break;
			case 1:
				text = StringHelper.format("{0})", new Object[] { StringHelper.toLower(toLetters(num)) });
				break;
			case 2:
				text = StringHelper.format("{0}.", new Object[] { StringHelper.toLower(toLetters(num)) });
				break;
			case 3:
				text = StringHelper.format("({0})", new Object[] { StringHelper.toLower(toLetters(num)) });
				break;
			case 4:
				text = StringHelper.format("{0})", new Object[] { StringHelper.toLower(toLetters(num)) });
				break;
			case 5:
				text = StringHelper.format("{0}.", new Object[] { StringHelper.toLower(toLetters(num)) });
				break;
			case 10:
				text = StringHelper.format("({0})", new Object[] { num });
				break;
			case 11:
				text = StringHelper.format("{0})", new Object[] { num });
				break;
			case 12:
				text = StringHelper.format("{0}.", new Object[] { num });
				break;
			// Cases 29 to 31 lower-case the whole formatted string, while cases 32 to 34 keep the
			// upper-case numerals.
			case 29:
				text = StringHelper.toLower(StringHelper.format("({0})", new Object[] { toRoman(num) }));
				break;
			case 30:
				text = StringHelper.toLower(StringHelper.format("{0})", new Object[] { toRoman(num) }));
				break;
			case 31:
				text = StringHelper.toLower(StringHelper.format("{0}.", new Object[] { toRoman(num) }));
				break;
			case 32:
				text = StringHelper.format("({0})", new Object[] { toRoman(num) });
				break;
			case 33:
				text = StringHelper.format("{0})", new Object[] { toRoman(num) });
				break;
			case 34:
				text = StringHelper.format("{0}.", new Object[] { toRoman(num) });
				break;
			// Any other type code ends construction with an exception, so no run is added.
			default:
				throw new ArgumentNullException();
		}

		return text;
	}

	private static String toRoman(int num)
	{
		// The thousands row of the table has ten entries, so any magnitude up to 9998 yields a
		// valid index; e.g. 9998 uses index 9 of that row.
		if (num <= -9999 || num >= 9999)
		{
			throw new ArgumentOutOfRangeException("num");
		}
	
		if (num == 0)
		{
			// Zero has no roman form and returns a fixed marker string instead.
			return "NUL";
		}
	
		TextBuilder roman = new TextBuilder(10);
	
		// The sign is written first and the value made positive, so every lookup below gets an
		// index from 0 to 9.
		if (num < 0)
		{
			roman.append('-');
			num = -num;
		}
	
		String[][] digits =
		{
			new String[] { "", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX" },
			new String[] { "", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC" },
			new String[] { "", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM" },
			new String[] { "", "M", "MM", "MMM", "M(V)", "(V)", "(V)M", "(V)MM", "(V)MMM", "M(X)" }
		};
	
		// Each pass takes one decimal digit, from thousands down to units, and appends its numeral
		// from the matching row; e.g. 1994 yields M, CM, XC, IV, giving "MCMXCIV".
		for (int factor = 1000, k = 3; factor > 0; factor /= 10, k--)
		{
			int idx = num / factor;
			roman.append(digits[k][idx]);
			num -= idx * factor;
		}
	
		return roman.toString();
	}
}
