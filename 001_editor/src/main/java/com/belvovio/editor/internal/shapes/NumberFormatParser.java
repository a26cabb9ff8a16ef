package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.sheets.model.shapes.runtime.system.text.StringBuilderUtil;

/**
 * Parses number strings manually.
 */
class NumberFormatParser implements ICustomParser
{
	// class fields

	private NumberScanner scanner;
	private StringBuilder pattern = new StringBuilder(50);
	private StringBuilder digits = new StringBuilder(50);
	private NumberFormat2 result = new NumberFormat2();
	private LocaleFormat symbols;
	private ParseContext context;


	/**
	 * Uses the scanner supplied by the context; only when the context has none is a DefaultScanner
	 * built from the same context and symbols.
	 */
	NumberFormatParser(ParseContext context, LocaleFormat symbols)
	{
		this.symbols = symbols;
		this.context = context;
		scanner = context.getScanner();
		if (scanner == null)
			scanner = new DefaultScanner(context, symbols);
	}


	/**
	 * The pattern, digits and result are reused by every call, so they are cleared first. Null or
	 * empty input returns null and leaves the result reset.
	 */
	@Override
	public Object parseObject(String data)
	{
		// clean internal data
		this.pattern.setLength(0);
		this.digits.setLength(0);
		this.result.reset();
		if (!StringHelper.isNullOrEmpty(data))
		{
			char[] c = data.toCharArray();
			return parseNumber(c, 0, c.length);
		}
		return null;
	}


	/**
	 * Returns the value as a Double, or null when the text is not a number. On success the pattern
	 * buffer holds the derived format and digits holds the normalised digit text, which is stored
	 * through setSuffix.
	 */
	private Object parseNumber(char[] c, int start, int end)
	{
		// remember values for later reuse
		boolean isNegative = false;
		boolean alignWithParentheses = false;

		// scan leading characters
		int i = start;
		boolean signed = false;
		// Leading scan: spaces are kept in the pattern, at most one of '-', '+' or '(' is
		// accepted, and one prefix may be consumed. The first digit or any unmatched character
		// ends the loop.
		while (i < end)
		{
			switch (c[i])
			{
				case ' ':
					this.pattern.append(' ');
					i++;
					continue;

				case '-':
					// already sign char found?
					if (signed)
						return null;
					isNegative = true;
					signed = true;
					i++;
					continue;

				case '+':
					// already sign char found?
					if (signed)
						return null;
					signed = true;
					i++;
					continue;

				case '(':
					// already sign char found?
					if (!signed && this.context.allowsParentheses())
					{
						alignWithParentheses = true;
						signed = true;
						this.pattern.append('(');
						i++;
						continue;
					}
					return null;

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
					// special check for prefix characters if prefix wasn't already found and set
					if (result.getPattern() == null)
					{
						int len = this.scanner.matchPrefix(c, i, false);
						if (len > 0)
						{
							// prevent invalid input character sequence
							if ((i + len) >= c.length)
								return null;
							result.setPattern(new String(c, i, len));

							this.pattern.append(c, i, len);
							i += len;
							continue;
						}
					}
					break;
			}
			// parsing number starts here
			break;
		}
		// scan trailing characters from the end

		// keep reference where suffix starts
		int percPos = -1;
		boolean hasParentheses = false;
		scanTrailing:
		while (end > i)
		{
			switch (c[end - 1])
			{
				case ' ':
					// spaces allowed but not included in formats
					end--;
					break;

				case ')':
					if (alignWithParentheses && !hasParentheses)
						end--;
					else
						return null;
					break;

				default:
					// break if prefix was already found before
					if (percPos > -1 || result.getPattern() != null)
						break scanTrailing;
					// first check prefix
					{
						int len = this.scanner.matchPrefix(c, end - 1, true);
						if (len > 0)
						{
							end -= len;
							if (end <= i)
								return null;
							result.setPattern(new String(c, end, len));
							break;
						}
					}
					// then check suffix
					{
						int len = this.scanner.matchSuffix(c, end - 1, true);
						if (len > 0)
						{
							percPos = end;
							end -= len;
							if (end <= i)
								return null;
							result.setPrefix(new String(c, end, len));
							break;
						}
					}
					break scanTrailing;
			}
		}
		// Nothing is left between the prefix and the suffix for digits.
		if (i >= end)
			return null;

		// pos marks where the digit flags begin, so a later test of pattern.length() == pos means
		// no digit flag has been written yet.
		int pos = this.pattern.length();

		// now just digits left between start and end
		boolean zeroFlag = false;
		// Leading zeros become '0' flags. For "007", two '0's are written here and the 7 adds a
		// third below, giving "000".
		if ((zeroFlag = c[i] == '0'))
		{
			if (++i < end)
			{
				this.pattern.append('0');
				do
				{
					if (c[i] != '0')
						break;
					this.pattern.append('0');
					if (++i == end)
						break;
				}
				while (true);
			}
		}
		boolean isPercent = percPos > -1;
		double value = 0;
		// digit number counter
		int count = 0;
		if (i < end)
		{
			long intValue = 0;
			int exp = 0;
			// position of the last group separator
			int start2 = -1;
			while (true)
			{
				char ch = c[i];
				integerPart:
				{
					if (ch >= '0' && ch <= '9')
					{
						// At most 15 digits go into intValue. Later integer digits are stored as
						// '0' in digits and raise exp, so "12345678901234567" keeps
						// 123456789012345 with exp 2, which means value = intValue * 100.
						if (count < 15)
						{
							this.digits.append(ch);
							// adjust integer value
							intValue = intValue * 10 + (ch - '0');
							count++;
						}
						else
						{
							// just count exponent
							this.digits.append('0');
							exp++;
						}
						if (zeroFlag && start2 < 0)
							this.pattern.append('0');
						if (++i < end)
							continue;
						value = exp > 0 ? (intValue * Math.pow(10, exp)) : intValue;
					}
					else
					{
						int len = this.scanner.matchDecimalSeparator(c, i);
						if (len > 0)
						{
							if (start2 > -1)
							{
								// groups must have exactly 3 digits
								if (i - start2 != 4)
									return null;
								// group found, reset tracking
								start2 = -1;
							}
							i += len;
							if (count < 15)
							{
								if (this.pattern.length() > pos)
									this.pattern.append('.');
								else if (pos > 0 || end < c.length || i == end || !zeroFlag && count < 1)
									this.pattern.append("#.");
							}
							// A percent value is divided by 100 here. For "12.5%" this gives 0.12,
							// and the fraction adds 5 / 10^3 below, for 0.125.
							if (isPercent)
							{
								this.insertDecimalPoint();
								isPercent = false;
								value = exp == 2 ? intValue : intValue * Math.pow(10, exp - 2);
							}
							else if (count < 1)
								digits.append("0.");
							else if (count < 15)
							{
								value = intValue;
								digits.append('.');
							}
							else
								value = exp > 0 ? (intValue * Math.pow(10, exp)) : intValue;
						}
						else
						{
							if (count < 1)
							{
								// only zeros so far
								if (!zeroFlag)
									return null;
							}
							else
							{
								int groupLen = this.scanner.matchGroupSeparator(c, i);
								if (groupLen > 0)
								{
									if (start2 < 0)
									{
										// append a number flag of exactly one '#', only once
										if (!zeroFlag
												&& (this.pattern.length() < 1 || this.pattern.charAt(this.pattern.length() - 1) != '#'))
											this.pattern.append('#');
										this.pattern.append(zeroFlag ? ",000" : ",###");
									}
									else
									{
										// check size of groups (must be exactly 3 digits in the group)
										if (i - start2 != 4)
											return null;
										if (zeroFlag)
											this.pattern.append(",000");
									}
									start2 = i;
									i += groupLen;
									if (i >= end)
									{
										value = exp > 0 ? (intValue * Math.pow(10, exp)) : intValue;
										break integerPart;
									}
									continue;
								}
							}
							if (start2 > -1)
							{
								if (i - start2 != 4)
									return null;
								start2 = -1;
							}
							// check for exponential data
							if ((ch | 32) != 'e')
								return null;
							if (this.pattern.length() == pos)
								this.pattern.append("#");
							value = parseExponent(c, i, end, (exp > 0 ? (intValue * Math.pow(10, exp)) : intValue), isPercent);
							if (!this.result.isQuoted())
								return null;
							isPercent = false;
							i = end;
						}
					}
				}
				if (start2 > -1 && i - start2 != 4)
					return null;
				if (i >= end)
				{
					if (!zeroFlag && !this.result.isQuoted() && count < 1)
						return null;
					break;
				}
				// fraction digits
				long fracInt = 0;
				int exp2 = 0;
				do
				{
					char fracChar = c[i];
					if (fracChar < '0' || fracChar > '9')
					{
						if (!zeroFlag && exp2 < 1 && count < 1 || (fracChar | 32) != 'e')
							return null;
						if (this.pattern.length() == pos)
							this.pattern.append("#.");
						// The extra 2 in the divisor applies the percent scaling when a percent
						// suffix was found but not yet applied.
						double fracValue = value + (fracInt / Math.pow(10, (!isPercent && percPos > -1) ? (exp2 + 2) : exp2));
						StringBuilderUtil.repeat(this.pattern, c[i - 1] == '0' ? '0' : '#', exp2);
						value = parseExponent(c, i, end, fracValue, isPercent);
						if (!this.result.isQuoted())
							return null;
						// no further digit lookup after exponent
						i = end;
						isPercent = false;
						break;
					}
					if (count < 15)
					{
						this.digits.append(fracChar);
						if (fracInt > 0)
						{
							fracInt = fracInt * 10 + (fracChar - '0');
							count++;
						}
						else
						{
							// all leading zeroes
							fracInt = fracChar - '0';
							if (fracInt > 0 || count > 0)
								count++;
						}
						exp2++;
					}
				}
				while (++i < end);
				// A set quoted flag means the exponent already consumed the rest and produced the
				// final value.
				if (!this.result.isQuoted())
				{
					value += (fracInt / Math.pow(10, (!isPercent && percPos > -1) ? (exp2 + 2) : exp2));
					// '0' flag required ?
					if (c[i - 1] == '0')
					{
						if (this.pattern.length() == pos)
							this.pattern.append("#.");
						StringBuilderUtil.repeat(this.pattern, '0', exp2);
						break;
					}
					// '#' flag required (optional digits) ?
					if (this.pattern.length() > 0)
					{
						if (this.pattern.length() == pos)
							this.pattern.append("#.");
						StringBuilderUtil.repeat(this.pattern, '#', exp2);
					}
				}
				break;
			}
		}
		// check suffix pattern/text after digits
		{
			// Text after the digits, such as the suffix, spaces or ')', is copied literally into
			// the pattern. A percent suffix that was not applied earlier divides value by 100
			// here.
			if (end < c.length)
			{
				if (this.pattern.length() == pos)
					this.pattern.append('0');

				int start2;
				// end of the text copied after the digits
				int offset = c.length;
				if (percPos > -1)
				{
					if (this.result.isQuoted())
						offset = percPos - (this.result.getPrefix().length());
					else
					{
						if (isPercent)
						{
							// calculate result for % as suffix
							value /= 100;
							this.insertDecimalPoint();
							start2 = 0;
						}
					}
				}

				// copy the text after the digits
				for (start2 = end; start2 < offset; start2++)
					this.pattern.append(c[start2]);
				// copy the text from the suffix position
				if (offset < c.length && percPos < c.length)
				{
					for (start2 = percPos, offset = c.length; start2 < offset; start2++)
						this.pattern.append(c[start2]);
				}
			}
		}
		// finally set a new format string
		if (this.pattern.length() > 0)
		{
			if (this.pattern.length() == pos)
				this.pattern.append('0');
			this.result.setFormatText(StringUtil.toText(this.pattern));
			// Parenthesised input gets a two-section format: the pattern with the parentheses
			// removed, then ';', then the result's text.
			if (alignWithParentheses)
			{
				StringBuilderUtil.replace(this.pattern, "(", "");
				StringBuilderUtil.replace(this.pattern, ")", "");
				this.pattern.append(';');
				this.pattern.append(this.result.getText());
				this.result.setFormatText(StringUtil.toText(this.pattern));
			}
		}
		// if only zeros were found
		if (zeroFlag && count < 1)
			this.digits.append("0");
		else if (isNegative || alignWithParentheses)
		{
			this.digits.insert(0, '-');
			value = -value;
		}
		this.result.setSuffix(StringUtil.toText(this.digits));
		this.result.setValue(Double.valueOf(value));
		return value;
	}

	NumberFormat2 getResult()
	{
		return result;
	}


	/**
	 * Reads the exponent that follows the 'e' at start. On success it appends "E+" and its flags
	 * to the pattern, sets the quoted flag and appends "E<exp>" to digits. When nothing follows, a
	 * non-digit appears, or the exponent is above its limit, output is returned unchanged.
	 */
	private double parseExponent(char[] c, int start, int _end, double output, boolean asPercent)
	{
		// advance to next character that must be a digit '0'-'9' or '+'/'-'
		int i = 1 + start;
		if (i == _end)
			return output;
		boolean zeroFlag = false;
		this.pattern.append("E+");
		boolean isNegative = false;
		// check for sign or number
		switch (c[i])
		{
			case '+':
				if ((++i) == _end)
				{
					// reset any pattern that was already filled
					this.pattern.setLength(0);
					return output;
				}
				zeroFlag = c[i] == '0';
				break;
			case '-':
				// next char must be 0-9
				if ((++i) == _end)
					return output;
				isNegative = true;
				zeroFlag = c[i] == '0';
				break;
			case '0':
				zeroFlag = true;
				break;
		}
		boolean zeroVal = output == 0;
		int defExp = 0;
		// The limit depends on the sign, a zero value, percent and whether a prefix is set. For a
		// non-zero value it is then shifted by the digit position, e.g. 123 with a positive
		// exponent allows defExp - 2.
		if (zeroVal)
		{
			if (isNegative)
				defExp = this.result.getPrefix() != null ? 305 : 307;
			else
				defExp = this.result.getPrefix() != null ? 311 : 309;
		}
		else if (isNegative)
		{
			defExp = asPercent ? 307 : 309;
		}
		else
		{
			defExp = asPercent ? 309 : 307;
		}
		// check digits
		// exponent number counter
		int exp = 0;
		// maximum allowed exponent
		int exp2 = -1;
		// counter for digits before decimal separator
		int exp3 = 0;
		for (; i < _end; i++)
		{
			if (c[i] < '0' || c[i] > '9')
			{
				// anything else is not exponent data
				this.pattern.setLength(0);
				return output;
			}
			// any zeros written?
			if (zeroFlag)
				this.pattern.append('0');
			exp = exp * 10 + (c[i] - '0');
			// check max value of digits
			if (exp2 < 0)
			{
				if (zeroVal)
					exp2 = defExp;
				else
				{
					// number of digits before decimal place
					exp3 = this.findExponentPosition();
					exp2 = isNegative ? (defExp + exp3) : (defExp - exp3);
				}
			}
			if (exp > exp2)
			{
				this.pattern.setLength(0);
				return output;
			}
		}
		this.result.setQuoted(true);
		if (!zeroFlag)
			this.pattern.append("0");
		if (zeroVal)
		{
			this.digits.append('0');
			return output;
		}
		if (isNegative)
			exp = -exp;
		if (asPercent)
			exp -= 2;
		// shift left?
		if (exp3 > 0)
		{
			boolean isZero = false;

			// compact any decimal point and prepare as number with one pre-comma digit
			for (i = this.digits.length() - 1; i > 1; i--)
			{
				if (isZero)
					digits.setCharAt(1 + i, digits.charAt(i));
				else if (digits.charAt(i) == '.')
					isZero = true;
			}
			if (isZero)
			{
				digits.setCharAt(2, digits.charAt(1));
				digits.setCharAt(1, '.');
			}
			else
				digits.insert(1, '.');
			exp += exp3;
			digits.append('E');
			digits.append(exp);
			output = (output / Math.pow(10, exp3))
					* Math.pow(10, exp);
			return output;
		}
		// shift right?
		if (exp3 < 0)
		{
			// advance to first significant digit
			i = 0;
			char c2;
			do
			{
				switch (c2 = digits.charAt(i))
				{
					case '0':
					case '.':
						i++;
						continue;
				}
				break;
			}
			while (true);
			int offset = i - 1;
			// strip off leading zeros
			digits.delete(0, 0 + offset);
			digits.setCharAt(0, digits.charAt(1));
			digits.setCharAt(1, '.');
			exp += exp3;
			digits.append('E');
			digits.append(exp);
			output = (output / Math.pow(10, exp3))
					* Math.pow(10, exp);
			return output;
		}
		digits.append('E');
		digits.append(exp);
		output = output * Math.pow(10, exp);
		return output;
	}

	/**
	 * Returns the decimal exponent of the first significant digit: "123.4" gives 2, "0.05" gives
	 * -2 and "5" gives 0. digits must not be empty.
	 */
	private int findExponentPosition()
	{
		// detect number of digits before decimal point
		int len = digits.length();
		if (digits.charAt(0) == '0')
		{
			int temp;
			if (digits.charAt(1) != '.')
			{
				// still scanning leading zeros?
				boolean leadingZeros = true;
				int temp2 = 0;
				for (temp = 1; temp < len; temp++)
				{
					if (leadingZeros)
					{
						if (digits.charAt(temp) != '0')
						{
							if (digits.charAt(temp) == '.')
								break;
							temp2 = temp;
							leadingZeros = false;
						}
					}
					else if (digits.charAt(temp) == '.')
					{
						return temp - temp2 - 1;
					}
				}
				if (!leadingZeros)
					return temp - temp2 - 1;
			}
			else
				temp = 2;
			for (; temp < len && digits.charAt(temp) == '0'; temp++){}
			return 1 - temp;
		}
		else
		{
			int pos;
			for (pos = 1; pos < len; pos++)
				if (digits.charAt(pos) == '.')
					break;
			return pos - 1;
		}
	}

	/**
	 * Divides the digit text by 100 by moving the point two places left and padding with zeros:
	 * "5" becomes "0.05", "12" becomes "0.12" and "1234" becomes "12.34". The text must not
	 * already contain a point.
	 */
	private void insertDecimalPoint()
	{
		// requires '.' character
		switch (digits.length())
		{
			case 0:
				digits.append("0.00");
				break;
			case 1:
				digits.insert(0, "0.0");
				break;
			case 2:
				digits.insert(0, "0.");
				break;
			default:
				// insert decimal point position
				digits.insert(digits.length() - 2, '.');
				break;
		}
	}

	@Override
	public String getFormat()
	{
		return result.getText();
	}
}
