/*
 * Handles records that carry no body: read and write do nothing, make no type check and neither
 * consume nor emit any bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfNoOpRecordHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader,
            RecordHeader2 recordHeader) {

    }

    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
    }
}
