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
 * Font stretch.
 * Defines a normal, condensed, or expanded face from a font family.
 * 
 * NOTE: For this declaration we have a predefined values for any possible options for specific CSS-value as static properties.
 */
public class FontStretch extends Struct implements CssDeclaration
{
	
	/**
	 * Name of the 'font-stretch' declaration.
	 */
	@Public
	public static final String Name = "font-stretch";
	
	/**
	 * Kind of enums by CSS rules of 'font-stretch' property.
	 */
	private byte kind;
	
	/**
	 * Returns name of the CSS declaration.
	 */
	public final String getName()
	{
		return "font-stretch";
	}
	
	/**
	 * Gets a value indicating whether this CSS declaration has '!important' modifier.
	 */
	public final boolean isImportant()
	{
		return true;
	}
	
	/**
	 * Returns `true` if value of current `FontStretch` instance is the default value of this instance.
	 */
	public final boolean isDefault()
	{
		return (kind & 0xff) == (byte)0;
	}
	
	/**
	 * Returns `true` if value of current [FontStretch] is one of global-specific values
	 * (`inherit`, `initial` or `unset`).
	 */
	public final boolean isGlobalValue()
	{
		// Kinds 9 to 11 are inherit, initial and unset; kinds 0 to 8 are concrete stretch
		// keywords.
		return (kind & 0xff) >= (byte)9 && (kind & 0xff) <= (byte)11;
	}
	
	/**
	 * Gets CSS value of the 'font-stretch' declaration.
	 */
	public final String getValue()
	{
		// Each case must stay in step with the constants below and with the keyword order in
		// gStringSwitchMap. An unknown kind throws.
		switch(kind)
		{
			case (byte) 0:
				return "normal";
			case (byte) 1:
				return "ultra-condensed";
			case (byte) 2:
				return "extra-condensed";
			case (byte) 3:
				return "condensed";
			case (byte) 4:
				return "semi-condensed";
			case (byte) 5:
				return "semi-expanded";
			case (byte) 6:
				return "expanded";
			case (byte) 7:
				return "extra-expanded";
			case (byte) 8:
				return "ultra-expanded";
			case (byte) 9:
				// inherit `font-stretch` value from the parent element
				return "inherit";
			case (byte) 10:
				// "initial" global value
				return "initial";
			case (byte) 11:
				// "unset" global value
				return "unset";
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value \'{0}\' has occurred", kind));
	}
	
	/**
	 * Gets CSS serialization of this declaration with specified `options`.
	 */
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration("font-stretch", getValue(), options);
	}
	
	/**
	 * Writes this Css Declaration into `serializer` with specified `options`.
	 */
	public final void serializeTo(SerializationOptions options, TextWriter serializer)
	{
		HtmlCssSerializer.writeDeclaration("font-stretch", getValue(), options, serializer);
	}
	
	/**
	 * Determines whether two CSS declaration have equal CSS values.
	 */
	public final boolean isSameAs(FontStretch other)
	{
		// Only kind is compared, so a copy with kind 3 equals CONDENSED.
		return kind == other.kind;
	}
	
	/**
	 * Determines whether this instance and a specified object have the same value.
	 */
	public boolean equals(Object obj)
	{
		// check input value
		if(InputValidator.isNull(obj))
			return false;
		// cast it
		return Operators.is(obj, FontStretch.class) &&
				isSameAs(Operators.unboxing(obj, FontStretch.class));
	}
	
	/**
	 * Returns hash code of the object instance.
	 */
	public int hashCode()
	{
		// Depends only on kind, matching isSameAs.
		return ByteExtensions.getHashCode(kind);
	}
	
	/**
	 * Private constructor for immutable values.
	 */
	private FontStretch(byte kind)
	{
		this.kind = kind;
	}
	
	/**
	 * Initializes a default `FontStretch` instance.
	 * It is normal variant.
	 */
	public FontStretch()
	{
		this.kind = (byte)0;
	}
	
	/**
	 * Tries to parse `keyword` and, if succeed, creates a new `FontStretch` instance.
	 */
	@Public
	public static FontStretch tryFromKeyword(String keyword)
	{
		// check blank word
		if(TextUtils.isBlank(keyword))
			return null;
		// normalize
		keyword = StringExtensions.trim(StringExtensions.toLowerInvariant(keyword));
		// compare against defined
		switch(gStringSwitchMap.of(keyword))
		{
			// Case numbers are positions in gStringSwitchMap, so reordering its strings remaps
			// keywords. For example " Semi-Expanded " is lowercased and trimmed to
			// "semi-expanded", position 5, giving SEMI_EXPANDED. Blank input already returned
			// null, and an unmatched word returns null below.
			case 0:
				return NORMAL;
			case 1:
				return ULTRA_CONDENSED;
			case 2:
				return EXTRA_CONDENSED;
			case 3:
				return CONDENSED;
			case 4:
				return SEMI_CONDENSED;
			case 5:
				return SEMI_EXPANDED;
			case 6:
				return EXPANDED;
			case 7:
				return EXTRA_EXPANDED;
			case 8:
				return ULTRA_EXPANDED;
			case 9:
				return INHERIT;
			case 10:
				return INITIAL;
			case 11:
				return UNSET;
		}
		// unknown
		return null;
	}
	
	
	/**
	 * Kinds 0 to 8 follow the keyword order. tryFromKeyword hands out these shared instances, so
	 * the same keyword always yields the same object.
	 */
	public static final FontStretch NORMAL = new FontStretch((byte)0);
	public static final FontStretch ULTRA_CONDENSED = new FontStretch((byte)1);
	public static final FontStretch EXTRA_CONDENSED = new FontStretch((byte)2);
	public static final FontStretch CONDENSED = new FontStretch((byte)3);
	public static final FontStretch SEMI_CONDENSED = new FontStretch((byte)4);
	public static final FontStretch SEMI_EXPANDED = new FontStretch((byte)5);
	public static final FontStretch EXPANDED = new FontStretch((byte)6);
	public static final FontStretch EXTRA_EXPANDED = new FontStretch((byte)7);
	public static final FontStretch ULTRA_EXPANDED = new FontStretch((byte)8);
	
	// global-operations values
	public static final FontStretch INHERIT = new FontStretch((byte)9);
	public static final FontStretch INITIAL = new FontStretch((byte)10);
	public static final FontStretch UNSET = new FontStretch((byte)11);
	
	// keywords recognized by tryFromKeyword
	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("normal", "ultra-condensed", "extra-condensed", "condensed", "semi-condensed", "semi-expanded", "expanded", "extra-expanded", "ultra-expanded", "inherit", "initial", "unset");

	/**
	 * Overwrites target.kind in place. Passing one of the shared constants as target would change
	 * it for every holder.
	 */
	public void copyTo(FontStretch target)
	{
		target.kind = this.kind;
	}

	/**
	 * Returns a separate instance with the same kind, so writing into it leaves the source and the
	 * constants untouched.
	 */
	public FontStretch copy()
	{
		FontStretch target = new FontStretch();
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
	 * The cast throws ClassCastException when target is not a FontStretch.
	 */
	public void CloneTo(Object target)
	{
		copyTo((FontStretch)target);
	}
}
