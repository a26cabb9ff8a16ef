/*
 * Classifies strings as numbers and formats doubles for display. isDigits uses the shared
 * integerPattern, isFormattedNumber scans character by character with the current culture's
 * separators, isNumber does a similar scan with fixed '.' and ',', and the hex helpers work on
 * ASCII characters. toNumber turns boxed numbers and date types into a Double, dates through
 * CellsHelper. formatDouble starts from the text of NumberFormatter.formatExponential and moves
 * the point by the exponent unless maxDecimalDigits is exceeded.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import java.util.Calendar;
import java.util.Date;

class NumberUtils
{
	/**
	 * Anchored pattern for one or more digits, built once and shared by every call to isDigits.
	 */
	static com.belvovio.editor.internal.regex.match.Pattern2 integerPattern = new com.belvovio.editor.internal.regex.match.Pattern2("^\\d+$");

	/**
	 * Null or empty gives false; "123" passes, while "-1" and "12.3" fail because signs and points
	 * are outside the pattern.
	 */
	static boolean isDigits(String number)
	{
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(number))
		{
			return false;
		}
		return integerPattern.isMatch(number);
	}

	// / <summary>
	// / Checks if number is a formatted number and not time or date.
	// / </summary>
	public static boolean isFormattedNumber(String number)
	{
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(number))
		{
			return false;
		}
		// Surrounding whitespace is ignored, and a string of whitespace only returns false at the
		// length check.
		number = number.trim();
		if (number.length() == 0)
		{
			return false;
		}
		int dots = 0;
		int exps = 0;
		boolean hasDigits = false;
		// Both the culture's decimal separator and '.' count as the point, so in a culture using
		// ',' both "1,5" and "1.5" pass; only the first character of the separator string is
		// compared.
		char decSep = com.belvovio.editor.internal.bytestreams.util.CultureInfo.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator().charAt(0);
		for (int i = 0; i < number.length(); i++)
		{
			if (number.charAt(i) >= '0' && number.charAt(i) <= '9')
			{
				hasDigits = true;
			}
			else if (number.charAt(i) == decSep || number.charAt(i) == '.')
			{
				dots++;
				// A second point fails, as in "1.2.3", and so does a point standing alone.
				if (dots > 1 || number.length() == 1)
				{
					return false;
				}
			}
			else
			{
				switch (number.charAt(i))
				{
					case '+':
					case '-':
						// A sign is allowed only as the first of at least two characters: "-5"
						// passes, while "-" and "5-" fail.
						if (i == 0 && number.length() != 1)
						{
						}
						else
						{
							return false;
						}
						break;
					case 'E':
					case 'e':
						// The exponent needs a character before it and a digit after it, either
						// directly or after one sign: "1e5" and "2E-3" pass, while "e5", "1e" and
						// "1e+" fail.
						if (number.length() == 1 || i == 0 || i + 1 >= number.length())
						{
							return false;
						}

						switch (number.charAt(i + 1))
						{
							case '+':
							case '-':
								if (i + 2 >= number.length())
								{
									return false;
								}
								if (!Character.isDigit(number.charAt(i + 2)))
								{
									return false;
								}
								break;
							case '0':
							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9':
								break;
							default:
								return false;
						}
						// Skips the character after the exponent letter so its sign is not taken
						// for a misplaced leading sign; the digits that follow are scanned
						// normally and do set hasDigits.
						i += 1;
						exps++;
						if (exps > 1)
						{
							return false;
						}
						break;
					default:
						// Any other character must come before the point and be the group
						// separator, which is read from CollationSettings rather than CultureInfo.
						if (dots != 0)
						{
							return false;
						}
						// A group separator must be followed by exactly three digits.
						if (number.charAt(i) == com.belvovio.editor.internal.common.globalization.CollationSettings.getCurrent().getNumberFormat().getNumberGroupSeparator().charAt(0))
						{
						}
						else
						{
							return false;
						}
						// The three digits must exist, and i += 3 then skips them, so they never
						// set hasDigits: with ',' as group separator ",123" has no earlier digit
						// and returns false, while "1,234" passes.
						if (i + 3 >= number.length())
						{
							return false;
						}
						for (int j = 0; j < 3; j++)
						{
							if (!Character.isDigit(number.charAt(i + 1 + j)))
							{
								return false;
							}
						}
						i += 3;
						break;
				}
			}
		}
		// Strings made only of signs and points, such as "-.", return false here.
		return hasDigits;
	}

	/**
	 * origValue must not be null, since length() is called on it; an empty string has nothing to
	 * reject and returns true.
	 */
	static boolean isHexString(String origValue)
	{
		for (int i = 0; i < origValue.length(); i++)
		{
				if (!isHexDigit(origValue.charAt(i)))
				{
					return false;
				}
		}
		return true;
	}

	static boolean isHexDigit(char c)
	{
		switch (c)
		{
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				return true;
			default:
				return false;
		}
	}

	static boolean isDecimalDigit(char c)
	{
		switch (c)
		{
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				return true;
			default:
				return false;
		}
	}

	/**
	 * Letters map through (c | 32), which turns ASCII upper case into lower case, so 'C' becomes
	 * 'c' and yields 2 + 10 = 12; any non-hex character gives -1.
	 */
	static int hexDigitValue(char c)
	{
		switch (c)
		{
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				return c - '0';
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				return (c | 32) - 'a' + 10;
			default:
				return -1;
		}
	}

	/**
	 * Double and Integer inputs come back as a boxed Double; DateTime, Calendar and Date are
	 * wrapped in a DateTime and converted by CellsHelper with the isDate1904 flag; any other type,
	 * null included, yields null.
	 */
	static Object toNumber(Object value, boolean isDate1904)
	{
		if (value instanceof Double)
		{
			return (Double) value;
		}
		if (value instanceof Integer)
		{
				return (double) ((Integer) value).intValue();
		}
		if (value instanceof DateTime)
		{
				return CellsHelper.getDoubleFromDateTime((DateTime) value, isDate1904);
		}
		if (value instanceof Calendar)
		{
				return CellsHelper.getDoubleFromDateTime(new DateTime((Calendar) value), isDate1904);
		}
		if (value instanceof Date)
		{
				return CellsHelper.getDoubleFromDateTime(new DateTime((Date) value), isDate1904);
		}
		return null;
	}

	/**
	 * Uses '.' as the separator and Integer.MAX_VALUE as the digit limit.
	 */
	static String formatDouble(double value)
	{
		return formatDouble(value, '.', Integer.MAX_VALUE);
	}

	// Rewrites the exponential form of number as plain decimal text unless it needs too many digits.
	static String formatDouble(double number, char decimalSeparator, int maxDecimalDigits)
	{
		// Values closer to zero than Double.MIN_NORMAL, zero and subnormals included, print as
		// "0".
		if (isTiny(number))
		{
			return "0";
		}
		// Whole numbers inside the int range print through formatInteger, so 3.0 gives "3"; the
		// int cast saturates, so 1e10 fails the comparison and goes on.
		if ((int)number == number)
		{
			return com.belvovio.editor.internal.bytestreams.util.NumberFormatter.formatInteger((int)number);
		}

		// The offsets below read source as a digit, the point, more digits, 'E' and the exponent,
		// with '-' in front when negative; sign shifts every index by one, and the 'E' search
		// starts past the first digit and the point.
		int sign = (number < 0.0) ? 1 : 0;
		String source = com.belvovio.editor.internal.bytestreams.util.NumberFormatter.formatExponential(number);
		int exponentStartIndex = source.indexOf('E', (sign != 0) ? 4 : 3);
		int exp = com.belvovio.editor.internal.common.ValueConverter.parseInt(source.substring(exponentStartIndex + 1));
		// With exponent 0 the mantissa is already the answer: "1.5E0" gives "1.5", or "1,5" when
		// the separator is ','; a single '0' after the point is cut off, leaving the lead digit.
		if (exp == 0)
		{
			if (exponentStartIndex == ((sign != 0) ? 4 : 3) && source.charAt(exponentStartIndex - 1) == '0')
			{
				return source.substring(0, 0 + (exponentStartIndex - 2));
			}
			else if (decimalSeparator != '.')
			{
				char[] result = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.toCharArray(source, 0, exponentStartIndex);
				result[(sign != 0) ? 2 : 1] = decimalSeparator;
				return new String(result);
			}
			else
			{
				return source.substring(0, 0 + exponentStartIndex);
			}
		}

		// An exponent at or above the limit keeps the exponential form with an explicit '+':
		// "1.5E20" becomes "1.5E+20", and "1.0E20" becomes "1E+20".
		if (exp >= maxDecimalDigits)
		{
			char[] result;
			if (exponentStartIndex == ((sign != 0) ? 4 : 3) && source.charAt(exponentStartIndex - 1) == '0')
			{
				result = new char[source.length() - 1];
				if (sign != 0)
				{
					result[0] = '-';
					result[1] = source.charAt(1);
					result[2] = 'E';
					result[3] = '+';
					source.getChars(5, 5 + (result.length - 4), result, 4);
				}
				else
				{
					result[0] = source.charAt(0);
					result[1] = 'E';
					result[2] = '+';
					source.getChars(4, 4 + (result.length - 3), result, 3);
				}
			}
			else
			{
				result = new char[source.length() + 1];
				exponentStartIndex += 1;
				source.getChars(0, 0 + exponentStartIndex, result, 0);
				result[exponentStartIndex] = '+';
				source.getChars(exponentStartIndex, exponentStartIndex + (source.length() - exponentStartIndex), result, exponentStartIndex + 1);
				if (decimalSeparator != '.')
				{
					result[(sign != 0) ? 2 : 1] = decimalSeparator;
				}
			}
			return new String(result);
		}
		else if (exp >= exponentStartIndex - (((sign != 0) ? 3 : 2)))
		{
			char[] result;
			if (sign != 0)
			{
				result = new char[exp + 2];
				result[0] = '-';
				result[1] = source.charAt(1);
				source.getChars(3, 3 + (exponentStartIndex - 3), result, 2);
				if (exp > exponentStartIndex - 3)
				{
					com.belvovio.editor.internal.bytestreams.util.ArrayFiller.fill(result, exponentStartIndex - 1, exp + 2, '0');
				}
			}
			else
			{
				result = new char[exp + 1];
				result[0] = source.charAt(0);
				source.getChars(2, 2 + (exponentStartIndex - 2), result, 1);
				if (exp > exponentStartIndex - 2)
				{
					com.belvovio.editor.internal.bytestreams.util.ArrayFiller.fill(result, exponentStartIndex - 1, exp + 1, '0');
				}
			}
			return new String(result);
		}
		else if (exp > 0)
		{
			char[] result;
			result = new char[exponentStartIndex];
			if (sign != 0)
			{
				result[0] = '-';
				result[1] = source.charAt(1);
				source.getChars(3, 3 + exp, result, 2);
				result[2 + exp] = decimalSeparator;
				source.getChars(3 + exp, 3 + exp + (exponentStartIndex - exp - 3), result, 3 + exp);
			}
			else
			{
				result[0] = source.charAt(0);
				source.getChars(2, 2 + exp, result, 1);
				result[1 + exp] = decimalSeparator;
				source.getChars(2 + exp, 2 + exp + (exponentStartIndex - exp - 2), result, 2 + exp);
			}
			return new String(result);
		}
		else
		{
			// A negative exponent writes "0" and the separator, then -exp - 1 zeros, then the
			// mantissa digits: "5.0E-3" gives "0.005" and "1.25E-3" gives "0.00125"; when the
			// length passes maxDecimalDigits the exponential form is kept instead, such as "5E-3"
			// for a lone digit.
			char[] result;
			if (exponentStartIndex == ((sign != 0) ? 4 : 3) && source.charAt(exponentStartIndex - 1) == '0')
			{
				if (exponentStartIndex - exp > ((sign != 0) ? (maxDecimalDigits + 2) : (maxDecimalDigits + 1)))
				{
					result = new char[source.length() - 2];
					if (sign != 0)
					{
						result[0] = '-';
						result[1] = source.charAt(1);
						source.getChars(4, 4 + (result.length - 2), result, 2);
					}
					else
					{
						result[0] = source.charAt(0);
						source.getChars(3, 3 + (result.length - 1), result, 1);
					}
				}
				else if (sign != 0)
				{
					result = new char[3 - exp];
					result[0] = '-';
					result[1] = '0';
					result[2] = decimalSeparator;
					if (exp < -1)
					{
						com.belvovio.editor.internal.bytestreams.util.ArrayFiller.fill(result, 3, 2 - exp, '0');
					}
					result[2 - exp] = source.charAt(1);
				}
				else
				{
					result = new char[2 - exp];
					result[0] = '0';
					result[1] = decimalSeparator;
					if (exp < -1)
					{
						com.belvovio.editor.internal.bytestreams.util.ArrayFiller.fill(result, 2, 1 - exp, '0');
					}
					result[1 - exp] = source.charAt(0);
				}
				return new String(result);
			}
			else if (exponentStartIndex - exp > ((sign != 0) ? (maxDecimalDigits + 1) : maxDecimalDigits))
			{
				if (decimalSeparator != '.')
				{
					return source.replace('.', decimalSeparator);
				}
				return source;
			}
			else
			{
				result = new char[exponentStartIndex - exp];
				if (sign != 0)
				{
					result[0] = '-';
					result[1] = '0';
					result[2] = decimalSeparator;
					if (exp < -1)
					{
						com.belvovio.editor.internal.bytestreams.util.ArrayFiller.fill(result, 3, 2 - exp, '0');
					}
					result[2 - exp] = source.charAt(1);
					source.getChars(3, 3 + (exponentStartIndex - 3), result, 3 - exp);
				}
				else
				{
					result[0] = '0';
					result[1] = decimalSeparator;
					if (exp < -1)
					{
						com.belvovio.editor.internal.bytestreams.util.ArrayFiller.fill(result, 2, 1 - exp, '0');
					}
					result[1 - exp] = source.charAt(0);
					source.getChars(2, 2 + (exponentStartIndex - 2), result, 2 - exp);
				}
				return new String(result);
			}
		}
	}

	static boolean isTiny(double value)
	{
		return (value < 2.2250738585072014E-308) && (value > -2.2250738585072014E-308);
	}

	/**
	 * The limits reach 0.000005 past each end of the int range, so values that close beyond
	 * Integer.MAX_VALUE or Integer.MIN_VALUE still count as fitting.
	 */
	static boolean fitsInInt(double number)
	{
		return (number < 2147483647.000005) && (number > -2147483648.000005);
	}

	// Accepts an optional sign, one decimal point, one exponent and ',' groups of three digits.
	static boolean isNumber(String Origvalue)
	{
		// Uses fixed '.' and ',' whatever the current culture.
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(Origvalue))
			return false;
		int numOfDots = 0;
		int numOfE = 0;
		int lastGroupingChar = -1;
		for (int i = 0; i < Origvalue.length(); i++)
		{
			switch (Origvalue.charAt(i))
			{
				case 'E':
				case 'e':
					if (numOfE > 0)
						return false;
					numOfE++;
					// An exponent cannot be first or last, and a single sign right after it is
					// stepped over.
					if ((i == 0) || ((i + 1) == Origvalue.length()))
						return false;
					if ((i + 1) < Origvalue.length())
					{
						char nextC = Origvalue.charAt(i + 1);
						if ((nextC == '+') || (nextC == '-'))
						{
							i++;
						}
					}
					break;
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					break;
				case '.':
					numOfDots++;
					if (numOfDots > 1)
						return false;
					if (Origvalue.length() == 1)
						return false;
					if ((lastGroupingChar != -1) && ((i - lastGroupingChar) != 4))
						return false;
					break;
				case ',':
					// The first comma may sit anywhere; each later comma must be exactly four
					// positions after the previous one, leaving three characters between them.
					if (lastGroupingChar == -1)
					{
					}
					else if ((i - lastGroupingChar) != 4)
					{
						return false;
					}
					lastGroupingChar = i;
					break;
				case '+':
				case '-':
					if (i == 0)
					{
						if (Origvalue.length() != 1)
						{
						}
						else
						{
							return false;
						}
					}
					else
					{
						return false;
					}
					break;
				default:
					return false;
			}
		}
		// The last comma must have exactly three characters after it: "12,345" passes and "12,34"
		// fails.
		if ((lastGroupingChar != -1) && ((Origvalue.length() - lastGroupingChar) != 4))
			return false;
		return true;
	}
}
