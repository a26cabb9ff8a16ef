// Stand-in for the PDF library's writer of a PDF/A conversion log (ElementWriter); no member is called yet.
package com.belvovio.editor.internal.c.a.pd.internal.convert;

public class ElementWriter {
}
