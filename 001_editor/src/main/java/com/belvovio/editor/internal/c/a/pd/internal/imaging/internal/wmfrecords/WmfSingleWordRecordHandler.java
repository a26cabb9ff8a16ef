/*
 * Handles a record whose read stores a point, read with readPointYX, and whose write emits the
 * record's word value as one unsigned 16-bit integer. Both methods first require a
 * WmfSingleWordRecord and throw ArgumentException for any other record type. The record header
 * passed to read is not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfSingleWordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfSingleWordRecordHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader,
            RecordHeader2 recordHeader) {
        // Another record type yields null here and leads to an ArgumentException naming the
        // handler and record types.
        WmfSingleWordRecord singleWord = TypeHelper.castOrNull(imageRecord, WmfSingleWordRecord.class);
        if (singleWord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // readPointYX takes the vertical coordinate first, then the horizontal one.
        singleWord.setPoint(imageStreamReader.readPointYX());

    }

    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
        WmfSingleWordRecord singleWord = TypeHelper.castOrNull(imageRecord, WmfSingleWordRecord.class);
        if (singleWord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't write object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // Only the word value is written, a single unsigned 16-bit integer, whatever point the
        // record holds.
        writer.writeUInt16(singleWord.getWord());
    }
}
