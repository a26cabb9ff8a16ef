package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.utils.common.Public;

/**
 * Unlike BorderRightStyle, the global states here are 1–3, following BorderWidthBase, where 0
 * means width-defined.
 */
public class BorderRightWidth extends BorderWidthBase implements CssDeclaration
{
	/**
	 * The name of the declaration in the CSS. 
	 */
	@Public public static final String Name = "border-right-width";

	/**
	 * An Enum value defined a medium border. 
	 */
	public static final BorderRightWidth medium = new BorderRightWidth(BorderWidth.MEDIUM.copy());

	/**
	 * An Enum value defined a thin border. 
	 */
	public static final BorderRightWidth thin = new BorderRightWidth(BorderWidth.THIN.copy());

	/**
	 * An Enum value defined a thick border. 
	 */
	public static final BorderRightWidth thick = new BorderRightWidth(BorderWidth.THICK.copy());

	/**
	 * The value of the border width is inherited from the parent element. 
	 */
	public static final BorderRightWidth inherit= new BorderRightWidth((byte)1);

	/**
	 * The value of the border width is initialized to default value. 
	 */
	public static final BorderRightWidth initial = new BorderRightWidth((byte)2);

	/**
	 * Represents the `unset` global value of the declaration. 
	 */
	public static final BorderRightWidth unset = new BorderRightWidth((byte)3);

	/**
	 * Initializes a new instance with the default (`medium`) width. 
	 */
	public BorderRightWidth()
	{
	}

	/**
	 * Only 1, 2 and 3 are passed in, for inherit, initial and unset.
	 */
	private BorderRightWidth(byte state)
	{
		super(state);
	}

	private BorderRightWidth(BorderWidth width)
	{
		// The width is copied here even when the caller already passed a copy, so the stored value
		// is never shared with the argument.
		super(width.copy());
	}


	/**
	 * Gets the name of the declaration in the CSS. 
	 * 
	 * @return The name of the declaration.
	 */
	@Override
	public String getName()
	{
		return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightWidth.Name;
	}

	@Override
	public boolean equals(Object o)
	{
		// The base comparison requires the same runtime type, so this never equals another side's
		// width that holds the same value.
		return BorderWidthBase.areEqualAsObject(this, o);
	}
	@Override
	public int hashCode() // override
	{
		// Equal instances have equal base hashes, so scaling by 222 keeps hashCode consistent with
		// equals.
		return 222 * super.hashCode();
	}

	/**
	 * Whether two <seealso cref="BorderRightWidth"/> instances represent same values. 
	 * 
	 * @param a First <seealso cref="BorderRightWidth"/> instance.
	 * @param b Second <seealso cref="BorderRightWidth"/> instance.
	 * @return `true` if values are equal; otherwise - `false`.
	 */
	public static boolean areEqual(BorderRightWidth a, BorderRightWidth b)
	{
		return BorderWidthBase.areEqual(a, b);
	}

	/**
	 * Gets the <seealso cref="BorderRightWidth"/> instance based on <seealso cref="BorderWidth"/> instance which
contains related value.
 
	 * 
	 * @param width <seealso cref="BorderWidth"/> instance which contains related value.
	 * @return <seealso cref="BorderRightWidth"/> instance.
	 */
	public static BorderRightWidth fromWidth(BorderWidth width)
	{
		return new BorderRightWidth(width.copy());
	}

}
