// Stand-in for the PDF library's XPS load options (XpsLoadOptions).
package com.belvovio.editor.internal.c.a.pd;

/**
 * Asks a Document to load XPS input. The PDFBox stand-in of ADocument reads PDF only.
 */
public class XpsLoadOptions extends LoadOptions {
}
