/*
 * Evaluates the XPath string functions of an expression tree. evaluate picks a private method by
 * functionId; each method evaluates its argument expressions against the same context iterator and
 * turns the results into strings, or uses the current node's value in the no-argument forms.
 * getReturnType reports the matching result kind, and compile only passes the compiler on to every
 * argument. Searches in contains, substring-before and substring-after go through one shared
 * comparer, while starts-with and translate work on characters directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.TextComparer;
import com.belvovio.editor.internal.c.a.s.internal.navigation.NodeIterator;
import com.belvovio.editor.internal.c.a.s.internal.navigation.NodeNavigator;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.xslt.XsltCompiler;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlCharType;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public final class XPathFunctionNode extends FunctionExpression
{

	private int functionId;
	private IGenericList<ExpressionNode> arguments;
	/**
	 * One comparer from the default culture, shared by every node, for the contains,
	 * substring-before and substring-after searches.
	 */
	private static final TextComparer matcher = BindingContext.getDefault().getTextComparer();


	public XPathFunctionNode(int functionId, IGenericList<ExpressionNode> arguments)
	{
		this.functionId = functionId;
		this.arguments = arguments;
	}

	/**
	 * Used by copy: each argument goes through copyArgument into a new list, so the copy does not
	 * reuse the original list object.
	 */
	private XPathFunctionNode(XPathFunctionNode other)
	{
		super(other);

		functionId = other.functionId;
		ExpressionNode[] newArgs = new ExpressionNode[other.arguments.size()];
		for (int i = 0; i < newArgs.length; i++)
		{
			newArgs[i] = copyArgument(other.arguments.get_Item(i));
		}

		arguments = ArrayHelper2.toList(newArgs);
	}

	@Override
	public void compile(XsltCompiler compiler)
	{
		// For each argument execute compile stage
		for (int i = 0; i < arguments.size(); i++)
		{
			arguments.get_Item(i).compile(compiler);
		}
	}

	/**
	 * Ids other than 7 and 13 to 21 yield the empty string.
	 */
	@Override
	public Object evaluate(NodeIterator xsltContext)
	{
		switch (functionId)
		{
			case 7:
				return concatStrings(xsltContext);
			case 13:
				return joinStrings(xsltContext);
			case 14:
				return startsWith(xsltContext);
			case 15:
				return containsString(xsltContext);
			case 16:
				return substringBefore(xsltContext);
			case 17:
				return substringAfter(xsltContext);
			case 18:
				return substring(xsltContext);
			case 19:
				return stringLength(xsltContext);
			case 20:
				return normalizeSpace(xsltContext);
			case 21:
				return translate(xsltContext);
			default:
				return StringHelper.EMPTY;
		}
	}


	/**
	 * Floating-point to String conversion using the "R" format.
	 *
	 * @param value value
	 * @return String
	 */
	public static String formatDouble(double value)
	{
		return DoubleUtils.toStringWithFormatAndProvider(value, "R", CultureInfo2.getFormatProvider());
	}

	/**
	 * Boolean to String conversion.
	 *
	 * @param b b
	 * @return String
	 */
	public static String formatBoolean(boolean b)
	{
		return b ? "true" : "false";
	}

	/**
	 * String value of the first argument, or of the current node when there is none.
	 *
	 * @param xsltContext xsltContext
	 * @return String
	 */
	private String concatStrings(NodeIterator xsltContext)
	{
		if (arguments.size() > 0)
		{
			Object val = arguments.get_Item(0).evaluate(xsltContext);
			switch (getResultType(val))
			{
				case 1:
					return (String) val;
				case 2:
					return this.formatBoolean(TypeHelper.checkNotNull(val, boolean.class));
				// For this result kind the text comes from the argument's navigator rather than
				// from the value, and it is empty when there is no navigator.
				case 3:
					NodeNavigator nav = arguments.get_Item(0).getNavigator();
					return (nav != null) ? nav.getValue() : StringHelper.EMPTY;
				case 4:
					return ((NodeNavigator) val).getValue();
				default:
					return this.formatDouble(TypeHelper.checkNotNull(val, double.class));
			}
		}
		else
		{
			return xsltContext.getCurrent().getValue();
		}
	}

	/**
	 * The codes match those getResultType yields in concatStrings, 1 for string and 2 for boolean;
	 * string-length (19) reports 0 for its numeric result.
	 */
	@Override
	public int getReturnType()
	{
		if (functionId == 19)
		{
			return 0;
		}
		if (functionId == 14 || functionId == 15)
		{
			return 2;
		}
		return 1;
	}

	/**
	 * Appends each argument's toString in order; with no arguments the result is empty.
	 */
	private String joinStrings(NodeIterator xsltContext)
	{
		TextBuilder2 result = new TextBuilder2();
		for (int i = 0; i < arguments.size(); i++)
		{
			result.append(arguments.get_Item(i).evaluate(xsltContext).toString());
		}
		return result.toString();
	}

	private boolean startsWith(NodeIterator xsltContext)
	{
		String queryArg = arguments.get_Item(0).evaluate(xsltContext).toString();
		String keyArg = arguments.get_Item(1).evaluate(xsltContext).toString();
		// The length check comes first so compareRange never reaches past the end of queryArg.
		return queryArg.length() >= keyArg.length() && StringHelper.compareRange(queryArg, 0, keyArg, 0, keyArg.length()) == 0;
	}

	private boolean containsString(NodeIterator xsltContext)
	{
		String queryArg = (String) arguments.get_Item(0).evaluate(xsltContext).toString();
		String keyArg = (String) arguments.get_Item(1).evaluate(xsltContext).toString();
		return (matcher.indexOf(queryArg, keyArg, 1073741824L) >= 0);
	}

	private String substringBefore(NodeIterator xsltContext)
	{
		String queryArg = arguments.get_Item(0).evaluate(xsltContext).toString();
		String keyArg = arguments.get_Item(1).evaluate(xsltContext).toString();
		if (keyArg.length() == 0)
		{
			return keyArg;
		}

		int pos = matcher.indexOf(queryArg, keyArg, 1073741824L);
		// A pos below 1 gives the empty string, so a match at index 0 also yields empty; for "abc"
		// and "b", pos is 1 and the result is "a".
		return (pos < 1) ? StringHelper.EMPTY : StringHelper.substring(queryArg, 0, pos);
	}

	private String substringAfter(NodeIterator xsltContext)
	{
		String queryArg = arguments.get_Item(0).evaluate(xsltContext).toString();
		String keyArg = arguments.get_Item(1).evaluate(xsltContext).toString();

		if (keyArg.length() == 0)
		{
			return queryArg;
		}
		int pos = matcher.indexOf(queryArg, keyArg, 1073741824L);
		// For "abc" and "b", pos is 1 and the result starts at index 2, giving "c"; with no match
		// the result is empty.
		return (pos < 0) ? StringHelper.EMPTY : StringHelper.substring(queryArg, pos + keyArg.length());
	}

	private String substring(NodeIterator xsltContext)
	{
		String queryArg = arguments.get_Item(0).evaluate(xsltContext).toString();
		// XPath positions start at 1, so the rounded start is lowered by one to index the string.
		double startIndex = XmlConvert.roundNumber(XmlConvert.toNumber(arguments.get_Item(1).evaluate(xsltContext))) - 1;

		if (DoubleUtils.isNaN(startIndex) || queryArg.length() <= startIndex)
		{
			return StringHelper.EMPTY;
		}

		if (arguments.size() == 3)
		{
			double len = XmlConvert.roundNumber(XmlConvert.toNumber(arguments.get_Item(2).evaluate(xsltContext)));

			if (DoubleUtils.isNaN(len))
			{
				return StringHelper.EMPTY;
			}

			// A negative start shortens the length by the characters before the string:
			// substring("12345", 0, 3) has start -1 and length 3, which becomes start 0 and length
			// 2, giving "12".
			if (startIndex < 0 || len < 0)
			{
				len += startIndex;
				if (len > 0)
				{
					startIndex = 0;
				}
				else
				{
					return StringHelper.EMPTY;
				}
			}

			// The length is clamped to what remains: substring("12345", 2, 10) keeps start 1 and
			// length 4, giving "2345".
			double maxLen = queryArg.length() - startIndex;
			if (len > maxLen)
			{
				len = maxLen;
			}

			return StringHelper.substring(queryArg, TypeHelper.toInt(startIndex, 14), TypeHelper.toInt(len, 14));
		}
		else
		{
			if (startIndex < 0)
			{
				startIndex = 0;
			}

			return StringHelper.substring(queryArg, TypeHelper.toInt(startIndex, 14));
		}
	}


	/**
	 * Returns the length as a double, the numeric result kind; with no argument it measures the
	 * current node's value.
	 */
	private double stringLength(NodeIterator xsltContext)
	{
		if (arguments.size() > 0)
		{
			return arguments.get_Item(0).evaluate(xsltContext).toString().length();
		}
		else
		{
			return xsltContext.getCurrent().getValue().length();
		}
	}

	private String normalizeSpace(NodeIterator xsltContext)
	{
		String str;
		if (arguments.size() > 0)
		{
			str = (String) arguments.get_Item(0).evaluate(xsltContext).toString();
		}
		else
		{
			str = xsltContext.getCurrent().getValue();
		}

		str = XmlConvert.trimWhitespace(str);

		// collapse each run of whitespace into a single space
		TextBuilder2 result = new TextBuilder2();
		// True when the last appended character was not whitespace, so only the first whitespace
		// of a run becomes a space; "a \t b" gives "a b".
		boolean space = true;
		XmlCharType whitespace;
		whitespace = XmlCharType.getInstance().getWhitespaceSet();
		for (int pos = 0; pos < str.length(); pos++)
		{
			char ch = str.charAt(pos);
			if (!whitespace.contains(ch))
			{
				space = true;
				result.append(str.charAt(pos));
			}
			else if (space)
			{
				space = false;
				result.append(' ');
			}
		}
		return result.toString();
	}

	/**
	 * Each character of the first argument that is found in the second is replaced by the
	 * character at the same index of the third, or dropped when the third is shorter; other
	 * characters are kept. indexOf takes the first occurrence, so a repeated key character uses
	 * its first mapping. For example, translate("bar", "abc", "AB") gives "BAr" and
	 * translate("-a-", "a-", "A") gives "A".
	 */
	private String translate(NodeIterator xsltContext)
	{
		String queryArg = arguments.get_Item(0).evaluate(xsltContext).toString();
		String keyArg = arguments.get_Item(1).evaluate(xsltContext).toString();
		String valueArg = arguments.get_Item(2).evaluate(xsltContext).toString();

		TextBuilder2 result = new TextBuilder2();
		for (int i = 0; i < queryArg.length(); i++)
		{
			int indexFound = StringHelper.indexOf(keyArg, queryArg.charAt(i));
			if (indexFound != -1)
			{
				if (indexFound < valueArg.length())
				{
					result.append(valueArg.charAt(indexFound));
				}
			}
			else
			{
				result.append(queryArg.charAt(i));
			}
		}
		return result.toString();
	}

	/**
	 * Returns a separate node built by the copy constructor; deepClone gives the same result.
	 */
	@Override
	public NodeIterator copy()
	{
		return new XPathFunctionNode(this);
	}

	@Override
	public Object deepClone()
	{
		return copy();
	}

}
