package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Normal CSS-specific value or length-based number
 * 
 */
public class LetterSpacingProperty extends com.belvovio.editor.internal.c.a.ms.lang.Struct implements CssDeclaration
{
	/**
	 * Name of the declaration "letter-spacing".
	 * 
	 */
	@Public
	public static final String Name = "letter-spacing";
	/**
	 * Name of the declaration.
	 * 
	 */
	@Override
	public final String getName()
	{

            return "letter-spacing";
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
	 * 0 is normal, 1 is an explicit length, 2 is inherit, 3 is initial and 4 is unset. Only state
	 * 1 reads the length field.
	 */
	private byte state;

	/**
	 * Default state: normal
	 * 
	 */
	public static final LetterSpacingProperty Normal = new LetterSpacingProperty((byte)0);

	/**
	 * Creates a LetterSpacingProperty instance for the Inherit value
	 * 
	 */
	public static final LetterSpacingProperty Inherit = new LetterSpacingProperty((byte)2);
	/**
	 * Reverts to the default value for the CSS property.
	 * 
	 */
	public static final LetterSpacingProperty Initial = new LetterSpacingProperty((byte)3);
	/**
	 * If the property is inherited naturally is behaves as inherit. 
	 * Otherwise it behaves as initial.
	 * 
	 */
	public static final LetterSpacingProperty Unset = new LetterSpacingProperty((byte)4);

	/**
	 * The flag to differ between the Normal or Inherit values, and the property must hold
	 * length value instead
	 * 
	 */
	public final boolean isLengthDefined()
	{
		return (state & 0xFF) == 1;
	}

	private Length length = new Length();

	/**
	 * If the IsLengthDefined is True, then this property returns the length value instead of the keyword.
	 * If a keyword value is assigned, then this proeprty throws the exception
	 * 
	 */
	public final Length getLength()
	{
		if (isLengthDefined())
		{
			return length;
		}
		else
		{
			// Keyword states hold a blank Length that must not be read as a value.
			throw new InvalidOperationException("Current lettter-spacing value is not a length-defined");
		}
	}

	public LetterSpacingProperty()
	{
		state = 0;
	}

	private LetterSpacingProperty(byte value)
	{
		state = value;
		length = new Length();
	}

	private LetterSpacingProperty(Length source)
	{
		state = 1;
                // Copies into this instance's own length field instead of keeping the source
                // reference.
                source.CloneTo(this.length);
	}

	/**
	 * Returns a string value for the declaration.
	 * There is no any names (like a "letter-spacing: ") in the left.
	 * This string representation must not contain "!important" suffix! 
	 * 
	 */
	@Override
	public final String getValue()
	{
		switch (state)
		{
			case 0:
				return "normal";
			case 1:
				return length.serializeDefault();
			case 2:
				return "inherit";
			case 3:
				return "initial";
			case 4:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(state)));
		}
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

	public final boolean sameValueAs(LetterSpacingProperty other)
	{
		// State and length must both match.
		return (state == other.state) && (Length.op_Equality(length, other.length));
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
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		else
		{
			return Operators.is(obj, LetterSpacingProperty.class) && sameValueAs(Operators.unboxing(obj, LetterSpacingProperty.class).copy());
		}
	}

	/**
	 * Returns hash code value of the current object.
	 * 
	 * @return
	 */
	@Override
	public int hashCode() {
		// The hash uses state only. Equal values still hash alike, but every explicit length
		// shares the hash of state 1.
		return ByteExtensions.getHashCode(state);
	}

	public static LetterSpacingProperty fromLength(Length source)
	{
		// fromLength is the only way to build state 1, so these checks apply to every explicit
		// length.
		if (source.getUnitType() == 0) // unitless
		{
			throw new ArgumentException("Unitless values are prohibited in the LetterSpacing property", "length");
		}
		if (source.getUnitType() == 15) // percentage
		{
			throw new ArgumentException("Percentage values are prohibited in the LetterSpacing property", "length");
		}

		// The source is cloned before being passed on, so the new property does not hold the
		// caller's instance.
		return new LetterSpacingProperty(source.Clone());
	}

	public void copyTo(LetterSpacingProperty target)
	{
		target.state = this.state;
                // Writes into the target's existing length instance rather than assigning this
                // reference.
                length.CloneTo(target.length);
	}

	public LetterSpacingProperty copy()
	{
		// Starts from the default "normal" instance, then copyTo overwrites both state and length.
		LetterSpacingProperty target = new LetterSpacingProperty();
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
	public void CloneTo(Object target) {
		copyTo((LetterSpacingProperty) target);
	}
}
