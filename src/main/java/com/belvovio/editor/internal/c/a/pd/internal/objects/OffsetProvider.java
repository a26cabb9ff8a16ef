package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * The per-char offsets a string's text encoder produced while formatting it (PdfString's
 * PdfStringCache; PdfString.getLength counts them).
 */
public interface OffsetProvider {

    long[] getOffsets();
}
