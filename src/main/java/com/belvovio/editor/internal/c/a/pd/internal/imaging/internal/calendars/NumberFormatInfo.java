package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number symbols of one culture (.NET NumberFormatInfo) that the number helpers parse and
 * format with: the invariant culture, or the one of the current locale.
 */
public final class NumberFormatInfo implements FormatProvider {
    private static final NumberFormatInfo INVARIANT = new NumberFormatInfo(Locale.ROOT);

    public final String negativeSign;
    public final String numberDecimalSeparator;
    public final String numberGroupSeparator;
    public final String nanSymbol;
    public final String positiveInfinitySymbol;
    public final String negativeInfinitySymbol;
    public final String percentSymbol;
    public final String perMilleSymbol;

    private NumberFormatInfo(Locale locale) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        boolean invariant = locale == Locale.ROOT;
        // The invariant culture uses the .NET spellings, not the JDK's root-locale ones.
        negativeSign = String.valueOf(symbols.getMinusSign());
        numberDecimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        numberGroupSeparator = String.valueOf(symbols.getGroupingSeparator());
        nanSymbol = invariant ? "NaN" : symbols.getNaN();
        positiveInfinitySymbol = invariant ? "Infinity" : symbols.getInfinity();
        negativeInfinitySymbol = invariant ? "-Infinity" : negativeSign + symbols.getInfinity();
        percentSymbol = String.valueOf(symbols.getPercent());
        perMilleSymbol = String.valueOf(symbols.getPerMill());
    }

    public static NumberFormatInfo getInvariantInfo() {
        return INVARIANT;
    }

    public static NumberFormatInfo getCurrentInfo() {
        return new NumberFormatInfo(Locale.getDefault(Locale.Category.FORMAT));
    }

    /** The default instance: the current culture's (as getInstance with no provider). */
    public static NumberFormatInfo getInstance() {
        return getCurrentInfo();
    }

    /** Same as getCurrentInfo; the name some callers use. */
    public static NumberFormatInfo getCurrent() {
        return getCurrentInfo();
    }

    /**
     * The provider itself when it is a NumberFormatInfo, else the current culture's.
     */
    public static NumberFormatInfo getInstance(FormatProvider provider) {
        if (provider instanceof NumberFormatInfo) {
            return (NumberFormatInfo) provider;
        }
        return getCurrentInfo();
    }

    /** Same as getInstance(provider); the name some callers use. */
    public static NumberFormatInfo fromProvider(FormatProvider provider) {
        return getInstance(provider);
    }
}
