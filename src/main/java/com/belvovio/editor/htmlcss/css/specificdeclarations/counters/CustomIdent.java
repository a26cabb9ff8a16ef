package com.belvovio.editor.htmlcss.css.specificdeclarations.counters;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Immutable name with an optional number, as written in counter declarations. Integer.MIN_VALUE in
 * fnumber means "no number", so the value prints either as "name" or as "name number".
 */
public final class CustomIdent implements IEquatable<CustomIdent>
{
	/**
	 * 	Custom name.
	 *
	 *	@return	The name.
*/
	private String fvalue;

	/**
	 * 	Number associated with the ident. <i>Int32.MinValue</i> if not specified.
	 *
	 *	@return	The number.
*/
	private int fnumber;

	public CustomIdent(String customIdent)
	{
		if(!isValidIdent(customIdent))
		{
			throw new ArgumentException(StringExtensions.format("Specified custom ident '{0}' is invalid", customIdent), "customIdent");
		}

		fvalue = customIdent;
		fnumber = Integer.MIN_VALUE;
	}

	/**
	 * Unlike the one-argument constructor, this one rejects null with NullPointerException before
	 * validation. Passing Integer.MIN_VALUE gives an ident that reports isWithoutNumber.
	 */
	public CustomIdent(String customIdent, int number)
	{
		if(customIdent == null)
		{
			throw new NullPointerException("customIdent");
		}

		if(!isValidIdent(customIdent))
		{
			throw new ArgumentException(StringExtensions.format("Specified custom ident '{0}' is invalid", customIdent), "customIdent");
		}

		fvalue = customIdent;
		fnumber = number;
	}

	public final boolean isWithoutNumber()
	{
		return fnumber == Integer.MIN_VALUE;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		if(isWithoutNumber())
		{
			return fvalue;
		}
		// For example, name "chapter" with number 2 gives "chapter 2".
		return StringExtensions.concat(fvalue, " ", Int32Extensions.toString(fnumber));
	}

	/**
	 * Equal only when the names match exactly and the numbers match, so "c" and "c 0" differ. A
	 * null node gives false.
	 */
	public final boolean isSameAs(CustomIdent node)
	{
		if(ObjectExtensions.referenceEquals(this, node))
		{
			return true;
		}

		if(ObjectExtensions.referenceEquals(null, node))
		{
			return false;
		}

		// compare names (ordinal, case-sensitive)
		if(!StringExtensions.equals(fvalue, node.fvalue, (short) 4))
		{
			return false;
		}

		// return comparison result
		return fnumber == node.fnumber;
	}

	/**
	 * 	
	 * 	Checks the string value whether it is valid name or not.
	 * 	
	 * 	@param name	The name
	 * 	@return True if the name is a valid custom ident
	*/
	private static boolean isValidIdent(String name)
	{
		// check for null or empty
		if(TextUtils.isBlank(name))
		{
			return false;
		}

		// exclude Css keywords (ordinal, ignoring case)
		if(StringExtensions.equals(name, "inherit", (short) 5) || StringExtensions.equals(name, "initial", (short) 5) || StringExtensions.equals(name, "unset", (short) 5) || StringExtensions.equals(name, "none", (short) 5))
		{
			return false;
		}

		// validate it's literal - exclude quotes
		if(name.indexOf((char) 0x27) >= 0 || name.indexOf((char) 0x22) >= 0)
		{
			return false;
		}

		// single char idents must be a letter
		if(name.length() == 1 && !Char.isLetter(name.charAt(0)))
		{
			return false;
		}

		// process restricting symbols
		for(int i = 0; i < name.length(); i++)
		{
			// get next char
			char sym = name.charAt(i);

			// process rules
			if(i == 1 && Char.isDigit(sym))
			{
				// the second letter cannot be digit
				return false;
			}
			else if(i == 2 && sym == '-' && name.charAt(0) == '-')
			{
				// the third letter cannot be '-' if the first one is '-'
				return false;
			}
			else if(Char.isWhiteSpace(sym))
			{
				// cannot contain whitespaces
				return false;
			}
		}

		// ok
		return true;
	}
}
