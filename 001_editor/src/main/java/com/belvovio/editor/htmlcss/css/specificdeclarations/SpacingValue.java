/*
 * Models border-spacing as either one of three global keywords or a concrete BorderSpacing.
 * getValue turns it into CSS text, and setParent and serializeTo both hand that text to
 * HtmlCssSerializer under the fixed name.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties.BorderSpacing;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The border-spacing declaration: a global keyword, or the horizontal and vertical spacing between
 * the borders of adjacent table cells.
 */
public final class SpacingValue implements CssDeclaration
{
	@Public
	public static final String Name = "border-spacing";

	/**
	 * 0 means the spacing is set; 1 inherit, 2 initial, 3 unset.
	 */
	private byte kind;

	/**
	 * Never null, because fromSpacing rejects null and global values keep this default, so
	 * getValue, equals and hashCode can call it without a check.
	 */
	private BorderSpacing spacing = BorderSpacing.Default;

	/**
	 * These are shared instances that only kind tells apart; their spacing stays at the default.
	 */
	public static final SpacingValue INHERIT = new SpacingValue((byte) 1);
	public static final SpacingValue INITIAL = new SpacingValue((byte) 2);
	public static final SpacingValue UNSET = new SpacingValue((byte) 3);

	/**
	 * The initial spacing, 0.
	 */
	public SpacingValue()
	{
		this.kind = 0;
	}

	private SpacingValue(byte kind)
	{
		this.kind = kind;
	}

	public static SpacingValue fromSpacing(BorderSpacing spacing)
	{
		if (spacing == null)
		{
			throw new NullPointerException("spacing");
		}
		SpacingValue value = new SpacingValue();
		// Set after construction so kind stays 0, which makes getValue print the spacing instead
		// of a keyword.
		value.spacing = spacing;
		return value;
	}

	/**
	 * The same as fromSpacing.
	 */
	public static SpacingValue create(BorderSpacing spacing)
	{
		return fromSpacing(spacing);
	}

	@Override
	public String getName()
	{
		return Name;
	}

	@Override
	public boolean isImportant()
	{
		return false;
	}

	public boolean isGlobal()
	{
		return kind != 0;
	}

	/**
	 * The spacing; BorderSpacing.Default for a global keyword.
	 */
	public BorderSpacing getSpacing()
	{
		return spacing;
	}

	@Override
	public String getValue()
	{
		switch (kind)
		{
			case 1:
				return "inherit";
			case 2:
				return "initial";
			case 3:
				return "unset";
			default:
				// Kind 0 lands here, so a set value prints whatever its BorderSpacing writes for
				// itself.
				return spacing.getValue();
		}
	}

	@Override
	public String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	@Override
	public void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj) || !Operators.is(obj, SpacingValue.class))
		{
			return false;
		}
		SpacingValue other = (SpacingValue) obj;
		// Both parts must match, so a set value and a global keyword differ by kind even when
		// their spacing fields are equal.
		return kind == other.kind && spacing.isEqualTo(other.spacing);
	}

	@Override
	public int hashCode()
	{
		// Multiplying the kind hash by 397 before the XOR keeps it from cancelling against an
		// equal spacing hash.
		return (ByteExtensions.getHashCode(kind) * 397) ^ spacing.hashCode();
	}
}
