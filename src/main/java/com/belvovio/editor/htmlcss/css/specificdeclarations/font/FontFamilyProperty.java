package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS font-family specific declaration
 * 
 */
public final class FontFamilyProperty implements CssDeclaration
{
	/**
	 * The structure of the generic font family names
	 * 
	 */
	public static class GenericFamily extends com.belvovio.editor.internal.c.a.ms.lang.Struct implements com.belvovio.editor.internal.c.a.ms.System.IEquatable<GenericFamily>
	{
		/**
		 * 0 is the empty family and writes "". Values 1..5 map to the generic keywords in
		 * getValue.
		 */
		private byte index;

		public GenericFamily()
		{
			index = 0;
		}

		private GenericFamily(byte idx)
		{
			index = idx;

		}

		/**
		 * Returns the string value of the generic family
		 * 
		 */
		public final String getValue()
		{
			switch (index)
			{
				case 0:
					return "";
				case 1:
					return "serif";
				case 2:
					return "sans-serif";
				case 3:
					return "cursive";
				case 4:
					return "fantasy";
				case 5:
					return "monospace";
				default:
					throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(index)));
			}
		}

		@Override
		public String toString()
		{
			return getValue();
		}

		/**
		 * Empty font family family
		 * 
		 */
		public static GenericFamily getEmpty()
		{
			// Each getter returns a new instance, so compare with equal or sameAs, never with ==.
			return new GenericFamily((byte)0);
		}

		/**
		 * Serif font family
		 * 
		 */
		public static GenericFamily getSerif()
		{
			return new GenericFamily((byte)1);
		}

		/**
		 * Sans serif font family
		 * 
		 */
		public static GenericFamily getSansSerif()
		{
			return new GenericFamily((byte)2);
		}

		/**
		 * Cursive font family
		 * 
		 */
		public static GenericFamily getCursive()
		{
			return new GenericFamily((byte)3);
		}

		/**
		 * Used mostly for decorative or display purposes. This font family allows a lot of freedom of expression.
		 * 
		 */
		public static GenericFamily getFantasy()
		{
			return new GenericFamily((byte)4);
		}

		/**
		 * All monospace elements on the page will use the same fixed-width font
		 * 
		 */
		public static GenericFamily getMonospace()
		{
			return new GenericFamily((byte)5);
		}

		/**
		 * Creates the generic family instance from the input keyword
		 * 
		 * @param keyword
		 * @return
		 */
		public static GenericFamily fromKeyword(String keyword)
		{
			// Blank input and unrecognised words both give the empty family instead of throwing.
			if (TextUtils.isBlank(keyword))
			{
				return GenericFamily.getEmpty();
			}

			// Trimming and lowercasing first lets " Serif " match "serif".
			keyword = StringExtensions.trim(keyword);
			keyword = StringExtensions.toLowerInvariant(keyword);

			switch (keyword)
			{
				case "serif":
					return GenericFamily.getSerif();
				case "sans-serif":
					return GenericFamily.getSansSerif();
				case "cursive":
					return GenericFamily.getCursive();
				case "fantasy":
					return GenericFamily.getFantasy();
				case "monospace":
					return GenericFamily.getMonospace();
				default:
					return GenericFamily.getEmpty();
			}
		}

		/**
		 * Returns TRUE, if this family has the same content as the other family
		 * 
		 * @param other
		 * @return
		 */
		public final boolean sameAs(GenericFamily other)
		{
			return index == other.index;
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
			if (ObjectExtensions.referenceEquals(null, obj))
			{
				return false;
			}
			else
			{
				return Operators.is(obj, GenericFamily.class) && sameAs(Operators.unboxing(obj, GenericFamily.class).copy());
			}
		}

		/**
		 * Returns hash code value of the object
		 * 
		 * @return
		 */
		@Override
		public int hashCode() {
			return ByteExtensions.getHashCode(index);
		}

		public static boolean equal(GenericFamily value, GenericFamily other)
		{
			return value.sameAs(other);
		}

		public static boolean notEqual(GenericFamily value, GenericFamily other)
		{
			return !value.sameAs(other);
		}

		public void copyTo(GenericFamily target)
		{
			target.index = this.index;
		}

		public GenericFamily copy()
		{
			GenericFamily target = new GenericFamily();
			copyTo(target);
			return target;
		}

		@Override
		public Object Clone() {
			return copy();
		}

		@Override
		public void CloneTo(Object target) {
			copyTo((GenericFamily) target);
		}

		@Override
		public Object clone() {
			return copy();
		}

	}
	/**
	 * Name of the declaration: "font-family".
	 * 
	 */
	@Public
	public static final String Name = "font-family";

	/**
	 * The 'inherit' value of the font-family declaration
	 * 
	 */
	public static final FontFamilyProperty Inherit = new FontFamilyProperty((byte)1);
	/**
	 * The 'initial' value of the font-family declaration
	 * 
	 */
	public static final FontFamilyProperty Initial = new FontFamilyProperty((byte)2);
	/**
	 * The 'unset' value of the font-family declaration
	 * 
	 */
	public static final FontFamilyProperty Unset = new FontFamilyProperty((byte)3);

	/**
	 * Returns "font-family".
	 * 
	 */
	@Override
	public String getName()
	{
		return "font-family";
	}

	/**
	 * True, because serialization &lt;name&gt;: &lt;value&gt;! important is used
	 * 
	 */
	@Override
	public boolean isImportant()
	{
		return true;
	}

	/**
	 * This state corresponds to the following declaration:
	 * <list type="bullet">
	 * <item>No family names</item>
	 * <item>No generic fontname</item>
	 * </list> 
	 * Used by default and prevents the serialization of the declaration results
	 * 
	 */
	public boolean isDefault()
	{
		// True only with state 0, no generic family and no family names. This is the state that
		// prevents the declaration from being written.
		return ((state & 0xFF) == 0) && (GenericFamily.equal(genericFamily, GenericFamily.getEmpty())) && (CollectionUtils.isEmpty(families));
	}

	/**
	 * Returns True, in case when one of the global values (inherit, initial, unset) is used
	 * 
	 */
	public boolean isGlobal()
	{
		// States 1..3 are inherit, initial and unset. State 0 is the ordinary family list.
		return ((state & 0xFF) >= 1) && ((state & 0xFF) <= 3);
	}

	private GenericFamily genericFamily = new GenericFamily();

	/**
	 * Set once per instance. The global constants carry no family list, and their value comes from
	 * state alone.
	 */
	private final byte state;
	private FontFamilyProperty(byte value)
	{
		state = value;
	}

	private List<String> families;

	/**
	 * Joins the names with ", ". For ["Times New Roman", "Arial", "serif"] the result is "Times
	 * New Roman" quoted, Arial bare and "serif" quoted. No names gives "".
	 */
	private String serializeFamilies(int quoteCode)
	{
		msStringBuilder result = new msStringBuilder();
		if (!CollectionUtils.isEmpty(families))
		{
			for ( String family : families)
			{
				// A name equal to a generic keyword is quoted so that it is read as a font name,
				// not the generic family.
				boolean mustBeQuoted = GenericFamily.notEqual(GenericFamily.fromKeyword(family), GenericFamily.getEmpty());

				if (!mustBeQuoted)
				{
					for (int i = 0; i < family.length(); i++)
					{
                                                char c = family.charAt(i);
						// Any character that is not a letter or digit, such as a space or hyphen,
						// also forces quotes.
						if (!Char.isLetterOrDigit(c))
						{
							mustBeQuoted = true;
							break;
						}
					}
				}

				if (mustBeQuoted)
				{
					// Masking with Integer.MAX_VALUE clears the sign bit before the code is
					// narrowed to a char.
					QuoteType quote = QuoteType.to_QuoteType((char)(quoteCode &Integer.MAX_VALUE));
					result.append(StringExtensions.format("{0}{1}{0}, ", Character.valueOf(quote.getCharacter()), family));
				}
				else
				{
					result.append(StringExtensions.concat(new String[]{family, ", "}));
				}
			}

			//remove ", " at the tail
			StringBuilderUtils.removeTail(result, 2);
		}

		return result.toString();
	}

	/**
	 * Returns the list of the font families without any generic families at the end
	 * 
	 */
	public String getFamiliesString()
	{
		if (isGlobal())
		{
			throw new InvalidOperationException("This font-family instance is in Global state");
		}
		// Always uses double quotes here, whatever the serialization options say.
		return serializeFamilies(QuoteType.DoubleQuote.getCode());
	}

	public FontFamilyProperty()
	{
		families = new List<String>();
		state = 0;
		genericFamily = GenericFamily.getEmpty();
	}

	/**
	 * Creates the font-family property with name applied.
	 * 
	 * @param fontName
	 */
	public FontFamilyProperty(String fontName)
	{
		// A blank name is rejected. Otherwise the name is stored as given, without the trimming
		// that addFamily applies.
		this();
		if (TextUtils.isBlank(fontName))
		{
			throw new ArgumentException("Font name is invalid", "fontName");
		}

		families.addItem(fontName);
	}

	/**
	 * Creates the font-family property with name applied.
	 * 
	 * @param oneFontName
	 * @param genericFontFamily
	 */
	public FontFamilyProperty(String oneFontName, GenericFamily genericFontFamily)
	{
		this();
		if (TextUtils.isBlank(oneFontName))
		{
			throw new ArgumentException("Font name is invalid", "oneFontName");
		}

		families.addItem(oneFontName);
		// The generic family is stored as passed, and it may be the empty one.
		genericFamily = genericFontFamily;
	}

	/**
	 * Adds the specified font name to families.
	 * 
	 * @param fontName
	 */
	public void addFamily(String fontName)
	{
		if (TextUtils.isBlank(fontName))
		{
			throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Font name"), "fontName");
		}

		// Trims whitespace, then surrounding quote characters, then whitespace again, so "  ' Open
		// Sans ' " becomes "Open Sans". Duplicate names are not checked.
		fontName = StringExtensions.trim(fontName);
		String fontNameFinal = StringExtensions.trim(fontName, new char[]{(char)'\'', (char)'"'}); //Remove quotes
		fontNameFinal = StringExtensions.trim(fontNameFinal); //Remove spaces

		families.addItem(fontNameFinal);
	}

	public void setGenericFamily(GenericFamily value)
	{
		genericFamily = value;
	}

	/**
	 * Returns a string value for the declaration.
	 * There is no any names (like a "a:", "td:" in the left.
	 * This string representation must not contain "!important" suffix! 
	 * 
	 */
	@Override
	public String getValue()
	{
		switch (state)
		{
			case 0:
				String result = this.getFamiliesString();
				if (GenericFamily.equal(genericFamily, GenericFamily.getEmpty()))
				{
					return result;
				}

				// The separator is added only when names exist. ["Arial"] with serif gives "Arial,
				// serif", and no names gives "serif".
				if (!StringExtensions.isNullOrEmpty(result))//Building ', serif'
				{
					result += ", ";
				}

				result += genericFamily.getValue();
				return result;

			case 1:
				return "inherit";
			case 2:
				return "initial";
			case 3:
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
	public String setParent(SerializationOptions options)
	{
		msStringBuilder buff = new msStringBuilder();
                // The writer appends into buff. It is disposed in finally, and buff is read
                // afterwards.
                StringWriter stringWriter = new StringWriter(buff);
		try
		{
			this.serializeTo(options, stringWriter);
		}
		finally
		{
                        if (stringWriter != null) {
                            stringWriter.dispose();
                        }
		}
		return buff.toString();
	}

	/**
	 * Serialize to the specified text writer.
	 * 
	 * @param options
	 * @param writer
	 */
	@Override
	public void serializeTo(SerializationOptions options, TextWriter writer)
	{
		// With visible output the declaration is indented by a tab and followed by a newline,
		// otherwise it is written inline. It always ends with "; ".
		if (options.isVisible())
		{
			writer.write('\t');
		}

		writer.write(Name);
		writer.write(": ");
		if (isGlobal())
		{
			// A global keyword replaces both the family names and the generic family.
			writer.write(getValue()); //inherit, initial and unset overrides any other values
		}
		else
		{
			String serializedFamilies = serializeFamilies(options.getLineHeight());

			writer.write(serializedFamilies);

			if (GenericFamily.notEqual(genericFamily, GenericFamily.getEmpty()))
			{
				if (!StringExtensions.isNullOrEmpty(serializedFamilies))
				{
					writer.write(", ");
				}

				final String generic = genericFamily.getValue();
				writer.write(generic);	
			}
		}
		writer.write("; ");

		if (options.isVisible())
		{
			writer.writeLine();
		}
	}

	private static boolean areEqual( FontFamilyProperty left, FontFamilyProperty right)
	{
		// The same reference, including both null, is equal. Exactly one null is not.
		if (ObjectExtensions.referenceEquals(left, right))
		{
			return true;
		}
		else if (ObjectExtensions.referenceEquals(null, right) || ObjectExtensions.referenceEquals(left, null))
		{
			return false;
		}
		else
		{
			// State and generic family must match, and the family lists must satisfy
			// CollectionUtils.hasCommonItem.
			return (left.state == right.state) && (left.genericFamily.sameAs(right.genericFamily.copy())) && (CollectionUtils.hasCommonItem(left.families, right.families));
		}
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
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		else
		{
			// An object of another type becomes null through the as-cast, and areEqual then
			// returns false.
			return areEqual(this, Operators.as(obj, FontFamilyProperty.class));
		}
	}

	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("serif", "sans-serif", "cursive", "fantasy", "monospace");
}
