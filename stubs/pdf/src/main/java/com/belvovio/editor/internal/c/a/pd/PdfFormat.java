// Stand-in for the PDF library's PDF format enum (PdfFormat): the constants its callers name.
package com.belvovio.editor.internal.c.a.pd;

public enum PdfFormat {
    PDF_A_1A,
    PDF_A_1B,
    PDF_A_2A,
    PDF_A_2B,
    PDF_A_3A,
    PDF_A_3B,
    PDF_A_3U,
    ZUGFeRD,
    v_1_7
}
