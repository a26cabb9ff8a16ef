package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties.FontStyle;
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
 * Font style.
 */
public class FontStyleDecl extends Struct implements CssDeclaration
{
	
	/**
	 * Name of the 'font-style' declaration.
	 */
	@Public
	public static final String Name = "font-style";
	
	/**
	 * Kind of style element.
	 */
	private byte kind;
	
	/**
	 * Style.
	 */
	private FontStyle style = new FontStyle();
	
	
	/**
	 * Returns name of the CSS declaration.
	 */
	public final String getName()
	{
		return "font-style";
	}
	
	/**
	 * Gets a value indicating whether this CSS declaration has '!important' modifier.
	 */
	public final boolean isImportant()
	{
		return true;
	}
	
	/**
	 * Gets a value indicating whether this declaration has default value.
	 */
	public final boolean isDefault()
	{
		// Default needs both kind 0 and an initial style. A kind-0 declaration with any other
		// style is not default, and neither is a global one.
		return (kind & 0xff) == (byte)0 && style.isInitial();
	}
	
	/**
	 * Gets a value indicating this instance is a global value
	 * (like `inherit`, `initial` and so on).
	 */
	public final boolean isGlobalValue()
	{
		// Any nonzero kind counts as global; only kinds 1 to 3 are created in this class.
		return (kind & 0xff) >= (byte)1;
	}
	
	/**
	 * Gets CSS value of the 'font-style' declaration.
	 */
	public final String getValue()
	{
		// Kind 0 delegates to style, and the global kinds ignore it. An unknown kind throws.
		switch(kind)
		{
			case (byte) 0:
				// a `font-style` declaration, may represent a size human-friendly, specified style or value (ie. `<angle>` or `oblique`)
				return style.getValue();
			case (byte) 1:
				// inherit font-style value from the parent element
				return "inherit";
			case (byte) 2:
				// "initial" global value
				return "initial";
			case (byte) 3:
				// "unset" global value
				return "unset";
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value \'{0}\' has occurred", kind));
	}
	
	/**
	 * Font-style specifies the style of the characters in a text.
	 * <p>
	 * NOTE: Value of this property if of `FontStyle` type.
	 */
	public final FontStyle getStyle()
	{
		// Global instances carry FontStyle.Normal as a placeholder, so they throw here rather than
		// expose it.
		if((kind & 0xff) == (byte)0)
			return style;
		
		throw new InvalidOperationException("This declaration is in global state");
	}
	
	/**
	 * Default constructor.
	 */
	public FontStyleDecl()
	{
		this.kind = (byte)0;
	}
	
	/**
	 * Special constructor.
	 */
	private FontStyleDecl(byte kind, FontStyle style)
	{
		this.kind = kind;
		this.style = style;
	}
	
	/**
	 * Gets CSS serialization of this declaration with specified {@code options}.
	 */
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration("font-style", getValue(), options);
	}
	
	/**
	 * Writes this Css Declaration into {@code serializer} with specified {@code options}.
	 */
	public final void serializeTo(SerializationOptions options, TextWriter serializer)
	{
		HtmlCssSerializer.writeDeclaration("font-style", getValue(), options, serializer);
	}
	
	/**
	 * Determines whether two CSS declarations have the equal CSS values.
	 */
	public final boolean isSameAs(FontStyleDecl other)
	{
		// Both kind and style must match. All global constants carry FontStyle.Normal, so two of
		// the same kind compare equal.
		return kind == other.kind &&
				FontStyle.op_Equality(style, other.style);
	}
	
	/**
	 * Determines whether this instance and a specified object have the same value.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// check the reference on null
		if(ObjectExtensions.referenceEquals(null, obj))
			return false;
		// cast
		return Operators.is(obj, FontStyleDecl.class) &&
				isSameAs(Operators.unboxing(obj, FontStyleDecl.class));
	}
	
	/**
	 * Returns hash code of the object instance.
	 */
	public int hashCode()
	{
		// Hashes only kind. Equal declarations always share kind, so this stays consistent with
		// equals, though every kind-0 declaration lands in one bucket.
		int result = ByteExtensions.getHashCode(kind);
		return result;
	}
	
	/**
	 * Creates a {@code FontStyle} declaration from given {@code FontStyle}.
	 */
	public static FontStyleDecl fromStyle(FontStyle style)
	{
		return new FontStyleDecl((byte)0, style);
	}
	
	/**
	 * Tries to convert given {@code keyword} into {@code FontStyle} 'font-style' CSS-declaration.
	 */
	@Public
	public static FontStyleDecl tryFromKeyword(String keyword)
	{
		FontStyle font_style = new FontStyle();
		FontStyle[] tempVar = {font_style};
		// tryParse returns its result through the one-element array.
		boolean returnValue = FontStyle.tryParse(keyword, tempVar);
		font_style = tempVar[0];
		// On failure a default kind-0 declaration is returned, not null.
		if(returnValue)
			return new FontStyleDecl((byte)0, font_style);
		// nothing found, ignore
		return new FontStyleDecl();
	}


	/**
	 * Global constants use kinds 1 to 3 with a Normal placeholder style, which getValue ignores
	 * for them.
	 */
	public static final FontStyleDecl INHERIT = new FontStyleDecl((byte)1, FontStyle.Normal);
	public static final FontStyleDecl INITIAL = new FontStyleDecl((byte)2, FontStyle.Normal);
	public static final FontStyleDecl UNSET = new FontStyleDecl((byte)3, FontStyle.Normal);


	/**
	 * Writes into target in place. A shared global constant passed as target would change for
	 * every holder.
	 */
	public void copyTo(FontStyleDecl target)
	{
		target.kind = this.kind;
		target.style = this.style;
	}

	public FontStyleDecl copy()
	{
		FontStyleDecl target = new FontStyleDecl();
		copyTo(target);
		return target;
	}

	public Object clone()
	{
		return copy();
	}

	public Object Clone()
	{
		return copy();
	}

	/**
	 * The cast throws ClassCastException when target is not a FontStyleDecl.
	 */
	public void CloneTo(Object target)
	{
		copyTo((FontStyleDecl)target);
	}
}
