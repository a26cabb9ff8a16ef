package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Specifies encoding types of attribute values.
 * The quote character is always either an apostrophe or a quotation mark.
 */
public class QuoteType
{

	/**
	 * Indicates that a single quote character (' - code 39) is used
	 */
	public static final QuoteType SingleQuote = new QuoteType(false);
	/**
	 * Indicates that a double quote character (" - code 34) is used
	 */
	public static final QuoteType DoubleQuote = new QuoteType(true);
	/**
	 * False selects the apostrophe and true the quotation mark. Equality, hashing and every getter
	 * read only this flag.
	 */
	private boolean useDoubleQuote;

	/**
	 * Initializes a new instance of the {@link QuoteType} class with the specified
	 * {@link #useDoubleQuote} flag set.
	 * @param useDoubleQuote true if specified quote type should use double quote character, otherwise, false
	 */
	private QuoteType(boolean useDoubleQuote)
	{
		this.useDoubleQuote = useDoubleQuote;
	}
	
	/**
	 * Leaves the flag false, so a new instance behaves as SingleQuote. Clone relies on this
	 * constructor to create the target passed to CloneTo.
	 */
	public QuoteType()
	{
		
	}

	/**
	 * Returns corresponding code of the current quote type, i.e.
	 * 39 for the {@link #SingleQuote} and 34 for the {@link #DoubleQuote}.
	 * 
	 * @return {@code char} code of the current quote character.
	 */
	public final int getCode()
	{
		// These are the Unicode code points of the apostrophe and the quotation mark.
		// DefaultSerializationOptions stores these codes rather than QuoteType instances.
		return !useDoubleQuote ? 39 : 34;
	}

	/**
	 * Returns corresponding character of the current quote type, i.e.
	 * ''' for the {@link #SingleQuote} and '"' for the {@link #DoubleQuote}.
	 * 
	 * @return Apostrophe or quotation mark, depending on {@link #useDoubleQuote}.
	 */
	public final char getCharacter()
	{
		return !useDoubleQuote ? '\'' : '"';
	}

	/** 
	 * Returns HTML-encoded equivalent of the current quote character, i.e.
	 * "&apos;" for the {@link #SingleQuote} and "&quot;" for the {@link #DoubleQuote}.
	 * 
	 * @return HTML code that encodes a quotation mark character - one of "&apos;" / "&quot;", depending on {@link #useDoubleQuote}.
	 */
	public final String getHtmlEncoded()
	{
		return !useDoubleQuote ? "&apos;" : "&quot;";
	}

	/** 
	 Returns a string representation of this object.
	 
	 @return A string representation of this quote type.
	*/
	@Override
	public String toString()
	{
		return !useDoubleQuote ? "SingleQuote" : "DoubleQuote";
	}

	/** 
	 Determines whether the specified quote type is equal to the current quote type.
	 
	 @param type The quote type to compare to the current instance.
	 @return True if the specified object is equal to the current one, otherwise false.
	*/
	public final boolean equals(QuoteType type)
	{
		// Compares the flag only, so a clone equals its original. A null argument throws
		// NullPointerException.
		return this.useDoubleQuote == type.useDoubleQuote;
	}

	/** 
	 Determines whether the specified object is equal to the current object.
	 
	 @param obj The object that should be compared with the current object.
	 @return True if specified object is equal to the current one, otherwise false.
	*/
	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		
		// Any object that is not a QuoteType gives false. A matching object is copied before it
		// reaches the typed overload.
		return Operators.is(obj, QuoteType.class) && equals(Operators.unboxing(obj, QuoteType.class).Clone());
	}

	/** 
	 Returns the hash code for this object.
	 
	 @return A hash code for the current object.
	*/
	@Override
	public int hashCode()
	{
		// Hashes the same flag that equals compares, so equal instances share a hash code.
		return BooleanExtensions.getHashCode(this.useDoubleQuote);
	}

	/** 
	 Compares two quote styles to determine if one is specifically equal to another.
	 
	 @param t1 The first type.
	 @param t2 The second type.
	 @return True if two quote types are equal, otherwise false.
	*/
	public static boolean op_Equality(QuoteType t1, QuoteType t2)
	{
		// Neither argument may be null: t2.Clone() and t1.equals both dereference them.
		return t1.equals(t2.Clone());
	}

	/** 
	 Compares two quote styles to determine whether one is different from another.
	 
	 @param t1 The first type.
	 @param t2 The second type.
	 @return True if two quote types are not identical, otherwise false.
	*/
	public static boolean op_Inequality(QuoteType t1, QuoteType t2)
	{
		return !t1.equals(t2.Clone());
	}

	/** 
	 Implicitly converts a quote type to quote character (quotation mark or apostrophe).
	 
	 @param type The quote style to be converted.
	 @return Corresponding character of the quote style.
	*/
	public static char to_Char(QuoteType type)
	{
		return type.getCharacter();
	}

	/** 
	 Implicitly converts a quotation mark or apostrophe to the corresponding quote type,
	 so either one of {@link #DoubleQuote} or {@link #SingleQuote} is used, respectively.
	 
	 @param c Quotation mark or apostrophe
	 @return Corresponding quote type object.
	*/
	public static QuoteType to_QuoteType(char c)
	{
		if (c == '\'')
		{
			return QuoteType.SingleQuote;
		}
		if (c == '"')
		{
			return QuoteType.DoubleQuote;
		}

		// Every other character is rejected. The message shows the character and its code, e.g.
		// 'x' (code 120).
		throw new IllegalArgumentException(StringExtensions.format("Cannot cast a character '{0}' (code {1}) to the proper QuoteType - only quotation mark or apostrophe are allowed", Character.valueOf(c), Integer.valueOf(c)));
	}

	public void CloneTo(QuoteType target)
	{
		// Copies the single field, so the target must be non-null.
		target.useDoubleQuote = this.useDoubleQuote;
	}

	public QuoteType Clone()
	{
		QuoteType varCopy = new QuoteType();

		this.CloneTo(varCopy);

		return varCopy;
	}
	@Override
	public Object clone()
	{
		return this.Clone();
	}

	public static boolean equals(QuoteType a, QuoteType b)
	{
		return a.equals(b);
	}

}
