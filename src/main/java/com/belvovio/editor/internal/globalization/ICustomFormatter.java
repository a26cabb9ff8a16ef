/*
 * Contract for a formatter that renders an argument using a format string and a provider.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public interface ICustomFormatter
{
    String format(String format, Object arg, IFormatProvider formatProvider);
}
