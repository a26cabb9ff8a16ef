package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/**
 * Class-name checks use isNameStartChar and isNameChar below, while custom-idents use the
 * CharClasses name-start and name-char tests.
 */
public class CssIdentifiers
{
	/**
	 * <p>Validates the string to be used as a class name.</p>
	 * 
	 * <p>Class name may start from a Latin letter, low-line or hyphen-minus,
	 * and may further contain Latin letters, digits, low-lines or
	 * hyphen-minuses.</p>
		
	 * <p>If the class name starts from a hyphen-minus, it should be at least
	 * 2 characters long, and the hyphen-minus should be followed by a Latin letter or underscore.</p>
	 * 
	 * @param className The tested string
	 * @param allowLeadingDot When true, leading whitespace and dots are trimmed before validation
	 * @return An error information with span covering the part of the input value causing errors.
	 * NULL, if no errors occured
	 */
	public static CssError validateClassName(String className, boolean allowLeadingDot)
	{
		if (className == null)
			return new CssError(null, "Value of class name cannot be NULL");
		
		// Leading whitespace is trimmed before the dots, so "  ..menu" becomes "menu", while ".
		// menu" keeps its space and fails on it.
		if (allowLeadingDot)
			className = StringExtensions.trimStart(StringExtensions.trimStart(className), '.');
		
		// This check runs after trimming, so a value made only of dots, like "...", reports as
		// empty. It also runs before the blank check, so empty and whitespace-only values get
		// separate messages.
		if (StringExtensions.equals(className,StringExtensions.Empty))
			return new CssError(null, "Value of class name cannot be an empty string");
		
		if (TextUtils.isBlank(className))
			return new CssError(TextSpan.fromStart(className,0), "Class name cannot contain only whitespaces");
		
		char startChar = className.charAt(0);
		if (!isNameStartChar(startChar))
			return new CssError(TextSpan.fromLength(className,0,1), StringExtensions.format("Class name cannot start from the '{0}' character",startChar));
		
		int startPos = 1;
		// A leading hyphen must be followed by a letter or '_'. "-a1" passes, while "-1a" and a
		// lone "-" fail. The loop then starts after both checked characters.
		if (startChar == '-')
		{
			if (className.length() < 2)
				return new CssError(TextSpan.fromStart(className,0), "Class name should consists of at least 2 characters, if the first is a '-' (hyphen-minus)");
			
			char secondCh = className.charAt(1);
			if (!CharClasses.isAsciiLetter(secondCh) && secondCh != '_')
				return new CssError(TextSpan.fromLength(className,0,2), StringExtensions.format("If class name starts from the '-' (hyphen-minus) character, its 2nd character should be a latin letter or underscore ('_'), but not the '{0}' character",secondCh));
			
			startPos = 2;
		}
		
		for (int i = startPos; i < className.length(); i++)
		{
			char ch = className.charAt(i);
			if (!isNameChar(ch))
				return new CssError(TextSpan.fromLength(className,i,1), StringExtensions.format("Class name can contain only hyphens, underscores, latin letters, or numbers, but not the '{0}' character, which is present on 0-based position {1}",ch,i));
		}
		
		return null;
	}
	
	/**
	 * <p>Replaces all characters, unacceptable in class names, with
	 * valid ones.</p>
	 * 
	 * <ul>
	 * <li>Pass NULL or empty string for rawInputClassName to get an exception</li>
	 * <li>An invalid first character is replaced with a low-line</li>
	 * <li>Whitespace characters are replaced with low-lines, other invalid characters with hyphens, rest will be left as is.</li>
	 * </ul>
	 * 
	 * @param rawInputClassName The class name to sanitize
	 * @return The sanitized class name
	 */
	public static String sanitizeClassName(String rawInputClassName)
	{
		if (StringExtensions.isNullOrEmpty(rawInputClassName))
			throw new IllegalArgumentException("Specified class name for sanitation cannot be null, empty or whitespace only");
		
		// The output always has the input's length, with one character written per input
		// character. For example, "1 a$b" becomes "__a-b".
		char[] builder = new char[rawInputClassName.length()];
		
		if (isNameStartChar(rawInputClassName.charAt(0)))
		{
			builder[0] = rawInputClassName.charAt(0);
		}
		else
		{
			// Any invalid first character becomes a low-line, whitespace included.
			builder[0] = '_';
		}
		
		for (int i = 1; i < rawInputClassName.length(); i++)
		{
			char ch = rawInputClassName.charAt(i);
			if (Char.isWhiteSpace(ch))
			{
				builder[i] = '_';
			}
			else if (!isNameChar(ch))
			{
				builder[i] = '-';
			}
			else
			{
				builder[i] = ch;
			}
		}
		
		return StringExtensions.newString(builder);
	}
	
	private static boolean isNameStartChar(char ch)
	{
		return ch == '_' || ch == '-' || CharClasses.isAsciiLetter(ch);
	}

	private static boolean isNameChar(char ch)
	{
		return ch == '_' || ch == '-' || CharClasses.isAsciiLetter(ch) || CharClasses.isDecimalDigit(ch);
	}
	
	/**
	 * <p>Ensures the input string complies with the definition of 
	 * CSS <strong>custom-ident</strong> <em>identifier</em>.</p>
	 * 
	 * <p>Can detect the following errors:</p>
	 * 
	 * <ul>
	 * <li>Input string consists of invalid characters</li>
	 * <li>Input string consists of reserved word like 'inherit'</li>
	 * <li>Input string is a NULL/whitespace-only/empty string</li>
	 * </ul>
	 * 
	 * @param ident The string to be tested.
	 * @return NULL, if the string complies with the specification, error instance, otherwise.
	 */
	public static CssError validateCustomIdent(String ident)
	{
		if (ident == null)
			return new CssError(null, "Custom-ident cannot be NULL");
		
		if (StringExtensions.equals(ident,StringExtensions.Empty))
			return new CssError(null, "Custom-ident cannot be an empty string");
		
		if (TextUtils.isBlank(ident))
			return new CssError(TextSpan.fromStart(ident,0), "Custom-ident cannot contain only whitespaces");
		
		// Reserved words are checked only for length 3 and up. Each of them has at least five
		// characters, so shorter idents can never match.
		if (ident.length() == 1)
		{
			//If the first and only char is "<name-start>", then that's okay
			if (CharClasses.isNameStart(ident.charAt(0)))
				return null;
			
			return new CssError(TextSpan.fromStart(ident,0), 
					"1-character custom-ident should be a letter, a non-ASCII code point, or low-line");
		}
		else if (ident.length() == 2)
		{
			//If input string consists of two characters, first of them should satisfy <name-start-char> or be a hyphen-minus.
			//In case, when first char is a hyphen-minus, then its pair should satisfy <name-start-char> or be a hyphen-minus, too.
			//If first char satisfies <name-start-char> while being not a hyphen-minus, then its pair element should satisfy <name-char>.
			if (ident.charAt(0) == '-')
			{
				// Here "--" and "-a" pass, but "-1" fails.
				if (CharClasses.isNameStart(ident.charAt(1)) || (ident.charAt(1) == '-'))
					return null;
				
				return new CssError(TextSpan.fromStart(ident,0), 
						StringExtensions.format("2-characters custom-ident, if it starts from a hyphen-minus, should have a 2nd character to be a hyphen-minus, letter, non-ASCII code point, or low-line, but not the '{0}'",ident.charAt(1)));
			}
			
			if (CharClasses.isNameStart(ident.charAt(0)) && CharClasses.isNameChar(ident.charAt(1)))
				return null;
			
			return new CssError(TextSpan.fromStart(ident,0), 
					StringExtensions.format("2-characters custom-ident, if it starts NOT from a hyphen-minus, should have a 1st character to be a hyphen-minus, letter, non-ASCII code point, or low-line, and a 2nd character to be the same, or additionally digit or hyphen-minus, while actually 1st char is '{0}' and 2nd is '{1}'",ident.charAt(0),ident.charAt(1)));				
		}
		else
		{
			//Checking if 2 or 3 first characters can start an identifier
			boolean startsId = CssRules.startsIdentifier(ident.charAt(0),ident.charAt(1),ident.charAt(2));
			
			if (!startsId)
				return new CssError(TextSpan.fromStart(ident,0), 
						StringExtensions.format("First two or three chars of custom-ident are forming invalid start ('{0}{1}{2}')",ident.charAt(0),ident.charAt(1),ident.charAt(2)));				
			
			// Index 0 is covered by startsIdentifier, and indexes 1 and 2 are rechecked here as
			// name chars. A bad character is reported before any reserved-word match.
			for (int i = 1; i < ident.length(); i++)
			{
				var c = ident.charAt(i);
				if (!CharClasses.isNameChar(c))
				{
					return new CssError(TextSpan.fromLength(ident,i,1), 
						StringExtensions.format("Character '{0}' is invalid at position {1}",c,i));
				}
			}
			
			//If test string is one of the reserved strings
			if (StringExtensions.equals(ident,"inherit", (short) 5))
				return new CssError(TextSpan.fromStart(ident,0), "Custom-ident cannot have a reserved 'inherit' value");
			
			if (StringExtensions.equals(ident,"initial", (short) 5))
				return new CssError(TextSpan.fromStart(ident,0), "Custom-ident cannot have a reserved 'initial' value");
			
			if (StringExtensions.equals(ident,"unset", (short) 5))
				return new CssError(TextSpan.fromStart(ident,0), "Custom-ident cannot have a reserved 'unset' value");
			
			if (StringExtensions.equals(ident,"default",(short) 5))
				return new CssError(TextSpan.fromStart(ident,0), "Custom-ident cannot have a reserved 'default' value");
		}
		
		return null;
	}
	
	/**
	 * Tests if the value is a valid CSS identifier.
	 * 
	 * @param identifier The tested string
	 * @param lenient When "false", any non-blank string without whitespace is accepted.
	 * When "true", the string should start from a Latin letter, followed by
	 * name characters, colons or dots only.
	 * @return true, if the value is a valid identifier
	 */
	public static boolean isValidIdentifier(String identifier, boolean lenient)
	{
	    if (TextUtils.isBlank(identifier))
	    	return false;
	    
	    // Non-lenient mode rejects only whitespace, so a value like "1$%" is accepted.
	    if (!lenient)
	    {
	    	for (int i = 0; i < identifier.length(); i++)
	    	{
	    		if (Char.isWhiteSpace(identifier.charAt(i)))
	    			return false;
	    	}
	    	
	    	return true;
	    }
	    
	    // In lenient mode the first character must be an ASCII letter, and the rest must be name
	    // chars, ':' or '.'. For example, "svg:rect.a" passes and "1a" fails.
	    if (!CharClasses.isAsciiLetter(identifier.charAt(0)))
	    	return false;
	    
	    for (int i = 1; i < identifier.length(); i++)
		{
			char c = identifier.charAt(i);
			
			if ((!isNameChar(c)) && c != ':' && c != '.')
				return false;
		}

	    return true;
	}
	
	/**
	 * Removes invalid characters from the identifier name.
	 * 
	 * @param input The initial name.
	 * @param lenient When "true", the first character may be other than a Latin letter,
	 * a whitespace one being replaced with a low-line. Otherwise, such a string
	 * causes an exception.
	 * @return A final sanitized name
	 */
	public static String sanitizeIdentifier
	(
			String input,
			boolean lenient
	)
	{
		if (StringExtensions.isNullOrEmpty(input))
		{
			throw new ArgumentException("Cannot sanitize a NULL or empty string","input");
		}
		
		char firstChar = input.charAt(0);
		
		// In lenient mode a non-letter first character other than whitespace is kept as is, so
		// "1a" stays "1a".
		if (!CharClasses.isAsciiLetter(firstChar))
		{
			if (!lenient)
			{
				throw new ArgumentException(StringExtensions.format("Cannot sanitize an input string '{0}', "
						+ "because it starts with invalid character '{1}', "
						+ "where only uppercase or lowercase Latin letter is permitted",
						input,
						firstChar),
						"input");
			}
			
			if (Char.isWhiteSpace(firstChar))
			{
				firstChar = '_';
			}
		}
		
		// Every throwing check runs before the builder is borrowed, so each path that borrows it
		// also returns it at the end.
		msStringBuilder sb = StringBuilderPool.borrowWithCapacity(input.length());
		
		sb.append(firstChar);

		for (int i = 1; i < input.length(); i++)
		{
			char ch = input.charAt(i);
			
			// Invalid later characters become low-lines, not hyphens as in sanitizeClassName. With
			// lenient mode, " a b!" gives "_a_b_".
			if ((!isNameChar(ch)) && ch != ':' && ch != '.')
			{
				sb.append('_');
			}
			else
			{
				sb.append(ch);
			}
		}
		
		return StringBuilderPool.returnAndGetString(sb);
	}
}
