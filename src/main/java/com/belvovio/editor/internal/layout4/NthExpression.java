package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

/**
 * Holds an "an+b" expression with step a and offset b. matches() takes a zero-based index and adds
 * 1 before comparing.
 */
final class NthExpression {
	private int step; // step of iteration
	private int offset; // offset from the beginning of the first repeat

	NthExpression(int step, int offset)
	{
		this.step = step;
		this.offset = offset;
	}

	final boolean matches(int index)
	{
		// For 2n+1 (step 2, offset 1), indexes 0, 2 and 4 give relative values 0, 2 and 4, so they
		// match; index 1 gives 1 and does not.
		int relative = index + 1 - offset;

		if (step > 0)
		{
			if (relative < 0 || relative % step != 0)
			{
				return false;
			}
		}
		else if (step < 0)
		{
			// Negative step implies skipping backwards starting at offset.
			// Does not apply if the current item was ahead of the offset.
			if (relative > 0 || relative % step != 0)
			{
				return false;
			}
		}
		// Zero step matches only the offset itself.
		else if (relative != 0) return false;

		return true;
	}

	/**
	 * Examples: (2,1) gives "2n+1", (-1,3) gives "-n+3", (1,0) gives "n", (0,5) gives "5" and
	 * (0,0) gives "0". A negative offset carries only the sign of the formatted number.
	 */
	final String getText()
	{
		StringBuilder sb = new StringBuilder();
		switch (step)
		{
			case 0:
				break;
			case 1:
				sb.append('n');
				break;
			case -1:
				MapUtil.appendText(sb, "-n");
				break;
			default: // (-inf, -1), (1, +inf)
				MapUtil.appendText(sb, NumberFormatter.format(step)).append('n');
				break;
		}
		//step is zero - always write the offset
		if (offset != 0 || step == 0)
		{
			//add the plus in "-an+b"
			if (offset > 0)
			{
				if (step != 0)
				{
					//skip if no step was written
					sb.append('+');
				}
			}
			MapUtil.appendText(sb, NumberFormatter.format(offset));
		}

		return sb.toString();
	}

	/**
	 * Parses the argument tokens of an nth-child style pseudo-class: "odd", "even", "an+b", "an"
	 * or "b" (blanks between the parts allowed). Returns null when the tokens hold anything else.
	 */
	static NthExpression parse(java.util.ArrayList<RtfToken> tokens)
	{
		if (tokens == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (RtfToken token : tokens)
		{
			switch (token.getType())
			{
				case 12: // whitespace
					break;
				case 0: // ident
					sb.append(((TextToken2) token).getText());
					break;
				case 8: // delimiter
					sb.append(((CharToken) token).getValue());
					break;
				case 9: // number
				case 11: // dimension, e.g. "2n" or "2n-1"
				{
					NumericValue number = (NumericValue) token;
					if (!number.isExact())
						return null;
					if (number.isSigned() && number.getValue() >= 0)
						sb.append('+');
					sb.append((long) number.getValue());
					if (token.getType() == 11)
						sb.append(((TextNodeProperty) token).getText());
					break;
				}
				default:
					return null;
			}
		}
		String text = sb.toString().toLowerCase();
		if ("odd".equals(text))
			return new NthExpression(2, 1);
		if ("even".equals(text))
			return new NthExpression(2, 0);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("([+-]?)(\\d*)n(?:([+-])(\\d+))?|([+-]?\\d+)").matcher(text);
		if (!m.matches())
			return null;
		if (m.group(5) != null)
			return new NthExpression(0, Integer.parseInt(m.group(5).replace("+", "")));
		int step = m.group(2).length() == 0 ? 1 : Integer.parseInt(m.group(2));
		if ("-".equals(m.group(1)))
			step = -step;
		int offset = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
		if ("-".equals(m.group(3)))
			offset = -offset;
		return new NthExpression(step, offset);
	}
}
