package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The font color
 * 
 */
public class ColorProperty extends com.belvovio.editor.internal.c.a.ms.lang.Struct implements CssDeclaration
{
	/**
	 * Name of the declaration: "color".
	 * 
	 */
	@Public
	public static final String Name = "color";
	/**
	 * Name of the declaration: "color".
	 * 
	 */
	@Override
	public final String getName()
	{

		return "color";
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
	 * Font color is current text color
	 * If an element's color property is set to currentColor, any border is given the same color as the text
	 * 
	 */
	public static final ColorProperty CurrentColor = new ColorProperty((byte)0);

	/**
	 * Inherit the color property value from parent
	 * 
	 */
	public static final ColorProperty Inherit = new ColorProperty((byte)2);

	/**
	 * Replacement to the inherit property
	 * 
	 */
	public static final ColorProperty Initial = new ColorProperty((byte)3);

	/**
	 * Replacements to inherit or initial
	 * 
	 */
	public static final ColorProperty Unset = new ColorProperty((byte)4);
	/**
	 * 0 is currentColor, 1 is an explicit color kept in the color field, 2 is inherit, 3 is
	 * initial and 4 is unset. Only state 1 writes the color.
	 */
	private byte state;

	public final boolean isDefault()
	{
		// True only for currentColor, which is also what the default constructor produces.
		return (state & 0xFF) == 0;
	}

	/**
	 * The flag to differ between the CurrentColor or Inherit values, and the ColorProperty must hold
	 * the color value instead
	 * 
	 */
	private boolean isColorDefined()
	{
		return (state & 0xFF) == 1;
	}

	private ArgbColor color = new ArgbColor();

	/**
	 * If isColorDefined is True, then this property returns the color value instead of the current color.
	 * If the CurrentColor or Inherit values are assigned, then this proeprty throws the exception
	 * 
	 */
	public final ArgbColor getColor()
	{
		if (isColorDefined())
		{
			return color;
		}
		else
		{
			// Keyword states hold only a placeholder color, so reading it is refused.
			throw new InvalidOperationException("Current value is not a color-defined");
		}
	}

	public ColorProperty()
	{
		state = 0;
	}

	private ColorProperty(byte value)
	{
		state = value;
		// Keyword constants hold a clone of the empty known color, so instances of the same
		// keyword also match on color in sameValueAs.
		ArgbColor.KnownColors.Empty.CloneTo(color);
	}

	/**
	 * Creates a color property from a color instance
	 * 
	 * @param color
	 */
	public ColorProperty(ArgbColor color)
	{
		state = 1;
		color.CloneTo(this.color);
	}

	/**
	 * Creates a color property from the System Color instance
	 * 
	 * @param color
	 */
	public ColorProperty(Color color)
	{
		state = 1;
		// Replaces the field with a new ArgbColor rather than cloning into the existing one.
		this.color = ArgbColor.fromColor(color.toAwtColor());
	}

	/**
	 * Returns a string value for the declaration.
	 * There is no any names (like a "color: ", "td: " in the left.
	 * This string representation must not contain "!important" suffix! 
	 * 
	 */
	@Override
	public final String getValue()
	{
		switch (state)
		{
			case 0:
				return "currentColor";
			case 1:
				return color.serializeDefault();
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

	public final boolean sameValueAs(ColorProperty other)
	{
		// State and color must both match. Two explicit colors with state 1 still differ when
		// their ARGB values differ.
		return (state == other.state) && ArgbColor.op_Equality(color, other.color);
	}

	/**
	 * Compares specified object.
	 * 
	 * @param obj
	 * @return
	 */
	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}

		return Operators.is(obj, ColorProperty.class) && sameValueAs(Operators.unboxing(obj, ColorProperty.class).copy());
	}

	/**
	 * Returns hash code value of the current object.
	 * 
	 * @return
	 */
	@Override
	public int hashCode() {
		// The state hash is multiplied by 397 and XORed with the color hash. Both parts are the
		// ones equality compares, so equal values hash alike.
		return (ByteExtensions.getHashCode(state) * 397) ^ color.hashCode();
	}

	public void copyTo(ColorProperty target)
	{
		target.state = this.state;
		// Writes into the target's existing color instance rather than assigning this reference.
		this.color.CloneTo(target.color);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo( Object target) {
		copyTo((ColorProperty) target);
	}

	public ColorProperty copy()
	{
		ColorProperty target = new ColorProperty();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return copy();
	}
}
