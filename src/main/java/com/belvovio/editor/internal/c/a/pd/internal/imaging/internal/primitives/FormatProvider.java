package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

/**
 * The culture-specific formatting information (.NET IFormatProvider) that text writers and number
 * helpers of this engine carry and hand on.
 */
public interface FormatProvider {
}
