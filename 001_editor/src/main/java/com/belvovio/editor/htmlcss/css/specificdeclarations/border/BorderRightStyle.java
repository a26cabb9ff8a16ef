package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Defines the style of the right border of an element. 
 */
public class BorderRightStyle extends Struct
	implements
		CssDeclaration
{
	/**
	 * The name of the "border-right-style" declaration in the CSS. 
	 */
	@Public public static final String Name = "border-right-style";

	/**
	 * No border is set. 
	 */
	public static final BorderRightStyle none = com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightStyle.fromStyle(BorderStyle2.NONE.copy()).copy();

	/**
	 * Specifies that the Style of a specified side of the border should be inherited from the parent element. 
	 */
	public static final BorderRightStyle inherit = new BorderRightStyle((byte)10);

	/**
	 * Specifies that the Style of a specified side of the border should be initialized to default value. 
	 */
	public static final BorderRightStyle initial = new BorderRightStyle((byte)11);

	/**
	 * Represents the `unset` global value of the declaration. 
	 */
	public static final BorderRightStyle unset = new BorderRightStyle((byte)12);

	/**
	 * Initializes a new instance with the state value of 0. 
	 */
	public BorderRightStyle()
	{
		// State 0 lies in the style range 0–9, so a default instance reports hasValue() and is
		// read through BorderStyle2.fromByte(0), never as a global.
		this.state = 0;
	}

	/**
	 * Raw state: 0–9 is a BorderStyle2 byte value, and 10, 11 and 12 are the inherit, initial and
	 * unset globals. Anything above 12 is neither.
	 */
	private BorderRightStyle(byte state)
	{
		this.state = state;
	}

	/**
	 * Gets the name of the declaration in the CSS. 
	 * 
	 * @return The name of the declaration.
	 */
	@Override
	public final String getName()
	{
		return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightStyle.Name;
	}

	/**
	 * Tells, whether the value of the declaration has "!important" exclamation mark or not. 
	 * 
	 * @return Returns `true`, if the declaration is "!important", otherwise - returns `false`.
	 */
	@Override
	public final boolean isImportant()
	{
		return false;
	}

	/**
	 * Tells, whether the value of the declaration is a global value or not. 
	 * 
	 * @return Returns `true` if the declaration has a global value, otherwise - `false`.
	 */
	public final boolean isGlobal()
	{
		// The mask reads the byte as unsigned, so a negative byte (for example -1 becomes 255)
		// falls outside both the global range and the style range.
		return ((int)(byte)this.state & 255) >= (int)(byte)10 && ((int)(byte)this.state & 255) <= (int)(byte)12;
	}

	/**
	 * Whether the declaration has any value or not. 
	 * 
	 * @return Returns `true`, if declaration has some value, `false` - otherwise.
	 */
	public final boolean hasValue()
	{
		// Style values and globals never overlap: 0–9 here, 10–12 in isGlobal().
		return ((int)(byte)this.state & 255) >= (int)(byte)0 && ((int)(byte)this.state & 255) < (int)(byte)10;
	}

	/**
	 * Gets the style (<seealso cref="com.belvovio.editor.htmlcss.css.properties2.BorderStyle2"/>) of the right border of an element. 
	 * 
	 * @return The style of the right border.
	 */
	public final BorderStyle2 getStyle()
	{
		// Only style states can be turned into a BorderStyle2. Global states throw instead of
		// mapping to some style.
		if (this.hasValue())
		{
			return BorderStyle2.fromByte(this.state);
		}
		else
		{
			throw new InvalidOperationException("Current value is not a style-defined");
		}
	}

	/**
	 * Gets the value  of right border of an element. 
	 * 
	 * @return The value  of right border of an element.
	 */
	@Override
	public final String getValue()
	{
		// Same 0–9 test as hasValue(). A state above 12 passes every branch below and ends in the
		// exception.
		if ((int)(byte)this.state >= (int)(byte)0 && ((int)(byte)this.state & 255) < (int)(byte)10)
		{
			return BorderStyle2.fromByte(this.state).getStringValue();
		}
		else
		{
			if (this.state == (byte)10)
			{
				return "inherit";
			}
			else
			{
				if (this.state == (byte)11)
				{
					return "initial";
				}
				else
				{
					if (this.state == (byte)12)
					{
						return "unset";
					}
					else
					{
						throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.state));
					}
				}
			}
		}
	}

	/**
	 * Serializes the declaration into a string using the specified options. 
	 * 
	 * @param options The serialization options.
	 * @return The serialized declaration.
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		// The name written is the same text as Name. getValue() throws for an unknown state, so
		// serialization fails with it.
		return HtmlCssSerializer.serializeDeclaration("border-right-style", this.getValue(), options);
	}

	/**
	 * Serializes the declaration into the specified writer using the specified options. 
	 * 
	 * @param options The serialization options.
	 * @param writer The writer to write to.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration("border-right-style", this.getValue(), options, writer);
	}

	/**
	 * Whether current instance represents same values as another <seealso cref="BorderRightStyle"/> instance. 
	 * 
	 * @param other Instance of <seealso cref="BorderRightStyle"/> to compare with.
	 * @return `true` if values are equal; otherwise - `false`.
	 */
	public final boolean isSameValue(BorderRightStyle other)
	{
		// Only the state byte is compared. other must not be null, because its field is read
		// directly.
		return (int)(byte)this.state == (int)(byte)other.state;
	}

	/**
	 * See <seealso cref="Object.Equals"/>.
	 */
	@Override
	public boolean equals(Object o) // override
	{
		// If the specified object is null, the return value is false.
		if (ObjectExtensions.referenceEquals(null, o))
		{
			return false;
		}

		// If value has other datatype, the return value is false.
		if (!Operators.is(o, BorderRightStyle.class))
		{
			return false;
		}

		// If value is the same datatype, determine is they are same values.
		return this.isSameValue(Operators.unboxing(o, BorderRightStyle.class).copy());
	}

	/**
	 * See <seealso cref="Object.GetHashCode"/>.
	 */
	@Override
	public int hashCode() // override
	{
		// The hash depends on state alone, the same input equals() uses, so equal instances hash
		// alike.
		return ByteExtensions.getHashCode(this.state);
	}

	/**
	 * Whether two <seealso cref="BorderRightStyle"/> instances represent same values. 
	 * 
	 * @param a First <seealso cref="BorderRightStyle"/> instance.
	 * @param b Second <seealso cref="BorderRightStyle"/> instance.
	 * @return `true` if values are equal; otherwise - `false`.
	 */
	public static boolean areEqual(BorderRightStyle a, BorderRightStyle b)
	{

		// Neither argument may be null; there is no null check before the fields are read.
		return (int)(byte)a.state == (int)(byte)b.state;
	}


	/**
	 * Gets the <seealso cref="BorderRightStyle"/> which value is specified explicitly (not a global or not set).
 
	 * 
	 * @param style The style of the right border.
	 * @return <seealso cref="BorderRightStyle"/> instance.
	 */
	public static BorderRightStyle fromStyle(BorderStyle2 style)
	{
		// The style's byte becomes the state unchanged. It counts as a style only if it lies in
		// 0–9; a byte of 10–12 would read back as a global.
		return new BorderRightStyle(style.getByteValue());
	}

	public void copyTo(BorderRightStyle target)
	{
		// Overwrites the target's whole value, since state is the only field.
		target.state = this.state;
	}

	public BorderRightStyle copy()
	{
		BorderRightStyle target = new BorderRightStyle();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object copy)
	{
		// The argument must be a BorderRightStyle, or the cast throws ClassCastException.
		this.copyTo((BorderRightStyle) copy);
	}

	private byte state;
}
