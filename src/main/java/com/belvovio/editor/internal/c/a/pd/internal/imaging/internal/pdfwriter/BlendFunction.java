package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

/**
 * A function written as a PostScript calculator program (PDF function type 4).
 */
interface BlendFunction
{
    String toPostScript();
}
