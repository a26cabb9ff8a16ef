package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// SVG &lt;number&gt; type parsing utility.
/// </summary>
public class SvgNumber {
    /// <summary>
    /// Parses number from string.
    /// </summary>
    /// <param name="value">Number to parse.</param>
    public static float parse(String value) {
        return parseOrDefault(value, 0f);
    }

    /// <summary>
    /// Parses number from string.
    /// </summary>
    /// <param name="value">Number to parse.</param>
    /// <param name="defaultValue">Default value to catch the parse error.</param>
    public static float parseOrDefault(String value, float defaultValue) {
        try {
            return StringHelper.isNullOrEmpty(value) ? defaultValue : Single.parse(value, BindingContext.getFormatProvider());
        } catch (java.lang.RuntimeException ex) {
            if (!SvgSettings.swallowErrors) {
                throw ex;
            }
        }

        return defaultValue;
    }

    /// <summary>
    /// Formats number to string.
    /// </summary>
    /// <param name="value">Number to format.</param>
    public static String format(float value) {
        return SingleUtils.formatWithProvider(
                value,
                BindingContext.getFormatProvider());
    }
}
