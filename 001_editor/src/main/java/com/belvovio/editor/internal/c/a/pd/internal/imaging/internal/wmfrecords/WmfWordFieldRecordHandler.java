/*
 * Handles a record whose read stores a rectangle, read through readReversedRectangle, on the
 * WmfWordFieldRecord, while its write emits that record's word field as one 32-bit integer. Both
 * methods require a WmfWordFieldRecord and throw ArgumentException for any other record type. The
 * record header passed to read is not used, so read consumes only the bytes readReversedRectangle
 * takes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfWordFieldRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfWordFieldRecordHandler extends RecordHandlerBase {
    /**
     * Read record from the reader
     */
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader,
            RecordHeader2 recordHeader) {
        // castOrNull yields null for another record type, which the check below reports with both
        // type names.
        WmfWordFieldRecord wordField = TypeHelper.castOrNull(imageRecord, WmfWordFieldRecord.class);
        if (wordField == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // The rectangle is read in the reader's reversed field order.
        wordField.setRectangle(imageStreamReader.readReversedRectangle());

    }

    /**
     * Write record to the writer
     */
    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
        WmfWordFieldRecord wordField = TypeHelper.castOrNull(imageRecord, WmfWordFieldRecord.class);
        if (wordField == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't write object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // Only the word field is written, as a 32-bit integer, whatever rectangle the record
        // holds.
        writer.writeInt32(wordField.getWordField());
    }
}
