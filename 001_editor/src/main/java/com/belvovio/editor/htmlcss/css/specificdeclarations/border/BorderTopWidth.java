/*
 * Declares border-top-width on top of BorderWidthBase, which stores the value and decides
 * equality. This class adds the property name, the ready-made instances and the factory. Keyword
 * instances are built from a byte and length instances from a width object.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.utils.common.Public;

/**
 * The Length constants and the global constants (bytes 1-3: inherit, initial, unset) are distinct
 * values. Whether, for example, thinLength and INHERIT compare equal is decided by BorderWidthBase.
 */
public class BorderTopWidth extends BorderWidthBase implements CssDeclaration
{
	public BorderTopWidth()
	{
	}

	private BorderTopWidth(byte value)
	{
		super(value);
	}

	/**
	 * BorderWidth in this file is the imported properties2.BorderWidth, because a single-type
	 * import shadows the same-package BorderWidth shorthand class.
	 */
	private BorderTopWidth(BorderWidth width)
	{
		super(width.copy());
	}

	@Public
	public static final String Name = "border-top-width";
	public static final BorderTopWidth mediumLength = new BorderTopWidth(BorderWidth.MEDIUM.copy());
	public static final BorderTopWidth thinLength = new BorderTopWidth(BorderWidth.THIN.copy());
	public static final BorderTopWidth thickLength = new BorderTopWidth(BorderWidth.THICK.copy());
	public static final BorderTopWidth INHERIT = new BorderTopWidth((byte)1);
	public static final BorderTopWidth INITIAL = new BorderTopWidth((byte)2);
	public static final BorderTopWidth UNSET = new BorderTopWidth((byte)3);

	@Override
	public String getName()
	{
		return Name;
	}

	@Override
	public boolean equals(Object obj)
	{
		return BorderWidthBase.areEqualAsObject(this, obj);
	}

	@Override
	public int hashCode()
	{
		// Scales the base hash by 111, while equality is left entirely to BorderWidthBase.
		return 111*super.hashCode();
	}

	public static boolean areEqual(BorderTopWidth left, BorderTopWidth right)
	{
		return BorderWidthBase.areEqual(left, right);
	}

	public static BorderTopWidth fromLength(BorderWidth length)
	{
		// Both this factory and the constructor call copy(), so the caller's object itself is
		// never passed to the base class.
		return new BorderTopWidth(length.copy());
	}
}
