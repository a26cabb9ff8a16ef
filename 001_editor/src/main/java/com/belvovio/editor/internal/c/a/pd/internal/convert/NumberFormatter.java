package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class NumberFormatter
{

    public String positivePrefix = StringUtil.EMPTY;

    public String positiveSuffix = StringUtil.EMPTY;

    public String pattern;

    private NumberFormat2 numberFormat;

    /**
     * Shared scratch space: parseNumberPattern builds the translated pattern in it, and format()
     * clears it before building each output string.
     */
    private ManagedStringBuilder buffer = new ManagedStringBuilder();

    /**
     * sectionIndex is both the start position in format and the section selector: zero uses the
     * provider's NumberFormat2 itself, any other value works on a deep clone, so clearing its
     * negative sign leaves the provider unchanged.
     */
    int parseSection(int sectionIndex, String format, DecimalFormatDefinition formatProvider)
    {
        if (sectionIndex == 0)
        {
            numberFormat = formatProvider.getNumberFormat();
        }
        else
        {
            Object copy = formatProvider.getNumberFormat().deepClone();
            numberFormat = (copy instanceof NumberFormat2) ? (NumberFormat2) copy : null;
            // the negative sign of a later section is written in its prefix
            numberFormat.setNegativeSign(StringUtil.EMPTY);
        }

        int i = sectionIndex;

        // The prefix ends at the first zero digit, digit or first character of the currency
        // symbol; a currency symbol that ends it is passed to parseNumberPattern, whose last check
        // throws for it unless an earlier branch matched that character.
        while ((i < format.length()) && (format.charAt(i) != formatProvider.getZeroDigit()) && (format.charAt(i) != formatProvider.getDigit()) && (format.charAt(i) != formatProvider.getNumberFormat().getCurrencySymbol().charAt(0)))
        {
            i++;
        }

        positivePrefix = StringUtil.substring(format, sectionIndex, (i - sectionIndex));

        // No digit character was found, so the rest of format is all prefix and no number pattern
        // is parsed.
        if (i == format.length())
        {
            return i;
        }

        i = parseNumberPattern(i, format, formatProvider);

        int suffixIndex = i;

        while ((i < format.length()) && (format.charAt(i) != formatProvider.getZeroDigit()) && (format.charAt(i) != formatProvider.getDigit()) && (format.charAt(i) != formatProvider.getPatternSeparator()) && (format.charAt(i) != formatProvider.getNumberFormat()
                .getCurrencySymbol().charAt(0)))
        {
            i++;
        }

        positiveSuffix = StringUtil.substring(format, suffixIndex, (i - suffixIndex));

        return i;
    }

    /**
     * Reads digits and group separators, then zero digits and group separators, then an optional
     * decimal separator with zeros and digits, an optional exponent and one trailing percent or
     * per-mille sign. With '#', '0', ',' and '.' as the symbols, "#,##0.00" is copied as
     * "#,##0.00" and p stops just past the last zero.
     */
    private int parseNumberPattern(int i, String format, DecimalFormatDefinition formatProvider)
    {
        int p = i;

        while (p < format.length())
        {
            if (format.charAt(p) == formatProvider.getDigit())
            {
                buffer.append('#');
            }
            else if (format.charAt(p) == formatProvider.getNumberFormat().getNumberGroupSeparator().charAt(0))
            {
                buffer.append(',');
            }
            else
            {
                break;
            }

            p++;
        }

        while (p < format.length())
        {
            if (format.charAt(p) == formatProvider.getZeroDigit())
            {
                buffer.append('0');
            }
            else if (format.charAt(p) == formatProvider.getNumberFormat().getNumberGroupSeparator().charAt(0))
            {
                buffer.append(',');
            }
            else
            {
                break;
            }

            p++;
        }

        if (p < format.length())
        {
            if (format.charAt(p) == formatProvider.getNumberFormat().getNumberDecimalSeparator().charAt(0))
            {
                buffer.append('.');

                p++;
            }

            while ((p < format.length()) && (format.charAt(p) == formatProvider.getZeroDigit()))
            {
                p++;
                buffer.append('0');
            }

            while ((p < format.length()) && (format.charAt(p) == formatProvider.getDigit()))
            {
                p++;
                buffer.append('#');
            }
        }

        // An exponent needs 'E' directly followed by a zero digit: "0E00" appends "E0" and one
        // more '0'; a lone 'E' is left for the suffix.
        if ((p + 1 < format.length()) && (format.charAt(p) == 'E') && (format.charAt(p + 1) == formatProvider.getZeroDigit()))
        {
            p += 2;

            buffer.append("E0");

            while ((p < format.length()) && (format.charAt(p) == formatProvider.getZeroDigit()))
            {
                p++;
                buffer.append('0');
            }
        }

        if (p < format.length())
        {
            if (format.charAt(p) == numberFormat.getPercentSymbol().charAt(0))
            {
                buffer.append('%');
            }
            else if (format.charAt(p) == numberFormat.getPerMilleSymbol().charAt(0))
            {
                buffer.append('\u2030');
            }
            else if (format.charAt(p) == numberFormat.getCurrencySymbol().charAt(0))
            {
                throw new ArgumentException2("Currency symbol is not supported for number format pattern string.");
            }
            else
            {
                // Any other character is not consumed: this decrement cancels the increment below,
                // so p stays on it.
                p--;
            }

            p++;
        }

        pattern = buffer.toString();

        return p;
    }

    public String format(double value)
    {
        buffer.setLength(0);
        buffer.append(positivePrefix);
        buffer.append(DoubleHelper.format(value, pattern, numberFormat));
        buffer.append(positiveSuffix);
        return buffer.toString();
    }
}
