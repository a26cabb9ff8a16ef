/*
 * Formats an integer counter value as text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

public interface NumberFormatter {
    String format(int value);
}
