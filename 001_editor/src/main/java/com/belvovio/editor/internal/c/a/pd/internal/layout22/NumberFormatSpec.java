/*
 * Reads how a number is written in text (its separators, a currency mark, enclosing parentheses
 * for negatives) and records the result as a spec. parse guesses the decimal and grouping
 * characters from the text alone. parseFormat takes the separators as arguments and builds a
 * format code and a normalised value that uses '.' as decimal point. The fields are also reachable
 * by name through getProperty and setProperty, which collectPropertyNames lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout22;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;

public class NumberFormatSpec extends BaseObject
{
	/**
	 * Accepted as a currency mark anywhere by parse, but only as the first character by
	 * parseFormat.
	 */
	public static ObjectList<String> CURRENCY_SYMBOLS =
		new ObjectList<String>(new String[] { "$", "\u00a3", "\u20ac" });
	public String formatCode;
	public boolean isFloat;
	public boolean isInteger;
	public boolean isDefault;
	public boolean isCurrency;
	public String value;
	public String currencyMark;
	public String decimalSymbol;
	public String digitGroupingSymbol;
	public boolean isNegativeInRoundBrackets;

	public NumberFormatSpec(Context context)
	{
	}

	public NumberFormatSpec()
	{
		init(this);
	}

	protected static void init(NumberFormatSpec context)
	{
		context.formatCode = null;
		context.currencyMark = null;
		context.isFloat = false;
		context.isInteger = false;
		context.isDefault = false;
		context.isCurrency = false;
		context.isNegativeInRoundBrackets = false;
		context.value = "";
		context.decimalSymbol = null;
		context.digitGroupingSymbol = null;
	}

	public static boolean isSeparator(String s)
	{
		return (ValueConverter.areEqual(s, ".") || ValueConverter.areEqual(s, ","))
			|| ValueConverter.areEqual(s, " ");
	}

	public static boolean isDecimalSeparator(String s)
	{
		return ValueConverter.areEqual(s, ".") || ValueConverter.areEqual(s, ",");
	}

	public static boolean isParenthesized(String s, int length)
	{
		if (ValueConverter.areEqual(
			StringHelper.substr(s, 0, Integer.valueOf(1)), "("))
			return ValueConverter.areEqual(StringHelper.substr(s,
				length - 1, Integer.valueOf(1)), ")");

		return false;
	}

	/**
	 * Returns null unless a decimal separator can be identified. The first pass allows only
	 * digits, separators and currency marks, except that the final character may be anything.
	 */
	public static NumberFormatSpec parse(String s)
	{
		final NumberFormatSpec result = new NumberFormatSpec();
		int endIndex = s.length();
		if (isParenthesized(s, endIndex))
		{
			endIndex -= 2;
			s = StringHelper.substr(s, 1, Integer.valueOf(endIndex));
			result.isNegativeInRoundBrackets = true;
		}

		for (int i = 0; i < endIndex; ++i)
		{
			int c = ValueConverter.toInt(StringHelper.charCodeAt(s, i));
			String sc = StringHelper.substr(s, i, Integer.valueOf(1));
			if (TextUtils.isDigit(c)
				|| isSeparator(sc)
				|| i == endIndex - 1
				|| CURRENCY_SYMBOLS.contains(sc))
				continue;

			return null;
		}

		// Scan from the end: the first decimal separator found, then a separator
		// four positions further back is taken as the digit grouping symbol
		String lastSeparator = null;
		int lastSepPos = -1;
		for (int i = 0; i < endIndex; ++i)
		{
			// i counts from the end, so i == 0 is the last character. In "1,234.56" '.' at i = 2
			// becomes decimal and ',' at i = 6 = 2 + 4 grouping. In "1.234" the only separator
			// sits at i = 3 and may be grouping, so decimalSymbol stays null and the method
			// returns null. "1,234,567" repeats ',' at i = 3 and i = 7 and is rejected.
			String sc = StringHelper.charAt(s, endIndex - i - 1);
			if (isSeparator(sc))
			{
				if (i == 0)
					return null;

				if (lastSepPos == -1)
				{
					// A space before any decimal separator is skipped, so "1 234,56" takes ',' at
					// i = 2 as decimal and the space at i = 6 as grouping.
					if (isDecimalSeparator(sc))
					{
						if (i != 3)
						{
							result.decimalSymbol = sc;
							lastSeparator = sc;
						}
						else
							lastSeparator = sc;

						lastSepPos = i;
					}
				}
				else
					if (i == lastSepPos + 4)
					{
						if (ValueConverter.areEqual(sc, lastSeparator))
							return null;

						result.decimalSymbol = lastSeparator;
						result.digitGroupingSymbol = sc;
						return result;
					}
			}
		}

		if (result.decimalSymbol != null)
			return result;

		return null;
	}

	/**
	 * thousandSeparator may be null, which also selects the plainer format code. Valid text
	 * without decimals gives an integer spec and valid text with decimals a float spec; otherwise
	 * nfs is returned as it stands, null unless a leading currency mark created it.
	 */
	public static NumberFormatSpec parseFormat(String s,
		String decimalSeparator, String thousandSeparator)
	{
		boolean isParenthesized_flag = false;
		NumberFormatSpec nfs = null;
		boolean isValidFormat = true;
		String integerPart = "";
		String decimalPart = "";
		boolean isDecimalPart = false;
		int cell = 0;

		int length = s.length();
		if (isParenthesized(s, length))
		{
			// The substring keeps the closing ')', but length shrinks by 2 so the loop stops
			// before it: "(1.25)" leaves s = "1.25)" with length 4.
			s = StringHelper.substr(s, 1, Integer.valueOf(length));
			length -= 2;
			isParenthesized_flag = true;
		}

		for (int i = 0; i < length; ++i)
		{
			int c = ValueConverter.toInt(StringHelper.charCodeAt(s, i));
			String sc = StringHelper.substr(s, i, Integer.valueOf(1));
			if (i == 0
				&& (ValueConverter.areEqual(sc, decimalSeparator) || ValueConverter
					.areEqual(sc, thousandSeparator)))
			{
				isValidFormat = false;
				break;
			}

			if (i == 0 && CURRENCY_SYMBOLS.contains(sc))
			{
				nfs = new NumberFormatSpec();
				nfs.currencyMark = sc;
				nfs.isCurrency = true;
				nfs.isNegativeInRoundBrackets = isParenthesized_flag;
				continue;
			}

			if (TextUtils.isDigit(c)
				|| ValueConverter.areEqual(sc, decimalSeparator)
				|| ValueConverter.areEqual(sc, thousandSeparator))
			{
				// "05" is rejected, while "0.5" passes.
				if (i == 1 && ValueConverter.areEqual(integerPart, "0")
					&& !ValueConverter.areEqual(sc, decimalSeparator))
				{
					isValidFormat = false;
					break;
				}

				if (ValueConverter.areEqual(sc, decimalSeparator))
				{
					if (isDecimalPart)
					{
						isValidFormat = false;
						break;
					}
					else
					{
						isDecimalPart = true;
					}
				}
				else
				{
					// Grouping separators are dropped, so "1,234" with "," gives integerPart
					// "1234".
					if (!isDecimalPart)
					{
						if (ValueConverter.areEqual(sc, thousandSeparator))
							cell = 1;
						else
							integerPart += sc;
					}
					else
					{
						decimalPart += sc;
					}
				}
			}
			else
			{
				isValidFormat = false;
				break;
			}
		}

		if (ValueConverter.areEqual(decimalPart, ""))
		{
			// An integer spec needs valid text, digits and no currency mark, e.g. "1,234" gives
			// value "1234" with isInteger and isDefault set.
			if (isValidFormat && integerPart.length() > 0 && nfs == null)
			{
				nfs = new NumberFormatSpec();
				nfs.isInteger = true;
				nfs.value = integerPart;
				nfs.isDefault = true;
				nfs.isNegativeInRoundBrackets = isParenthesized_flag;
				return nfs;
			}

			isValidFormat = false;
		}

		if (isValidFormat)
		{
			if (nfs == null)
				nfs = new NumberFormatSpec();
			// The code always uses ',' and '.' whatever the input's separators, then one '0' per
			// decimal digit follows. For "$1,234.50" with "." and ",", formatCode becomes
			// "&quot;$&quot;##,#0.00" and value "1234.5".
			if (thousandSeparator != null)
				nfs.formatCode = "##,#0.";
			else
				nfs.formatCode = "0.";
			// The currency mark is wrapped in XML-escaped quotes, e.g. "&quot;$&quot;0.00".
			if (nfs.isCurrency)
				nfs.formatCode = "&quot;" + nfs.currencyMark + "&quot;"
					+ nfs.formatCode;
			nfs.isFloat = true;
			for (int i = 0, l = decimalPart.length(); i < l; ++i)
				nfs.formatCode += "0";

			nfs.value = joinDecimals(integerPart, decimalPart);
			// "(1.25)" with "." and null gives value "-1.25" and formatCode "0.00;(0.00)".
			if (isParenthesized_flag)
			{
				nfs.value = "-" + nfs.value;
				nfs.formatCode += ";(" + nfs.formatCode + ")";
			}

			// With a null thousandSeparator "1.25" counts as default, while "1.5" and any currency
			// input do not.
			if (decimalPart.length() == 2 && thousandSeparator == null
				&& !nfs.isCurrency)
				nfs.isDefault = true;
		}

		return nfs;
	}

	/**
	 * Keeps rest up to its last non-zero digit and omits the '.' if nothing remains: ("12", "500")
	 * gives "12.5", ("12", "00") gives "12".
	 */
	public static String joinDecimals(String integer, String rest)
	{
		String decimals = "";
		for (int i = 0, len = rest.length(); i < len; ++i)
			if (!ValueConverter.areEqual(
				StringHelper.substr(rest, len - 1 - i, Integer.valueOf(1)), "0"))
			{
				decimals = StringHelper.substr(rest, 0, Integer.valueOf(len - i));
				break;
			}

		if (decimals.length() > 0)
			return integer + "." + decimals;

		return integer;
	}

	public boolean isEqualTo(NumberFormatSpec nfs)
	{
		return true;
	}

	/**
	 * Strings go through toStr; boolean keys cast to Boolean first, so a non-Boolean value throws
	 * ClassCastException. The value is returned as given; null or unknown keys go to BaseObject.
	 */
	@Override
	public Object setProperty(String key, Object value, boolean has) {
		if (key != null)
		{
			switch (key)
			{
				case "ExcelFormatCode":
					formatCode = ValueConverter.toStr(value);
					return value;

				case "Value":
					this.value = ValueConverter.toStr(value);
					return value;

				case "IsNegativeInRoundBrackets":
					isNegativeInRoundBrackets = ValueConverter.toBool((Boolean)(Boolean)value);
					return value;

				case "IsFloat":
					isFloat = ValueConverter.toBool((Boolean)(Boolean)value);
					return value;

				case "IsInteger":
					isInteger = ValueConverter.toBool((Boolean)(Boolean)value);
					return value;

				case "IsDefault":
					isDefault = ValueConverter.toBool((Boolean)(Boolean)value);
					return value;

				case "IsCurrency":
					isCurrency = ValueConverter.toBool((Boolean)(Boolean)value);
					return value;

				case "CurrencyMark":
					currencyMark = ValueConverter.toStr(value);
					return value;

				case "DecimalSymbol":
					decimalSymbol = ValueConverter.toStr(value);
					return value;

				case "DigitGroupingSymbol":
					digitGroupingSymbol = ValueConverter.toStr(value);
					return value;

			}
		}

		return super.setProperty(key, value, has);
	}

	/**
	 * "isEqual" returns an invoker that invokeMethod routes to isEqualTo; the other keys return
	 * fields, booleans boxed.
	 */
	@Override
	public Object getProperty(String key, boolean field, boolean caseSensitive,
		boolean containerOnly)
	{
		if (key != null)
		{
			switch (key)
			{
				case "ExcelFormatCode":
					return formatCode;

				case "Value":
					return value;

				case "IsNegativeInRoundBrackets":
					return isNegativeInRoundBrackets;

				case "IsFloat":
					return isFloat;

				case "IsInteger":
					return isInteger;

				case "IsDefault":
					return isDefault;

				case "IsCurrency":
					return isCurrency;

				case "CurrencyMark":
					return currencyMark;

				case "DecimalSymbol":
					return decimalSymbol;

				case "DigitGroupingSymbol":
					return digitGroupingSymbol;

				case "isEqual":
					return new DynamicInvoker(this, "isEqual");
			}
		}

		return super.getProperty(key, field, caseSensitive, containerOnly);
	}

	@Override
	public Object invokeMethod(String methodName, Object[] arg)
	{
		if (methodName != null)
		{
			switch (methodName)
			{
				case "isEqual":
					return isEqualTo((NumberFormatSpec)(NumberFormatSpec)arg[0]);
			}
		}
		return super.invokeMethod(methodName, arg);
	}

	/**
	 * The ten keys both getProperty and setProperty handle, ahead of BaseObject's names; "isEqual"
	 * is not listed.
	 */
	@Override
	public void collectPropertyNames(ObjectList<String> names)
	{
		((ObjectList) names).push((Object)"Value");
		((ObjectList) names).push((Object)"IsNegativeInRoundBrackets");
		((ObjectList) names).push((Object)"IsDefault");
		((ObjectList) names).push((Object)"IsCurrency");
		((ObjectList) names).push((Object)"IsInteger");
		((ObjectList) names).push((Object)"IsFloat");
		((ObjectList) names).push((Object)"DigitGroupingSymbol");
		((ObjectList) names).push((Object)"DecimalSymbol");
		((ObjectList) names).push((Object)"CurrencyMark");
		((ObjectList) names).push((Object)"ExcelFormatCode");
		super.collectPropertyNames(names);
	}
}
