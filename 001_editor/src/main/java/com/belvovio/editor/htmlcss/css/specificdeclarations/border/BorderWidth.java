/*
 * Represents the border-width shorthand as four per-side widths plus a byte that, from 1 to 3,
 * marks the INHERIT, INITIAL and UNSET instances. Instances come from the constructors or from
 * fromLength and fromWidth, which fill each side from a copy. getValue collapses the sides to one
 * string when isUniform holds, and both serialization methods write that string. The per-side
 * getters wrap the stored widths in the separate side declarations, and equals compares the byte
 * and all four sides. The per-side type is written out in full because this class is itself named
 * BorderWidth.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class BorderWidth implements CssDeclaration
{
	@Public
	public static final String Name = "border-width";
	/**
	 * 0 means the four side widths carry the value; 1, 2 and 3 are read by isKeyword as keywords.
	 */
	private byte value;
	/**
	 * Each side starts as its own new object because the constructors fill these fields with
	 * copyTo instead of assigning them; field initializers run before the constructor body, so the
	 * objects exist by then.
	 */
	private com.belvovio.editor.htmlcss.css.properties2.BorderWidth topWidth = new com.belvovio.editor.htmlcss.css.properties2.BorderWidth();
	private com.belvovio.editor.htmlcss.css.properties2.BorderWidth rightWidth = new com.belvovio.editor.htmlcss.css.properties2.BorderWidth();
	private com.belvovio.editor.htmlcss.css.properties2.BorderWidth bottomWidth = new com.belvovio.editor.htmlcss.css.properties2.BorderWidth();
	private com.belvovio.editor.htmlcss.css.properties2.BorderWidth leftWidth = new com.belvovio.editor.htmlcss.css.properties2.BorderWidth();

	/**
	 * Only the byte is set here, so the four sides keep their freshly constructed widths.
	 */
	private BorderWidth(byte value)
	{
		this.value = value;
	}

	public BorderWidth()
	{
		// The shorthand starts with MEDIUM on every side and byte 0.
		com.belvovio.editor.htmlcss.css.properties2.BorderWidth width = com.belvovio.editor.htmlcss.css.properties2.BorderWidth.MEDIUM.copy();

		width.copyTo(this.leftWidth);
		width.copyTo(this.bottomWidth);
		width.copyTo(this.rightWidth);
		width.copyTo(this.topWidth);
	}

	public BorderWidth(com.belvovio.editor.htmlcss.css.properties2.BorderWidth top, com.belvovio.editor.htmlcss.css.properties2.BorderWidth right, com.belvovio.editor.htmlcss.css.properties2.BorderWidth bottom, com.belvovio.editor.htmlcss.css.properties2.BorderWidth left)
	{
		// A null argument throws NullPointerException here, when copyTo is called on it.
		top.copyTo(this.topWidth);
		right.copyTo(this.rightWidth);
		bottom.copyTo(this.bottomWidth);
		left.copyTo(this.leftWidth);
	}

	public static final BorderWidth defaultValue = new BorderWidth();
	public static final BorderWidth INHERIT = new BorderWidth((byte)1);
	public static final BorderWidth INITIAL = new BorderWidth((byte)2);
	public static final BorderWidth UNSET = new BorderWidth((byte)3);

	@Override
	public final String getName()
	{
		return Name;
	}

	@Override
	public final boolean isImportant()
	{
		return false;
	}

	public final boolean isDefault()
	{
		// True only when the byte is 0 and every side reports its own isDefault().
		return (value & 0xFF) == 0 && this.topWidth.isDefault() && this.rightWidth.isDefault() && this.bottomWidth.isDefault() &&
			this.leftWidth.isDefault();
	}

	public final boolean isKeyword()
	{
		// Unsigned range check for 1 to 3.
		return !((value & 0xFF) < 1) && !((value & 0xFF) > 3);
	}

	public final BorderTopWidth getTopWidth()
	{
		// Each side getter passes a copy() of the field to the side declaration's factory, not the
		// field itself.
		return BorderTopWidth.fromLength(this.topWidth.copy());
	}

	public final BorderRightWidth getRightWidth()
	{
		return BorderRightWidth.fromWidth(this.rightWidth.copy());
	}

	public final BorderBottomWidth getBottomWidth()
	{
		return BorderBottomWidth.fromWidth(this.bottomWidth.copy());
	}

	public final BorderLeftWidth getLeftWidth()
	{
		return BorderLeftWidth.fromWidth(this.leftWidth.copy());
	}

	/**
	 * The width of the top side, which is the width of all four sides when isUniform().
	 */
	public final com.belvovio.editor.htmlcss.css.properties2.BorderWidth getWidth()
	{
		return this.topWidth.copy();
	}

	public final boolean isUniform()
	{
		// Default and keyword instances count as uniform without comparing their sides.
		if (isDefault() || isKeyword())
		{
			return true;
		}
		// Sides are compared by their string forms, so two widths that print alike count as the
		// same.
		return InputValidator.areEqualObjects(new String[]{this.topWidth.getStringValue(), this.rightWidth.getStringValue(), this.bottomWidth.getStringValue(), this.leftWidth.getStringValue()});
	}

	@Override
	public final String getValue()
	{
		if (isUniform())
		{
			// Only a one-value or a four-value form is produced: sides printing a, b, a, b give "a
			// b a b", while four sides printing a give "a".
			return this.topWidth.getStringValue();
		}
		return StringExtensions.format("{0} {1} {2} {3}", this.topWidth.getStringValue(), this.rightWidth.getStringValue(), this.bottomWidth.getStringValue(), this.leftWidth.getStringValue());
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
	}

	private static boolean areEqual(BorderWidth left, BorderWidth right)
	{
		// Reference identity is checked first, which also makes two nulls equal; after that, a
		// null on either side is unequal.
		if (ObjectExtensions.referenceEquals(left, right))
		{
			return true;
		}
		if (ObjectExtensions.referenceEquals(null, right))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(left, null))
		{
			return false;
		}

		// The byte must match too, so a keyword instance never equals a byte-0 instance, whatever
		// their sides hold.
		return left.value == right.value && com.belvovio.editor.htmlcss.css.properties2.BorderWidth.isEqual(left.topWidth, right.topWidth) && com.belvovio.editor.htmlcss.css.properties2.BorderWidth.isEqual(left.rightWidth, right.rightWidth) && com.belvovio.editor.htmlcss.css.properties2.BorderWidth.isEqual(left.bottomWidth, right.bottomWidth) && com.belvovio.editor.htmlcss.css.properties2.BorderWidth.isEqual(left.leftWidth, right.leftWidth);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj))
		{
			return false;
		}

		// If Operators.as yields null for an object of another type, the null check in areEqual
		// reports it as unequal.
		return areEqual(this, Operators.as(obj,BorderWidth.class));
	}

	public static BorderWidth fromLength(Length length)
	{
		// Zero passes, because only negative lengths are rejected; a null length throws
		// NullPointerException at isNegative.
		if (length.isNegative())
		{
			throw new IllegalArgumentException("length");
		}
		// Each side is built from its own Clone() call on the length.
		return new BorderWidth(com.belvovio.editor.htmlcss.css.properties2.BorderWidth.ofLength(length.Clone()).copy(), com.belvovio.editor.htmlcss.css.properties2.BorderWidth.ofLength(length.Clone()).copy(), com.belvovio.editor.htmlcss.css.properties2.BorderWidth.ofLength(length.Clone()).copy(), com.belvovio.editor.htmlcss.css.properties2.BorderWidth.ofLength(length.Clone()).copy());
	}

	public static BorderWidth fromWidth(com.belvovio.editor.htmlcss.css.properties2.BorderWidth width)
	{
		// copy() is called once per side rather than once for all four.
		return new BorderWidth(width.copy(), width.copy(), width.copy(), width.copy());
	}
}
