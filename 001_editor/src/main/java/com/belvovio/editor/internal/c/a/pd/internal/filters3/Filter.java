package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Base class for all other filters
 */
public abstract class Filter {
    /**
     * Writes filter and decode parameters entries to a PDF document
     *
     * @param writer The {@link PdfWriter} object.
     */
    public abstract void writeFilterEntries(PdfWriter writer);

    /**
     * Wraps the given stream into the filter stream
     *
     * @param encoded Stream to wrap
     * @return Filter stream
     */
    public abstract Stream decodeStream(Stream encoded);
}
