package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Provides hints to the renderer about what tradeoffs to make when rendering text.
 * 
 */
public class TextRendering extends com.belvovio.editor.internal.c.a.ms.lang.Struct implements CssDeclaration, com.belvovio.editor.internal.c.a.ms.System.IEquatable<TextRendering>
{
	/**
	 * Name of the declaration "text-rendering".
	 * 
	 */
	@Public
	public static final String Name = "text-rendering";
	/**
	 * Name of the declaration: "text-rendering".
	 * 
	 */
	@Override
	public final String getName()
	{

		return "text-rendering";
	}

	/**
	 * True, because serialization &lt;name&gt;: &lt;value&gt;! important is used
	 * 
	 */
	@Override
	public final boolean isImportant()
	{
		return true;
	}

	/**
	 * Value of the declaration is 'Auto' flag
	 * 
	 */
	public static final TextRendering Auto = new TextRendering((byte)0);
	/**
	 * Value of the declaration is 'OptimizeSpeed' flag
	 * 
	 */
	public static final TextRendering OptimizeSpeed = new TextRendering((byte)1);
	/**
	 * Value of the declaration is 'OptimizeLegibility' flag
	 * 
	 */
	public static final TextRendering OptimizeLegibility = new TextRendering((byte)2);
	/**
	 * Value of the declaration is 'GeometricPrecision' flag
	 * 
	 */
	public static final TextRendering GeometricPrecision = new TextRendering((byte)3);
	/**
	 * Value of the declaration is 'Inherit' flag
	 * 
	 */
	public static final TextRendering Inherit = new TextRendering((byte)4);
	/**
	 * Value of the declaration is 'Initial' flag
	 * 
	 */
	public static final TextRendering Initial = new TextRendering((byte)5);
	/**
	 * Value of the declaration is 'Unset' flag
	 * 
	 */
	public static final TextRendering Unset = new TextRendering((byte)6);
	/**
	 * Indexes the keyword table in getValue, from 0 "auto" to 6 "unset". The default constructor
	 * sets 0, so a new instance reads as "auto".
	 */
	private byte state;

	/**
	 * Returns a string value for the declaration.
	 * There is no any names (like a "a:", "td:" in the left.
	 * This string representation must not contain "!important" suffix! 
	 * 
	 */
	@Override
	public final String getValue()
	{
		// A state outside 0..6 throws here instead of writing an unknown keyword.
		switch (state)
		{
			case 0:
				return "auto";
			case 1:
				return "optimizeSpeed";
			case 2:
				return "optimizeLegibility";
			case 3:
				return "geometricPrecision";
			case 4:
				return "inherit";
			case 5:
				return "initial";
			case 6:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(state)));
		}
	}

	public TextRendering()
	{
		state = 0;
	}

	private TextRendering(byte value)
	{
		this.state = value;
	}

	/**
	 * Serializes the declaration to a string.
	 * 
	 * @param options
	 * @return
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		// Goes through getValue, so a state outside the table throws here as well.
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	/**
	 * Serialize to the specified text writer.
	 * 
	 * @param options
	 * @param writer
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
	}

	/**
	 * Returns TRUE if two enumeration values are the same
	 * 
	 * @param other
	 * @return
	 */
	public final boolean sameValueAs(TextRendering other)
	{
		// Equality compares the state byte only. The other instance must not be null.
		return state == other.state;
	}

	/**
	 * Compares specified object.
	 * 
	 * @param obj
	 * @return
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		else
		{
			// Only another TextRendering can be equal, and it is compared through a copy.
			return Operators.is(obj, TextRendering.class) && sameValueAs(Operators.unboxing(obj, TextRendering.class).copy());
		}
	}

	/**
	 * Returns hash code value of the current object.
	 * 
	 * @return
	 */
	@Override
	public int hashCode()
	{
		// Hashes the same byte that equality compares, so equal instances get equal hashes.
		return ByteExtensions.getHashCode(state);
	}

	/**
	 * Tries to create enumeration from specified keyword.
	 * 
	 * @param keyword
	 * @return
	 */
	@Public
	public static TextRendering tryFromKeyword(String keyword)
	{
		// comparison mode 5: ordinal, ignoring case
		if (StringExtensions.equals("auto", keyword, (short) 5))
		{
			return TextRendering.Auto;
		}
		if (StringExtensions.equals("optimizeSpeed", keyword, (short) 5))
		{
			return TextRendering.OptimizeSpeed;
		}
		if (StringExtensions.equals("optimizeLegibility", keyword, (short) 5))
		{
			return TextRendering.OptimizeLegibility;
		}
		if (StringExtensions.equals("geometricPrecision", keyword, (short) 5))
		{
			return TextRendering.GeometricPrecision;
		}
		// Only the four value keywords are recognised. "inherit", "initial", "unset", null and any
		// other text all return null, so callers must check the result before use.
		return null;
	}

	public void copyTo(TextRendering target)
	{
		target.state = this.state;
	}

	public TextRendering copy()
	{
		// Builds through the public constructor and then overwrites state, so the copy is a
		// separate instance even when the source is one of the static constants.
		TextRendering target = new TextRendering();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo( Object target) {		
		copyTo((TextRendering) target);
	}
}
