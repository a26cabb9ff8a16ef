/*
 * Declares what a chart data worksheet exposes: clearing, its owning workbook, row and column
 * counts, a name and index, adding cells, two separate memory streams (stream and buffer), and
 * loading from a seekable stream with a shared string list, blob manager and interruption token.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

interface ChartDataSheet {
    void clear();

    IChartDataWorkbook getWorkbook();

    int getRowCount();

    int getColumnCount();

    void setRowCount(int rowCount);

    com.belvovio.editor.internal.io2.MemoryStream2 getStream();

    void setStream(com.belvovio.editor.internal.io2.MemoryStream2 value);

    java.lang.String getName();

    void setText(java.lang.String name, boolean isChartDataSheet);

    int getIndex();

    void addCell(IChartDataCell cell);

    com.belvovio.editor.internal.io2.MemoryStream2 getBuffer();

    void setBuffer(com.belvovio.editor.internal.io2.MemoryStream2 value);

    /**
     * The caller supplies the string list and blob manager, so loading can resolve shared strings
     * and binary parts; the boolean result reports the load outcome.
     */
    boolean load(com.belvovio.editor.internal.io2.SeekableStream stream, List<java.lang.String> strings, com.belvovio.editor.internal.c.a.s.internal.blob.BlobManager blobManager, InterruptionToken interruptionToken);
}
