package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Font variant specifies whether or not a text should be displayed in a small-caps font.
 * 
 * NOTE: For this one we will support only this properties.
 */
public class FontVariant extends Struct implements CssDeclaration
{
	
	/**
	 * Pre-defined name of the 'font-variant' declaration.
	 */
	@Public
	public static final String Name = "font-variant";
	
	// values
	public static final FontVariant NORMAL = new FontVariant((byte)0);
	/**
	 * Kinds 0 and 1 are concrete values and kinds 2 to 4 are global ones. Each kind must match its
	 * getValue case and its keyword position.
	 */
	public static final FontVariant SMALL_CAPS = new FontVariant((byte)1);

	// global values
	public static final FontVariant INHERIT = new FontVariant((byte)2);
	public static final FontVariant INITIAL = new FontVariant((byte)3);
	public static final FontVariant UNSET = new FontVariant((byte)4);
	
	/**
	 * Kind of this CSS declaration.
	 */
	private byte kind;
	
	/**
	 * Name of the CSS declaration.
	 */
	public final String getName()
	{
		return "font-variant";
	}
	
	/**
	 * Gets a value indicating whether this CSS declaration has '!important' modifier.
	 */
	public final boolean isImportant()
	{
		return true;
	}
	
	/**
	 * Gets the CSS text value of the FontVariant CSS-declaration.
	 */
	public final String getValue()
	{
		// Cases must stay in step with the constants above. An unknown kind throws.
		switch(kind)
		{
			case (byte) 0:
				return "normal";
			case (byte) 1:
				return "small-caps";
			case (byte) 2:
				return "inherit";
			case (byte) 3:
				return "initial";
			case (byte) 4:
				return "unset";
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value \'{0}\' has occurred", kind));
	}
	
	/**
	 * Gets a value indicating whether this declaration has default value.
	 */
	public final boolean isDefault()
	{
		return (kind & 0xff) == (byte)0;
	}
	
	/**
	 * Gets a value indicating this instance is a global value
	 * (like {@code inherit}, {@code initial} and so on).
	 */
	public final boolean isGlobalValue()
	{
		// Kinds 2 to 4 are inherit, initial and unset.
		return (kind & 0xff) >= (byte)2 && (kind & 0xff) <= (byte)4;
	}
	
	/**
	 * Gets CSS serialization of this declaration with specified {@code options}.
	 */
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration("font-variant", getValue(), options);
	}
	
	/**
	 * Writes this Css Declaration into {@code serializer} with specified {@code options}.
	 */
	public final void serializeTo(SerializationOptions options, TextWriter serializer)
	{
		HtmlCssSerializer.writeDeclaration("font-variant", getValue(), options, serializer);
	}
	
	/**
	 * Determines whether two variants are same.
	 */
	public final boolean isSameAs(FontVariant other)
	{
		// Only kind is compared, and hashCode uses the same field.
		return kind == other.kind;
	}
	
	/**
	 * Determines whether this instance and a specified
	 * {@code object} are equals.
	 */
	public boolean equals(Object obj)
	{
		// check the input data
		if(InputValidator.isNull(obj))
			return false;
		// cast it
		return Operators.is(obj, FontVariant.class) &&
				isSameAs(Operators.unboxing(obj, FontVariant.class).copy());
	}
	
	/**
	 * Returns hash code of the object instance.
	 */
	public int hashCode()
	{
		int result = ByteExtensions.getHashCode(kind);
		return result;
		
	}
	
	/**
	 * Initializes a default instance
	 * with {@code normal} CSS value.
	 */
	public FontVariant()
	{
		this.kind = (byte)0;
	}
	
	/**
	 * Special constructor to initialize some invariants.
	 */
	private FontVariant(byte kind)
	{
		this.kind = kind;
	}
	
	/**
	 * Tries to parse given {@code keyword} and creates new FontVariant instance.
	 */
	@Public
	public static FontVariant tryFromKeyword(String keyword)
	{
		// check blank
		if(TextUtils.isBlank(keyword))
			return null;
		// normalize
		keyword = StringExtensions.trim(StringExtensions.toLowerInvariant(keyword));
		// compare with defined
		switch(gStringSwitchMap.of(keyword))
		{
			// Case numbers are positions in gStringSwitchMap. For example "Small-Caps " normalizes
			// to "small-caps", position 1, giving SMALL_CAPS. Blank input already returned null,
			// and unknown words return null below.
			case 0:
				return NORMAL;
			case 1:
				return SMALL_CAPS;
			case 2:
				return INHERIT;
			case 3:
				return INITIAL;
			case 4:
				return UNSET;
		}
		// unknown variant
		return null;
	}
	
	
	/**
	 * The order defines the indices that tryFromKeyword switches on. Inserting a keyword shifts
	 * every later case.
	 */
	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("normal", "small-caps", "inherit", "initial", "unset");

	/**
	 * Writes target.kind in place. Passing a shared constant as target would change it for every
	 * holder.
	 */
	public void copyTo(FontVariant target)
	{
		target.kind = this.kind;
	}

	/**
	 * Returns a separate instance with the same kind.
	 */
	public FontVariant copy()
	{
		FontVariant target = new FontVariant();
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
	 * The cast throws ClassCastException when target is not a FontVariant.
	 */
	public void CloneTo(Object target)
	{
		copyTo((FontVariant)target);
	}
}
