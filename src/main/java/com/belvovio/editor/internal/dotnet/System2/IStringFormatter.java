/*
 * Contract for turning a value into text under a format string and a provider.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;

public interface IStringFormatter {
    String formatValue(String format, Object value, FormatProvider formatProvider);
}
