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
import com.belvovio.editor.utils.common.Public;

/**
 * A {@code font-weight} specifies the weight or boldness of a font. This CSS declaration is immutable.
 * 
 * NOTE: For this one we will support only this properties.
 * Values:
 *   `normal` - Defines a normal character. This is default
 *   `bold` - Defines a thick character
 *   `bolder` - Defines a thicker character
 *   `lighter` - Defines a lighter character
 *   `100 | 200 | 300 | 400 | 500 | 600 | 700 | 800 | 900`:
 *		Defines thickness from 100 (thin) to 900 (thick). 400 has
 *		same thickness as normal, and 700 has same thickness as bold
 *   `inherit` - Specifies that the font-weight value should be inherited from the parent element
 *   `initial` - Sets the 'font-weight' to its default value
 *   `unset`-  Sets the 'font-weight; to its default value
 */
public class FontWeightDecl implements CssDeclaration
{
	
	/**
	 * Name of the `font-weight` declaration.
	 */
	@Public
	public static final String Name = "font-weight";
	
	/**
	 * Kind of weight.
	 */
	private final byte kind;
	
	/**
	 * Returns the same text as Name.
	 */
	public final String getName()
	{
		return "font-weight";
	}
	
	/**
	 * Gets a value indicating whether this CSS declaration has '!important' modifier.
	 */
	public final boolean isImportant()
	{
		return true;
	}
	
	/**
	 * Gets CSS value of the font-weight property line.
	 */
	public final String getValue()
	{
		// Kind 4 has no case because "400" is folded into normal at parse time, and "700" into
		// bold. Those weights therefore serialize as keywords. An unmatched kind throws.
		switch(kind)
		{
			case (byte) 0:
				// generic values
				return "normal";
			case (byte) 1:
				return "100";
			case (byte) 2:
				return "200";
			case (byte) 3:
				return "300";
			case (byte) 5:
				return "500";
			case (byte) 6:
				return "600";
			case (byte) 7:
				return "bold";
			case (byte) 8:
				return "800";
			case (byte) 9:
				return "900";
			case (byte) 10:
				return "lighter";
			case (byte) 11:
				return "bolder";
			case (byte) 12:
				// inherit value from the parent element
				return "inherit";
			case (byte) 13:
				// "initial" global value
				return "initial";
			case (byte) 14:
				// "unset" global value
				return "unset";
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value \'{0}\' has occurred", kind));
	}
	
	/**
	 * Gets a value indicating whether this instance it default value.
	 */
	public final boolean isDefault()
	{
		// Kind 0 stands for both normal and 400.
		return (kind & 0xff) == (byte)0;
	}
	
	/**
	 * Gets a value indicating this instance is a global value
	 * (like {@code inherit}, {@code initial} and so on).
	 */
	public final boolean isGlobalValue()
	{
		// Kinds 12 to 14 are inherit, initial and unset.
		return (kind & 0xff) >= (byte)12 && (kind & 0xff) <= (byte)14;
	}
	
	/**
	 * Gets CSS serialization of this declaration with specified {@code options}.
	 */
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration("font-weight", getValue(), options);
	}
	
	/**
	 * Writes this Css Declaration into {@code serializer} with specified {@code options}.
	 */
	public final void serializeTo(SerializationOptions options, TextWriter serializer)
	{
		HtmlCssSerializer.writeDeclaration("font-weight", getValue(), options, serializer);
	}
	
	/**
	 * Determines whether two font-weight CSS declarations are same.
	 */
	public final boolean isSameAs(FontWeightDecl other)
	{
		// Only kind is compared. The instance is immutable, so equality never changes after
		// construction.
		return this.kind == other.kind;
	}
	
	/**
	 * Determines whether this instance and a specified object have the same value.
	 */
	public boolean equals(Object obj)
	{
		//check for null
		if(InputValidator.isNull(obj))
			return false;
		// cast it
		return Operators.is(obj, FontWeightDecl.class) &&
				isSameAs(Operators.unboxing(obj, FontWeightDecl.class));
	}
	
	/**
	 * Returns hash code for current instance.
	 */
	public int hashCode()
	{
		int result = ByteExtensions.getHashCode(kind);
		return result;
	}
	
	/**
	 * Private, so non-default kinds come only from the shared constants.
	 */
	private FontWeightDecl(byte kind)
	{
		this.kind = kind;
	}
	
	/**
	 * Kind 0, which serializes as normal.
	 */
	public FontWeightDecl()
	{
		this.kind = (byte)0;
	}
	
	
	@Public
	public static FontWeightDecl tryFromKeyword(String keyword)
	{
		// Blank input gives a fresh normal declaration rather than null, unlike FontStretch and
		// FontVariant.
		if(TextUtils.isBlank(keyword))
			// nothing specified assume default normal -- as default value
			return new FontWeightDecl();
		// normalize the keyword to be in unified view to compare it
		keyword = StringExtensions.trim(StringExtensions.toLowerInvariant(keyword));
		// comparision
		switch(gStringSwitchMap.of(keyword))
		{
			// Cases are positions in gStringSwitchMap. Positions 0 and 1 ("normal", "400") share
			// NORMAL, and positions 7 and 8 ("bold", "700") share BOLD. For example " 700 "
			// becomes "700", position 8, and later serializes as "bold".
			case 0:
			case 1:
				return NORMAL;
			case 2:
				return WEIGHT_100;
			case 3:
				return WEIGHT_200;
			case 4:
				return WEIGHT_300;
			case 5:
				return WEIGHT_500;
			case 6:
				return WEIGHT_600;
			case 7:
			case 8:
				return BOLD;
			case 9:
				return WEIGHT_800;
			case 10:
				return WEIGHT_900;
			case 11:
				return LIGHTER;
			case 12:
				return BOLDER;
		}
		// otherwise return empty weight value that is default
		return new FontWeightDecl();
	}
	
	
	
	/**
	 * The `font-weight` with `100` thickness.
	 */
	public static final FontWeightDecl WEIGHT_100 = new FontWeightDecl((byte)1);
	public static final FontWeightDecl WEIGHT_200 = new FontWeightDecl((byte)2);
	public static final FontWeightDecl WEIGHT_300 = new FontWeightDecl((byte)3);
	/**
	 * NORMAL is kind 0 and sits where 400 would fall in the numeric order; no constant uses kind
	 * 4.
	 */
	public static final FontWeightDecl NORMAL = new FontWeightDecl((byte)0);
	public static final FontWeightDecl WEIGHT_500 = new FontWeightDecl((byte)5);
	public static final FontWeightDecl WEIGHT_600 = new FontWeightDecl((byte)6);
	public static final FontWeightDecl BOLD = new FontWeightDecl((byte)7);
	public static final FontWeightDecl WEIGHT_800 = new FontWeightDecl((byte)8);
	public static final FontWeightDecl WEIGHT_900 = new FontWeightDecl((byte)9);
	public static final FontWeightDecl LIGHTER = new FontWeightDecl((byte)10);
	public static final FontWeightDecl BOLDER = new FontWeightDecl((byte)11);
	/**
	 * Kinds 12 to 14 come only from these constants; tryFromKeyword returns none of them.
	 */
	public static final FontWeightDecl INHERIT = new FontWeightDecl((byte)12);
	public static final FontWeightDecl INITIAL = new FontWeightDecl((byte)13);
	public static final FontWeightDecl UNSET = new FontWeightDecl((byte)14);

	/**
	 * The order defines the case numbers in tryFromKeyword. Inserting an entry shifts every later
	 * case.
	 */
	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("normal", "400", "100", "200", "300", "500", "600", "bold", "700", "800", "900", "lighter", "bolder");
}
