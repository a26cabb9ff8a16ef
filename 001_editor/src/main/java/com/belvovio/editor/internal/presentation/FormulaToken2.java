/*
 * Represents one formula step as an operator code and up to three argument values, built either
 * directly from numbers or by parsing text of the form "name arg arg arg". Parsing takes the name
 * up to the first space and looks it up in OPERATORS to get the type. It then reads as many
 * arguments as ARG_COUNTS gives for that type and passes each argument text to
 * ExternalData.parseFormulaRef together with externalData and tokens. toFormulaString renders the
 * step back into an expression string, formatting each value through ExternalData.formatFormula.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.encoding.TextBuilder2;

final class FormulaToken2
{
	/**
	 * Operator names; a name's position in this table is the type code stored in a token.
	 */
	final static NameIndexTable OPERATORS =
			new NameIndexTable(new String[]{"*/", "+-", "+/", "?:", "abs", "at2",
                                     "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val"});
	final static int[] ARG_COUNTS = {3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1};

	private byte type;
	/**
	 * Argument values; slots beyond the operator's argument count are 0 after parsing.
	 */
	private long value1;
	private long value2;
	private long value3;
	String name;
	/**
	 * Set only by the six-argument constructor; false for tokens built any other way.
	 */
	private boolean relative;
	
	public FormulaToken2 (
			String name,
			String formula, Dictionary<String, Integer> externalData,
			List<FormulaToken2> tokens)
	{
		this.name = name;

		// Single-element arrays act as out parameters for parseTokens, and the values written back
		// into them become the fields; the argument count written to c is not kept.
		byte[] type = new byte[] {this.type};
		int[] c = new int[] {0};
		long[] arg1 = new long[] {value1};
		long[] arg2 = new long[] {value2};
		long[] arg3 = new long[] {value3};

		parseTokens(formula, externalData, tokens,
		            type, c, arg1,
		            arg2, arg3);

		this.type = type[0];
		value1 = arg1[0];
		value2 = arg2[0];
		value3 = arg3[0];
	}

	public FormulaToken2 (
        String name,
        byte type, long arg1, long arg2, long arg3)
	{
		this.name = name;

		this.type = type;
		this.value1 = arg1;
		this.value2 = arg2;
		this.value3 = arg3;
	}

	public FormulaToken2 (
			String name,
			byte type, long arg1, long arg2, long arg3, boolean relative)
	{
		this(name, type, arg1, arg2, arg3);
		this.relative = relative;
	}

	static void parseTokens(
			String formula, Dictionary<String, Integer> externalData,
			List<FormulaToken2> tokens,
			byte[] type, int[] c, long[] value1, long[] value2, long[] value3)
	{
		int i = 0;
		int iLength = formula.length();

		// The operator name runs up to the first space, or to the end if there is none; i stops at
		// that space, where argument reading begins.
		for (; i < iLength; i++)
		{
			if (formula.charAt(i) == ' ')
			{
				break;
			}
		}

		type[0] = (byte)OPERATORS.indexOf(StringHelper.substring(formula, 0, i));
		// For "+- 10 20 30" the name "+-" gives type 1 and count 3, so three arguments are read;
		// for "abs 5" the count is 1, and value2 and value3 are set to 0.
		c[0] = ARG_COUNTS[type[0]];

		// iIndex is shared with parseToken, which moves it past each argument it reads.
		int[] iIndex = new int[] {i};
		value1[0] = parseToken(formula, externalData, tokens, iIndex);

		if (c[0] > 1)
		{
			i = iIndex[0];
			value2[0] = parseToken(formula, externalData, tokens, iIndex);

			if (c[0] > 2)
			{
				i = iIndex[0];
				value3[0] = parseToken(formula, externalData, tokens, iIndex);

				i = iIndex[0];
			}
			else
			{
				value3[0] = 0;
			}
		}
		else
		{
			value3[0] = 0;
			value2[0] = 0;
		}
	}

	private static long parseToken(
			String formula, Dictionary<String, Integer> externalData,
			List<FormulaToken2> tokens, int[] index)
	{
		int iLength = formula.length();

		// Skips any run of spaces, then takes everything up to the next space or the end as the
		// token; if the text is used up, the token is empty.
		while (index[0] < iLength && formula.charAt(index[0]) == ' ')
		{
			index[0]++;
		}

		int iEnd = index[0];
		while (iEnd < iLength && formula.charAt(iEnd) != ' ')
		{
			iEnd++;
		}

		String token = StringHelper.substring(formula, index[0], iEnd - index[0]);
		// Moving the index to the token's end lets the next call resume from there.
		index[0] = iEnd;
		return ExternalData.parseFormulaRef(token, externalData, tokens);
	}

	public final String getName()
	{
		return name;
	}

	public final boolean isRelative()
	{
		return relative;
	}

	public final long getValue1()
	{
		return value1;
	}

	public final void setValue1(long value1)
	{
		this.value1 = value1;
	}

	public final long getValue2()
	{
		return value2;
	}

	public final void setValue2(long value2)
	{
		this.value2 = value2;
	}

	public final long getValue3()
	{
		return value3;
	}

	public final void setValue3(long value3)
	{
		this.value3 = value3;
	}

	public final byte getType()
	{
		return type;
	}

	public final String toFormulaString(
			FormulaToken2[] tokens, LabelInfo[] labelInfos,
			String[] labels)
	{
		// 32 is only an initial capacity.
		TextBuilder2 builder = new TextBuilder2(32);

		// type & 0xFF reads the byte as unsigned; the name is then mapped back through FUNCTIONS,
		// which lists the same names in the same order as OPERATORS, so each case number equals
		// the type code, and a lookup that matches no case renders "0".
		switch (FUNCTIONS.indexOf(OPERATORS.nameAt(type & 0xFF)))
		{
			// For values rendered as a, b and c this gives a*b/c.
			case 0:
				// */
				builder.appendFormat("{0}*{1}/{2}", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			case 1:
				// +-
				builder.appendFormat("{0}+{1}-{2}", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			case 2:
				// +/
				builder.appendFormat("{0}+{1}/{2}", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			case 3:
				// ?:
				builder.appendFormat("if({0},{1},{2})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			case 4:
				// abs
				builder.appendFormat("abs({0})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels)});
				break;

			case 5:
				// at2
				builder.appendFormat("atan2({0},{1})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels)});
				break;

			// Renders value1 times the cosine of the angle whose tangent is value3/value2, because
			// the placeholders run {2} / {1}.
			case 6:
				// cat2
				builder.appendFormat("{0}*(cos(atan({2} / {1})))", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			case 7:
				// cos
				builder.appendFormat("{0}*cos({1})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels)});
				break;

			case 8:
				// max
				builder.appendFormat("max({0},{1})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels)});
				break;

			case 9:
				// min
				builder.appendFormat("min({0},{1})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels)});
				break;

			// Renders the length of the vector (value1, value2, value3); each placeholder appears
			// twice, so each value is formatted once and repeated in the output.
			case 10:
				// mod
				builder.appendFormat("sqrt({0}*{0} + {1}*{1} + {2}*{2})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			// Rendered with the same if(...) form as ?:.
			case 11:
				// pin
				builder.appendFormat("if({0},{1},{2})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			// Like cat2 but with sine: value1 times sin(atan(value3/value2)).
			case 12:
				// sat2
				builder.appendFormat("{0}*(sin(atan({2} / {1})))", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value3, tokens, labelInfos, labels)});
				break;

			case 13:
				// sin
				builder.appendFormat("{0}*sin({1})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels)});
				break;

			case 14:
				// sqrt
				builder.appendFormat("sqrt({0})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels)});
				break;

			case 15:
				// tan
				builder.appendFormat("{0}*tan({1})", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels),
				                ExternalData.formatFormula(value2, tokens, labelInfos, labels)});
				break;

			case 16:
				// val
				builder.appendFormat("{0}", new Object[]{
				                ExternalData.formatFormula(value1, tokens, labelInfos, labels)});
				break;

			default:
				builder.append("0");
				break;
		}

		return builder.toString();
	}

	/**
	 * Used only by toFormulaString to turn an operator name back into a case number.
	 */
	private final static NameIndex FUNCTIONS =
	new NameIndex("*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos",
	              "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");
}
