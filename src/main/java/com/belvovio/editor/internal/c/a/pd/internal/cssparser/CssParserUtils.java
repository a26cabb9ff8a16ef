package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;

/**
 * Provides utility methods.
 */
@ApiStatic
@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CSSParserUtils")
@ApiType
public class CssParserUtils
{
	/**
	 * One bit per code point 0–127, with 32 bits in each element: element c >> 5, bit c & 31. Only
	 * the low 32 bits of each long are ever read.
	 */
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSParserUtils.IDENTIFIER_START")
	@ApiField
	private static final long[] identifierStartBits = new long[]{0L, 0L, 2281701374L, 134217726L};
	/**
	 * This table has the same layout as identifierStartBits. The two differ only in element 1
	 * (code points 32–63), which is zero for identifier starts. So no character in that range can
	 * start an identifier, but some may appear inside a name.
	 */
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CSSParserUtils.NAME")
	@ApiField
	private static final long[] nameBits = new long[]{0L, 67051520L, 2281701374L, 134217726L};

	/**
	 * Creates the {@link InvalidPropertyException} exception.
	 *
	 * @param e The exception used for message.
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateException(Exception)")
	public static InvalidPropertyException createException(Exception e)
	{
		// Only the message is carried over. e is not attached as the cause, so its stack trace is
		// lost. e must be non-null.
		return new InvalidPropertyException(e.getMessage());
	}

	/**
	 * Creates the {@link InvalidPropertyException} exception.
	 *
	 * @param message The exception message.
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateException(string)")
	public static InvalidPropertyException createException(String message)
	{
		return new InvalidPropertyException(message);
	}

	/**
	 * Creates the 'InvalidCharacterException' exception.
	 *
	 * @param propertyName The name of the property
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateInvalidCharacterException(string)")
	public static InvalidPropertyException createInvalidCharacterException(String propertyName)
	{
		// This uses the same text as createInvalidIdentifierException, so the two cannot be told
		// apart by their message.
		String message = Strings.format("Invalid identifier '{0}'.", new Object[]{propertyName});
		return new InvalidPropertyException(message);
	}

	/**
	 * Creates the {@link InvalidPropertyException} exception.
	 *
	 * @param colorToken The token that used for message.
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateInvalidColorException(IToken)")
	public static InvalidPropertyException createInvalidColorException(IToken colorToken)
	{
		return new InvalidPropertyException(Strings.format("Invalid color \'{0}\' at line {1}:{2}", new Object[]{colorToken.getValue(), Integer.valueOf(colorToken.getLine()), Integer.valueOf(colorToken.getColumn())}));
	}

	/**
	 * Creates the 'InvalidIdentifierException' exception.
	 *
	 * @param propertyName The name of the property
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateInvalidIdentifierException(string)")
	public static InvalidPropertyException createInvalidIdentifierException(String propertyName)
	{
		String message = Strings.format("Invalid identifier \'{0}\'.", new Object[]{propertyName});
		return new InvalidPropertyException(message);
	}

	/**
	 * Creates the exception for invalid lexical units.
	 *
	 * @param type The type of the lexical unit.
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateInvalidLexicalUnitException(short)")
	public static InvalidPropertyException createInvalidLexicalUnitException(short type)
	{
		// The type is printed as its number, not a name. For example, 12 gives "Lexical unit '12'
		// is not supported."
		String message = Strings.format("Lexical unit \'{0}\' is not supported.", new Object[]{Short.valueOf(type)});
		return new InvalidPropertyException(message);
	}

	/**
	 * Creates the exception for invalid property names.
	 *
	 * @param propertyName The name of the property
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateInvalidPropertyNameException(string)")
	public static InvalidPropertyException createInvalidPropertyNameException(String propertyName)
	{
		String message = Strings.format("Invalid property name \'{0}\'.", new Object[]{propertyName});
		return new InvalidPropertyException(message);
	}

	/**
	 * Creates the exception for invalid property value.
	 *
	 * @param propertyValue The value of the property.
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateInvalidPropertyValueException(string)")
	public static InvalidPropertyException createInvalidPropertyValueException(String propertyValue)
	{
		String message = Strings.format("Invalid property value \'{0}\'.", new Object[]{propertyValue});
		return new InvalidPropertyException(message);
	}

	/**
	 * Creates an instance of {@link InvalidPropertyException} for cases when a property can have only one value
	 * but a rule contains more than one value for the current property.
	 *
	 * @param propertyName The name of the property
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateInvalidPropertyValuesException(string)")
	public static InvalidPropertyException createInvalidPropertyValuesException(String propertyName)
	{
		// The argument is the property name, not its values. For example, "margin" gives "Invalid
		// property values 'margin'."
		String message = Strings.format("Invalid property values \'{0}\'.", new Object[]{propertyName});
		return new InvalidPropertyException(message);
	}

	/**
	 * Create an instance of the {@link InvalidPropertyException}.
	 *
	 * @param functionName The name of the function
	 * @return The instance of {@link InvalidPropertyException}.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.CreateMalformedFunctionException(string)")
	public static InvalidPropertyException createMalformedFunctionException(String functionName)
	{
		String message = Strings.format("Malformed function \'{0}\'.", new Object[]{functionName});
		return new InvalidPropertyException(message);
	}

	/**
	 * Checks the passed character for accessory to hexadecimal numeral system.
	 *
	 * @param c The character that you want to check.
	 * @return If true, the parameter presents the hexadecimal character.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.IsHexadecimalCharacter(char)")
	public static boolean isHexadecimalCharacter(char c)
	{
		// These are the ASCII ranges '0'–'9' (48–57), 'a'–'f' (97–102) and 'A'–'F' (65–70).
		return c >= 48 && c <= 57 || c >= 97 && c <= 102 || c >= 65 && c <= 70;
	}

	/**
	 * Converts a hexadecimal char to integer.
	 *
	 * @param c The hex character to convert.
	 * @return The numeric value of the character.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.ToNumber(char)")
	public static int toNumber(char c)
	{
		// Digits map to 0–9, and other characters are measured from 'a'. So '7' gives 55 - 48 = 7,
		// and 'c' gives 99 - 97 + 10 = 12.
		return c >= 48 && c <= 57 ? c - 48 : c - 97 + 10;
	}

	/**
	 * Determines whether the character can start a CSS identifier.
	 *
	 * @param c The character to check.
	 * @return True if the char can start a CSS identifier.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.isCSSIdentifierStartCharacter(char)")
	public static boolean isCSSIdentifierStartCharacter(char c)
	{
		// Every code point from 128 up is accepted without a table lookup, and the short-circuit
		// keeps c >> 5 within 0–3. For example, 'A' (65) reads bit 1 of element 2. The 0xffffffffL
		// masks keep the test to the low 32 bits, so the sign-extended int 1 << 31 still tests
		// only bit 31.
		return c >= 128 || (identifierStartBits[c >> 5] & 0xffffffffL & 1 << (c & 31) & 0xffffffffL) != 0L;
	}

	/**
	 * Determines whether the character can be part of a CSS name.
	 *
	 * @param c The character to check.
	 * @return True if the char can be part of a CSS name.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CSSParserUtils.isCSSNameCharacter(char)")
	public static boolean isCSSNameCharacter(char c)
	{
		// This is the same lookup against nameBits. For example, '-' (45) reads bit 13 of element
		// 1.
		return c >= 128 || (nameBits[c >> 5] & 0xffffffffL & 1 << (c & 31) & 0xffffffffL) != 0L;
	}
}
