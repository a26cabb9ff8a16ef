/*
 * Handles a record whose read stores a rectangle, read through readReversedRectangle, on the
 * WmfDwordRecord, while its write emits that record's dword value as one 32-bit integer. Both
 * methods first check that the record is a WmfDwordRecord and throw ArgumentException otherwise.
 * The record header passed to read is not used, so read consumes only the bytes
 * readReversedRectangle takes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfDwordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfDwordRecordHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader,
            RecordHeader2 recordHeader) {
        // A record of another type yields null here and leads to an ArgumentException naming the
        // handler and record types.
        WmfDwordRecord dword = TypeHelper.castOrNull(imageRecord, WmfDwordRecord.class);
        if (dword == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // The rectangle comes from the stream in the reader's reversed field order.
        dword.setRectangle(imageStreamReader.readReversedRectangle());

    }

    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
        WmfDwordRecord dword = TypeHelper.castOrNull(imageRecord, WmfDwordRecord.class);
        if (dword == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't write object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // Only the dword value is written, so the written body is four bytes regardless of the
        // rectangle held.
        writer.writeInt32(dword.getDword());
    }
}
