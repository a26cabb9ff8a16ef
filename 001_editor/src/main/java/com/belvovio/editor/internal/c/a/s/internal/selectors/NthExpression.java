/*
 * Parses index formulas of the form step·n+offset, with odd and even as shorthands, from
 * SpecialNumberLexer tokens. matches tests an index against the parsed values, and
 * toExpressionString prints them.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.lexers.SpecialNumberLexer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class NthExpression
{
	private boolean hasStep;
	private boolean hasN;
	private boolean hasOffset;
	private int step;
	private int offset;

	/**
	 * Traces: "2n+1" gives step 2 and offset 1. "-n+3" gives step -1 and offset 3. "-3" reaches
	 * the end after the number, so it becomes offset -3 with no n.
	 */
	public static NthExpression parse(String expression)
	{
		NthExpression e = new NthExpression();
		final SpecialNumberLexer lx = new SpecialNumberLexer(expression);
		try
		{
			boolean isN = false;
			int varC = 1, constC = 0;
			int token = lx.nextToken();
			switch (token)
			{
				case 1: // plus sign
					isN = true;
					varC = 1;
					token = lx.nextToken();
					break;

				case 2: // minus sign
					isN = true;
					varC = -1;
					token = lx.nextToken();
					break;

				case 6: // even keyword
					return parse("2n");

				case 5: // odd keyword
					return parse("2n+1");
			}

			if (token == 3) // number
			{
				isN = true;
				varC *= Int32.parse((lx.getTokenText()));
				token = lx.nextToken();
			}

			if (token == -1) // end of input
			{
				e.offset = varC;
				e.hasOffset = true;
				return e;
			}

			if (token == 4) // the variable n
			{
				if (isN)
				{
					e.step = varC;
					e.hasStep = true;
				}

				e.hasN = true;
				token = lx.nextToken();
			}

			if (token == -1)
				return e;

			switch (token)
			{
				case 1:
					e.hasOffset = true;
					lx.nextToken();
					e.offset = Int32.parse((lx.getTokenText()));
					break;

				case 2:
					e.hasOffset = true;
					lx.nextToken();
					e.offset = -Int32.parse((lx.getTokenText()));
					break;
			}

			return e;
		}
		finally
		{
			if (lx != null)
			{
				lx.dispose();
			}
		}
	}

	/**
	 * "3" parses as an offset only and prints as "+3", while "odd" prints as "2N+1".
	 */
	public final String toExpressionString()
	{
		TextBuilder2 sb = new TextBuilder2();

		if (hasStep)
			sb.appendNumber(step);

		if (hasN)
			sb.append('N');

		if (hasOffset)
		{
			if (offset >= 0)
				sb.append("+");

			sb.appendNumber(offset);
		}

		return sb.toString();
	}

	/**
	 * Without n, only the offset is compared. Otherwise (index - offset) / step must be a whole,
	 * non-negative number. For 2n+1, index 7 gives 3 and matches, while index 4 gives 1.5 and does
	 * not. For -n+3, index 4 gives -1 and fails.
	 */
	public final boolean matches(int index)
	{
		if (!hasN)
			return index == offset;

		if (hasStep && step == 0)
			return hasOffset ? index == offset : false;

		float div;
		div = index;
		if (hasOffset)
			div -= offset;

		if (hasStep)
			div /= step;

		if (div < 0)
			return false;

		// 13 is the type code of a single-precision value
		return div - TypeHelper.toInt(Float.valueOf(div), 13) == 0;
	}

}
