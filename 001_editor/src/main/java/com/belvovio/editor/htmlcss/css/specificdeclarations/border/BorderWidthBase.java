/*
 * Holds the width of one border side as either a BorderWidth value or a CSS-wide keyword, chosen
 * by a byte state: 0 means width-defined, and 1, 2 and 3 mean inherit, initial and unset.
 * Subclasses supply only the declaration name through getName. getValue turns the state into text,
 * and both serialize methods pass that text with the name to HtmlCssSerializer. The width and
 * length accessors throw InvalidOperationException unless the state is 0. Equality requires the
 * same runtime subclass plus equal state and width.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

abstract class BorderWidthBase implements CssDeclaration
{

	protected BorderWidthBase() {
		this.state = 0;
		this.widthDefinition = BorderWidth.MEDIUM;
	}

	/**
	 * Keyword constructor; the width stays MEDIUM so instances with the same keyword compare and
	 * hash alike.
	 */
	protected BorderWidthBase(byte state) {
		this.state = state;
		this.widthDefinition= BorderWidth.MEDIUM;
	}

	protected BorderWidthBase(BorderWidth widthDefinition) {
		this.state = 0;
		this.widthDefinition = widthDefinition;
	}

	@Override
	public abstract String getName();

	@Override
	public final boolean isImportant()
	{
		return false;
	}

	public final boolean isGlobal()
	{
		// Masking with 255 reads the byte as unsigned, so any nonzero state counts as global,
		// including values outside 1 to 3.
		return ((int)(byte)this.state & 255) > (int)(byte)0;
	}

	public final boolean hasValue()
	{
		return ((int)(byte)this.state & 255) == (int)(byte)0;
	}

	public final BorderWidth getWidthDefinition()
	{
		if (this.hasValue())
		{
			return this.widthDefinition;
		}
		else
		{
			throw new InvalidOperationException("Current value is Global, but not the width-defined");
		}
	}

	public final boolean isLengthDefined()
	{
		// The state check comes first because keyword instances keep the MEDIUM placeholder, which
		// must not be reported as a defined length.
		return ((int)(byte)this.state & 255) == (int)(byte)0 && this.widthDefinition.isLengthDefined();
	}

	public final Length getLength()
	{
		if (this.isLengthDefined())
		{
			return this.widthDefinition.getLength();
		}
		else
		{
			throw new InvalidOperationException("Current value is not a length-defined");
		}
	}

	@Override
	public final String getValue()
	{
		// Example: state 2 yields "initial". A state above 3 can only come from the byte
		// constructor, and it reaches the default branch.
		switch (this.state)
		{
			case (byte)0:
				return this.widthDefinition.getStringValue();
			case (byte)1:
				return "inherit";
			case (byte)2:
				return "initial";
			case (byte)3:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.state));
		}
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(this.getName(), this.getValue(), options);
	}
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(this.getName(), this.getValue(), options, writer);
	}

	@Override
	public boolean equals(Object o)
	{
		return BorderWidthBase.areEqualAsObject(this, o);
	}

	protected static boolean areEqualAsObject(BorderWidthBase a, Object o)
	{
		if (Operators.is(o, BorderWidthBase.class))
		{
			// Reached only when o is a BorderWidthBase; any other object gives false.
			return BorderWidthBase.areEqual(a, (BorderWidthBase)o);
		}
		else
		{
			return false;
		}
	}

	protected static boolean areEqual(BorderWidthBase a, BorderWidthBase b)
	{
		if (ObjectExtensions.referenceEquals(a, b))
		{
			return true;
		}

		if (ObjectExtensions.referenceEquals(a, null) || ObjectExtensions.referenceEquals(null, b))
		{
			return false;
		}

		// Comparing runtime types keeps the width of one side from equalling the width of another
		// side with the same state and value.
		if (ObjectExtensions.getType(a) != ObjectExtensions.getType(b))
		{
			return false;
		}

		return a.state == b.state &&
				a.widthDefinition.isEqualTo(b.widthDefinition.copy());
	}

	@Override
	public int hashCode()
	{
		// Multiplying the state by 397 before the XOR separates keyword and width-defined
		// instances that hold the same width definition.
		return (ByteExtensions.getHashCode(this.state) * 397) ^ this.widthDefinition.hashCode();
	}

	// 0 - width-defined, 1 - inherit, 2 - initial, 3 - unset.
	private final byte state;
	private BorderWidth widthDefinition = new BorderWidth();
}
