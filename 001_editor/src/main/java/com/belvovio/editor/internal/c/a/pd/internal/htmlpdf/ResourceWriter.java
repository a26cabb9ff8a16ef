/*
 * Contract for objects that write themselves after resolving links against named and indexed
 * destination maps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;

public interface ResourceWriter {
    void writeResources(PdfWriter writer, DestinationMap namedDestinations, DestinationMap indexedDestinations);
}
