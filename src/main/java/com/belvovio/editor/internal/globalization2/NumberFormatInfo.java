/*
 * A plain record of one culture's number formatting data in public fields, created empty by the
 * CultureData constructor. The globalization3 NumberFormatInfo culture-id constructor copies each
 * field across and takes the three group-size arrays and nativeDigits by reference, so a later
 * write into one of those arrays here also shows in every instance built from this record.
 */
package com.belvovio.editor.internal.globalization2;

/**
 * The number-format fields of one culture, as read from its NumberFormat section; the public
 * globalization3.NumberFormatInfo copies them.
 */
public class NumberFormatInfo {
    public int currencyDecimalDigits;
    public String currencyDecimalSeparator;
    public String currencyGroupSeparator;
    public int[] currencyGroupSizes;
    public int currencyNegativePattern;
    public int currencyPositivePattern;
    public String currencySymbol;
    public String nanSymbol;
    public String negativeInfinitySymbol;
    public String negativeSign;
    public int numberDecimalDigits;
    public String numberDecimalSeparator;
    public String numberGroupSeparator;
    public int[] numberGroupSizes;
    public int numberNegativePattern;
    public int percentDecimalDigits;
    public String percentDecimalSeparator;
    public String percentGroupSeparator;
    public int[] percentGroupSizes;
    public int percentNegativePattern;
    public int percentPositivePattern;
    public String percentSymbol;
    public String perMilleSymbol;
    public String positiveInfinitySymbol;
    public String positiveSign;
    public String[] nativeDigits;
}
