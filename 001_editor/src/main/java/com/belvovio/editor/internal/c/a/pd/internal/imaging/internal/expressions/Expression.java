/*
 * Base class for expression objects whose toString output is script source text, plus helpers that
 * turn Java values into literal text for that source. toLiteral checks the value's runtime type
 * and hands strings to stringLiteral, which calls escapeStringContent; floats go to floatLiteral
 * and script objects to rawLiteral. Lists go to toLiteralList, which calls toLiteral again for
 * each element. The class keeps no state apart from the rounding constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.ScriptObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class Expression
{
	/**
	 * Number of decimal places that floatLiteral rounds a float to before formatting it.
	 */
	public static final int DECIMAL_PLACES = 5;

	/**
	 * Converts to literal.
	 * @param value The value. 
	 * @return The literal string.
	 * @throws ArgumentNullException If value is null.
	 */
	protected final String toLiteral(Object value)
	{
		// Null values are refused here, so a null element inside a list passed through
		// toLiteralList also throws.
		if (value == null) { throw new ArgumentNullException("value"); }

		if (TypeHelper.isInstanceOf(value, String.class))
		{
			return stringLiteral((String)value);
		}

		if (TypeHelper.isInstanceOf(value, Float.class))
		{
			return floatLiteral(TypeHelper.unboxTo(value, float.class).floatValue());
		}

		if (TypeHelper.isInstanceOf(value, Boolean.class))
		{
			// Booleans render as the lowercase words true and false.
			return StringUtils.toLowerCase(value.toString());
		}

		if (TypeHelper.isInstanceOf(value, ScriptObject.class))
		{
			// A script object renders as its variable name, or as its creation expression when it
			// has no name.
			return rawLiteral((ScriptObject)value);
		}

		TypeInfo2 type = TypeResolver.getTypeOf(value);

		if (type.isNestedInType())
		{
			// Values of nested types are lower-cased and then quoted as string literals.
			return stringLiteral(StringUtils.toLowerCase(value.toString()));
		}

		if (type.isGenericType())
		{
			// Generic-typed values are cast and rendered as a bracketed, comma separated list,
			// with each element converted by toLiteral.
			return StringUtils.join(new String[] { "[", toLiteralList(TypeHelper.castTo(value, ArrayUtils.class)), "]" });
		}

		return value.toString();
	}

	/**
	 * Converts to literal list.
	 * @param values The values. 
	 * @return The comma separated literals.
	 * @throws ArgumentNullException If values is null.
	 */
	protected final String toLiteralList(ArrayUtils values)
	{
		if (values == null) { throw new ArgumentNullException("values"); }

		TextBuilder2 text = new TextBuilder2();

		Iterator iterator = values.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Object value = iterator.next();
				// The comma is added only once the text is non-empty, so three values give a,b,c
				// and an empty list gives an empty string.
				String separator = (text.length() == 0) ? StringUtils.EMPTY : ",";
				text.appendFormat("{0}{1}", new Object[] { separator, toLiteral(value) });
			}
		}
		finally
		{
			// The iterator is disposed even when toLiteral throws for an element.
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return text.toString();
	}

	private static String floatLiteral(float value)
	{
		// The value is widened to double and rounded first, for example 1.234567f becomes 1.23457,
		// and then formatted with the invariant culture so the output does not depend on the
		// default locale.
		return DoubleUtils.format(ExtendedMath.round((double) value, DECIMAL_PLACES), CultureInfo2.getInvariantCulture());
	}
	
	private static String stringLiteral(String value)
	{
		// Values containing a single quote are wrapped in double quotes (34); all other values use
		// single quotes (39). For example, it's becomes "it's".
		int markChar = StringUtils.contains(value, "\'") ? 34 : 39;
		return StringUtils.format("{0}{1}{0}", new Object[] { (char)markChar, escapeStringContent(value, (char)markChar) });
	}

	private static String escapeStringContent(String value, char markChar)
	{
		StringBuilder builder = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			// Only the backslash and the chosen quote character are escaped, so the other quote
			// kind passes through unchanged.
			if (c == '\\' || c == markChar)
			{
				builder.append('\\').append(c);
			}
			else if (c == '\n')
			{
				builder.append("\\n");
			}
			else if (c == '\r')
			{
				builder.append("\\r");
			}
			else if (c == '<' || c == '>' || c == (char) 0x2028 || c == (char) 0x2029)
			{
				builder.append(String.format("\\x%02X", (int) c & 0xFF).length() == 4 && c < 0x100
					? String.format("\\x%02X", (int) c)
					: String.format("\\%s%04X", "u", (int) c));
			}
			else
			{
				builder.append(c);
			}
		}
		return builder.toString();
	}

	private static String rawLiteral(ScriptObject scriptObject)
	{
		// An empty name is treated the same as a null name.
		return StringUtils.isNullOrEmpty(scriptObject.getVariableName()) ? 
			scriptObject.getCreationExpression().toString() : 
			scriptObject.getVariableName();
	}
}
