/*
 * Callback that writes destination output from the named and page-index destination maps it is
 * handed.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public interface PdfDestinationWriter
{
    void writeDestinations(PdfDictionaryWriter writer,
                           IGenericDictionary<String, PdfDestination> namedDestinations,
                           IGenericDictionary<String, PdfDestination> pageDestinations);
}
