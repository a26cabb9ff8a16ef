/*
 * Declares formatting a value with a pattern and an optional format provider.
 */
package com.belvovio.editor.internal.c.a.e.system;

/**
 * The IFormattable interface
 */
public interface IFormattable {
    public String format(String format, IFormatProvider formatProvider);
}
