package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * A custom formatter (.NET ICustomFormatter) in this package's provider dialect: a provider whose
 * getFormat returns it for the ICustomFormatter type formats each argument itself.
 */
public interface ICustomFormatter {

    /**
     * Formats arg with the given format string and provider.
     */
    String format(String format, Object arg, IFormatProvider2 formatProvider);
}
