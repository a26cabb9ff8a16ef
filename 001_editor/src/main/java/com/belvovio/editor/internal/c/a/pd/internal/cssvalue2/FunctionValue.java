/*
 * Represents a CSS function call as a name plus an argument list and turns it back into text such
 * as name(arg, arg). The value is read-only: setting its text always throws, and equality looks
 * only at the function name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Universal function implementation template
 * 
 */
public class FunctionValue extends CSSValue
{
	private String name;
	private CSSValue[] args;

	/**
	 * The varargs array is stored as passed, and getArgs hands out that same array, so changes
	 * made through it show up here.
	 */
	public FunctionValue (String fname, CSSValue ... rawArgs)
	{
		super (3);
		this.name = fname;
		this.args = rawArgs;
	}

	public String getName()
	{
		return this.name;
	}

	public CSSValue[] getArgs()
	{
		return this.args;
	}

	@Override
	public String getCSSText()
	{
		StringBuilderWriter writer = new StringBuilderWriter();
		try
		{
			CssSerializer serializer = new CssSerializer();

			writer.write(this.name);
			writer.write('(');
			// With no arguments this yields name(). Otherwise each argument goes through
			// CssSerializer with a comma and space between them, so f with arguments serializing
			// as 1px and 2px gives f(1px, 2px).
			if (this.args.length != 0)
			{
				serializer.write (this.args [0], writer);
				for (int a = 1; a < this.args.length; a++)
				{
					writer.write(", ");
					serializer.write (this.args [a], writer);
				}
			}
			writer.write(')');

			// The string is taken before the finally block disposes the writer.
			return writer.getBuilder().toString();
		}
		finally
		{
			if (	writer != null)
			{
				writer.dispose();
			}
		}
	}

	@Override
	public void setCSSText(String value)
	{
		throw DOMExceptionFactory.createNotSupportedError();
	}

	@Override
	protected boolean equals(final CSSValue that)
	{
		FunctionValue thatFunctionValue = TypeHelper.asType(that, FunctionValue.class);
		if (RuntimeTypes.referenceEquals (null, thatFunctionValue))
			return false;

		if (RuntimeTypes.referenceEquals (this, thatFunctionValue))
			return true;

		// Arguments are not compared, so two calls with the same name and different arguments are
		// equal.
		return StringUtil.areEqual(this.name, thatFunctionValue.name);
	}
}
