/*
 * Holds a numeric field result with display flags (grouping, parentheses, red negatives), a
 * decimal-place count and a currency marker. parse turns text into a value while checking sign,
 * currency, percent and grouping rules. The create overloads wrap an arithmetic result and take on
 * the flags of their numeric operands. asString renders the value with the stored flags and
 * decimal count. formatValue applies a field format string, and an optional formatter can supply
 * the text instead.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IRunListView;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

class NumericFieldValue extends ResultValue
{
	private double value;
	
	private boolean grouping;
	private boolean parenthesized;
	private boolean redNegative;

	private int decimalPlaces;
	private boolean hasCurrencySymbol;
	
	NumericFieldValue(double value)
	{
		this.value = value;
		
		// The decimal count comes from the formatted text: if formatDouble gives "12.345",
		// decimalPlaces is 3, and text without '.' gives 0.
		String str = NumberFormatter.formatDouble(value);
		int decimalSeparatorIndex = str.indexOf('.');
		
		this.decimalPlaces = (decimalSeparatorIndex != -1) ? str.substring(decimalSeparatorIndex + 1).length() : 0;
	}

	private NumericFieldValue(double value, boolean grouping, boolean parenthesized, int decimalPlaces, boolean hasCurrency)
	{
		this.value = value;
		this.grouping = grouping;
		this.parenthesized = parenthesized;
		this.decimalPlaces = decimalPlaces;
		this.hasCurrencySymbol = hasCurrency;
	}

	static NumericFieldValue create(ResultValue lhs, double value)
	{
		NodeList2 values = new NodeList2();
		values.add(lhs);
		return createFrom(values, value, -1);
	}

	static NumericFieldValue create(ResultValue lhs, double value, int decimalPlaces)
	{
		NodeList2 values = new NodeList2();
		values.add(lhs);
		return createFrom(values, value, decimalPlaces);
	}

	static NumericFieldValue create(ResultValue lhs, ResultValue rhs, double arithmeticResult, int decimalPlaces)
	{
		NodeList2 values = new NodeList2();
		values.add(lhs);
		values.add(rhs);
		return createFrom(values, arithmeticResult, decimalPlaces);
	}

	static NumericFieldValue create(NodeList2 values, double result, int decimalPlaces)
	{
		return createFrom(values, result, decimalPlaces);
	}

	/**
	 * A negative decimalPlaces keeps the count derived from the result, so the two-argument create
	 * passes -1.
	 */
	private static NumericFieldValue createFrom(NodeList2 values, double result, int decimalPlaces)
	{
		NumericFieldValue resultToReturn = new NumericFieldValue(result);
		if (decimalPlaces >= 0)
			resultToReturn.decimalPlaces = decimalPlaces;
		
		for (ResultValue value : values)
			resultToReturn.mergeFlags(value);
		
		return resultToReturn;
	}

	/**
	 * Flags are only switched on, never cleared, so any numeric operand with grouping makes the
	 * result grouped; non-numeric operands and the currency marker are ignored.
	 */
	private void mergeFlags(ResultValue value)
	{
		// 2 is the numeric kind
		if (value.getKind() != 2)
			return;
		
		NumericFieldValue numValue = (NumericFieldValue)value;
		
		if (numValue.grouping)
			this.grouping = true;
		
		if (numValue.parenthesized)
			this.parenthesized = true;
		
		if (numValue.redNegative)
			this.redNegative = true;
	}

	static NumericFieldValue parse(String input)
	{
		// Null or empty input yields null rather than zero.
		if (!StringUtils.isNotEmpty(input))
			return null;

		boolean negative = false;
		// A lone "-" is not treated as a sign; the first character is dropped only when more text
		// follows.
		if (input.length() > 1 && input.charAt(0) == '-')
		{
			negative = true;
			input = input.substring(1, 1 + input.length() - 1);
		}

		boolean grouping = input.indexOf(NumberFormatter.groupingSeparator()) != -1;
		RefBoolean hasCurrency = new RefBoolean(false);

		String withoutCurrency = stripCurrency(input, hasCurrency);
		
		int percentIndex = withoutCurrency.indexOf('%');
		boolean isPercentValue = percentIndex != -1;
		
		double percentMultiplier = isPercentValue ? 0.01 : 1.0;
		boolean hasCurrencySymbol = hasCurrencyText(withoutCurrency);

		String trimmed = StringUtils.trimSpaces(withoutCurrency);
		
		// Input is rejected unless the trimmed text's length equals the position of '%' found
		// before trimming.
		if (isPercentValue && trimmed.length() != percentIndex)
			return null;

		// With '.' as the decimal separator, "1.25" gives 4 - 1 - 1 = 2 decimal places; a percent
		// value adds 2 more.
		int decimalPlaces = countDecimals(trimmed);
		
		if (isPercentValue)
			decimalPlaces += 2;

		if (!isValidGrouping(trimmed))
			return null;

		// The strict parse is tried first, and the lenient parse only when it gives NaN; NaN from
		// both yields null.
		double value = NumberFormatter.parseDouble(trimmed);
		if (Double.isNaN(value))
			value = NumberFormatter.parseLenient(trimmed);

		if (Double.isNaN(value))
			return null;

		return new NumericFieldValue(percentMultiplier * (negative ? -value : value), hasCurrency.get(),
				grouping, decimalPlaces, hasCurrencySymbol);
	}

	/**
	 * Scans from the end: a digit reached first means no trailing currency text, while any other
	 * non-filler, non-'%' character means there is some. For example, "12%" skips '%', hits '2'
	 * and returns false.
	 */
	private static boolean hasCurrencyText(String input)
	{
		for (int index = input.length() - 1; index >= 0; --index)
		{
			char ch = input.charAt(index);
			
			if (Character.isDigit(ch))
				return false;
			
			if (!ListUtil.isFillerChar(ch) && ch != '%')
				return true;
		}
		
		return false;
	}

	/**
	 * Only the gaps between grouping separators, and from the last one to the decimal separator,
	 * are checked. With size 3, ',' and '.', "1,234,567.89" has gaps 5-1=4 and 9-5=4, both 3+1, so
	 * it passes.
	 */
	private static boolean isValidGrouping(String input)
	{
		int groupingSize = NumberFormatter.groupingSize();
		if (groupingSize == 0)
			return true;

		char groupingSeparator = NumberFormatter.groupingSeparator();
		char decimalSeparator = NumberFormatter.decimalSeparator();

		int previousIndex = input.indexOf(groupingSeparator);
		if (previousIndex == -1)
			return true;

		int groupingIndex;
		while ((groupingIndex = input.indexOf(groupingSeparator, previousIndex + 1)) != -1)
		{
			if (groupingIndex - previousIndex != groupingSize + 1)
				return false;

			previousIndex = groupingIndex;
		}

		int decimalSeparatorIndex = input.indexOf(decimalSeparator);
		if (decimalSeparatorIndex == -1)
			return true;

		// A decimal separator that appears before the last grouping separator fails.
		if (decimalSeparatorIndex < previousIndex)
			return false;

		if (decimalSeparatorIndex - previousIndex != groupingSize + 1)
			return false;

		return true;
	}

	private static int countDecimals(String input)
	{
		int decimalSeparatorIndex = input.indexOf(NumberFormatter.decimalSeparator());
		if (decimalSeparatorIndex == -1)
			return 0;

		return input.length() - decimalSeparatorIndex - 1;
	}

	/**
	 * If removing the negative-sign string changes the text, the flag is set and that text is
	 * returned without trying the symbol list. Otherwise the first listed symbol whose removal
	 * changes the text is removed, so list order decides which symbol is taken.
	 */
	private static String stripCurrency(String input, RefBoolean hasCurrency)
	{
		String revised = NumberFormatter.trimCurrency(input);
		String withoutNegativeSign = StringUtils.replace(revised, NumberFormatter.negativeSign(), "");

		if (!StringFormatter.areEqual(withoutNegativeSign, revised))
		{
			hasCurrency.set(true);
			return withoutNegativeSign;
		}

		hasCurrency.set(false);

		for (String currency : currencySymbols)
		{
			String withoutCurrency = StringUtils.replace(revised, currency, "");
			if (!StringFormatter.areEqual(withoutCurrency, revised))
				return withoutCurrency;
		}

		return revised;
	}

	/**
	 * The format string is validated first. A non-null custom result from the formatter takes
	 * precedence over the built-in formatting. Without a formatter, or when it returns null,
	 * NumberFormatter formats the value.
	 */
	static ResourceRef2 formatValue(double value, FormattedString formatString, int mode,
			IFieldResultFormatter formatter)
	{
		FormatSupport.validate(formatString);

		if (formatter != null)
		{
			String custom = formatter.formatNumeric(value, formatString.getFormatSpec());
			if (custom != null)
				return new ResourceRef2(FormattedString.parseDefault(custom), false);
		}

		IRunListView run = NumberFormatter.format(value, formatString, mode, FormatSupport.defaultOptions);

		// Bit 4 of mode controls the second ResourceRef2 argument: mode 5 has 5 & 4 = 4, so false
		// is passed, while mode 1 passes true.
		boolean hasFontProperties = (mode & 4) != 0;
		return new ResourceRef2((FormattedString)run, !hasFontProperties);
	}

	@Override
	final ResourceRef2 formatValue(FormattedString formatString, int mode,
			IFieldResultFormatter formatter)
	{
		return formatValue(this.value, formatString, mode, formatter);
	}

	@Override
	final boolean assignTo(RefDouble dst)
	{
		dst.set(value);
		return true;
	}

	@Override
	final double doubleValue()
	{
		return value;
	}

	@Override
	final boolean toBoolean()
	{
		// Any nonzero value is true, and so is NaN, because NaN != 0.0 holds in Java.
		return value != 0.0;
	}

	@Override
	final String asString()
	{
		return NumberFormatter.format(value, grouping, parenthesized, decimalPlaces, redNegative);
	}

	@Override
	final int getKind()
	{
		// Kind 2 is the value mergeFlags checks before casting an operand to this class.
		return 2;
	}

	final void setRedNegative(boolean value)
	{
		redNegative = value;
	}

	final int getDecimalPlaces()
	{
		return decimalPlaces;
	}

	final boolean hasCurrencySymbol()
	{
		return hasCurrencySymbol;
	}

	/**
	 * parse tries these symbols in this order.
	 */
	private static String[] currencySymbols = new String[] { "$", "\u20ac", "\u00a5", "\u00a3", "CHF",
		"C$", "kr", "HK$", "\u0440", "\u20bd" };
}
