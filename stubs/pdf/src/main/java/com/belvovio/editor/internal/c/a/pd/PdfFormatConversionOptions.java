// Stand-in for the PDF library's PDF/A conversion options (PdfFormatConversionOptions); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class PdfFormatConversionOptions {
}
