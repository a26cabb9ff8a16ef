package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The subroutines (Subrs) of a Type 1 private dictionary, by index; callsubr runs them.
 */
class PdfMatrix {
    /**
     * Starts as an empty array rather than null, so reading length needs no null check.
     */
    public SubrBody[] subrs = new SubrBody[0];
}
