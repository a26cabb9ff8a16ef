/*
 * Reads and writes a record that may or may not carry an embedded bitmap. read compares the size
 * in the record header with a length derived from its function code to decide whether a depth word
 * is present or a bitmap follows. write makes the same choice from whether the record holds a
 * payload, so records keep their layout only if payload presence matches what read chose. The
 * record must be an ExtendedRecord; anything else makes either method throw ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtendedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfStretchDibRecordHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader, RecordHeader2 recordHeader) {
        // Read StretchDibRecord
        ExtendedRecord ex = TypeHelper.castOrNull(imageRecord, ExtendedRecord.class);
        // castOrNull gives null for any other record type, which this check reports.
        if (ex == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // a record carrying a DIB is longer than the bare record
        boolean compatibilityModeEnabled = recordHeader.getSize() != (recordHeader.getFunction() >> 8) + 3;

        // The code and origin come first in both layouts.
        ex.setCode(imageStreamReader.readInt32());
        ex.setOrigin(imageStreamReader.readPointYX());

        // In the shorter layout a depth word sits between the origin and the column and row
        // counts, with no bitmap after.
        if (!compatibilityModeEnabled) {
            ex.setDepth(imageStreamReader.readInt16());
        }

        ex.setColumns(imageStreamReader.readInt16());
        ex.setRows(imageStreamReader.readInt16());
        ex.setExtent(imageStreamReader.readPointYX());

        // In the longer layout the bitmap follows the extent instead of a depth word coming before
        // the counts.
        if (compatibilityModeEnabled) {
            // Colour usage 2 makes readDibRecord store an empty data block when more than three
            // bytes separate header and bits.
            WmfDibUtil.readDibRecord(ex.getPayload(), imageStreamReader, 2, recordHeader.getSize());
        }
    }

    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
        ExtendedRecord ex = TypeHelper.castOrNull(imageRecord, ExtendedRecord.class);
        if (ex == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't write object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        writer.writeInt32(ex.getCode());
        writer.writePointYX(ex.getOrigin());
        // A record without a payload is written in the shorter layout, so the depth word is
        // included here.
        if (ex.getPayload() == null) {
            writer.writeInt16((short) ex.getDepth());
        }
        writer.writeInt16(ex.getColumns());
        writer.writeInt16(ex.getRows());
        writer.writePointYX(ex.getExtent());

        // A record with a payload gets the longer layout, with the bitmap after the extent and no
        // depth word.
        if (ex.getPayload() != null) {
            WmfDibUtil.writeDibRecord(ex.getPayload(), writer);
        }
    }
}
