/*
 * Converts attribute strings to doubles and back. Percent strings become fractions and plain
 * numbers are divided by 100000. formatLength reverses either form, and a pair of helpers converts
 * to and from a coarser integer unit.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class PercentParser {
    /**
     * Optional minus sign, digits, optional fraction part, then a percent sign; "12.5%" and "-3%"
     * fit, "12.%" does not.
     */
    private static RegexPattern percentPattern = new RegexPattern("-?[0-9]+(\\.[0-9]+)?%", 0);

    private static double parsePercent(String value, double defaultValue) {
        if (!isPercentValue(value)) {
            return defaultValue;
        } else {
            String valueWithoutPercent = value.substring(0, value.length() - 1);
            return NumberFormatter.parseDouble(valueWithoutPercent) / 100.0D;
        }
    }

    private static boolean isPercentValue(String value) {
        if (StringUtils.hasText(value) && percentPattern.isMatch(value)) {
            return true;
        }
        return false;
    }

    /**
     * "50%" gives 0.5 and also calls normalizeLevel on non-null settings. "250000" gives 2.5, and
     * a string that is neither falls back to defaultResult.
     */
    static double parseValue(String value, double defaultResult, ComplianceSettings settings) {
        if (isPercentValue(value)) {
            if (settings != null) {
                settings.normalizeLevel();
            }

            return parsePercent(value, defaultResult);
        } else {
            return parseNumber(value, defaultResult);
        }
    }

    static double parseValueOrZero(String value, ComplianceSettings settings) {
        return parseValue(value, 0.0D, settings);
    }

    private static String formatPercent(double value) {
        double percentValue = value * 100.0D;
        return NumberFormatter.format(percentValue) + "%";
    }

    /**
     * 0.25 as percent formats 25 with a percent sign; otherwise 2.5 becomes 250000, formatted with
     * no decimals.
     */
    static String formatLength(double value, boolean asPercent) {
        if (asPercent) {
            return formatPercent(value);
        }
        double scaled = scaleLength(value);
        return NumberFormatter.formatFixed(scaled, 0);
    }

    static double unscaleLength(double value) {
        return value / 100000.0D;
    }

    private static double parseNumber(String value, double defaultResult) {
        double result;
        if (!Double.isNaN(result = NumberFormatter.parseDoubleOrNaN(value))) {
            return unscaleLength(result);
        }

        return defaultResult;
    }

    static double scaleLength(double value) {
        return value * 100000.0D;
    }

    /**
     * Divides by 100 and rounds, so 1234 gives 12; fromIntUnits gives 1200 back, losing the
     * remainder.
     */
    static int toIntUnits(double value) {
        return MapUtil.round(value * 10.0D / 1000.0D);
    }

    static double fromIntUnits(double value) {
        return value * 1000.0D / 10.0D;
    }

    static double roundValue(double value) {
        return MathUtil.round(value, 5, 1);
    }
}
