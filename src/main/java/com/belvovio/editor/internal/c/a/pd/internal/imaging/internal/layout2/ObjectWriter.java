package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Writes the payload of one record; the record writer adds the header and the padding.
 */
public interface ObjectWriter<T> {
    /**
     * Writes the payload of {@code source}. Sets {@code context.status} to 1 on an error, or to 2
     * when the record is to be skipped.
     */
    void configure(T source, BinaryWriter writer, WriteContext context);
}
