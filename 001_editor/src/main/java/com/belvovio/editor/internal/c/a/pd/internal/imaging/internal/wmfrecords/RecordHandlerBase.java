package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

/**
 * Reads the body of one metafile record into its record object and writes it back. A handler is
 * built per record type by TypeHandlerRegistry; WmfWriter writes the record header around write.
 */
public abstract class RecordHandlerBase {
    public abstract void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header);

    public abstract void write(ImageRecord record, WmfWriter writer);
}
