/*
 * Writes an image record body as a GUID split into its four parts, then the flags and the raw
 * payload bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ImageRecord;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        ImageRecord imageRecord = (ImageRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        // The first GUID part is masked to unsigned 32 bits and the next two to unsigned 16 bits,
        // so negative values are not sign-extended.
        writer.write(imageRecord.getGuid().getData1() & 0xffffffffL);
        writer.write(imageRecord.getGuid().getData2() & 0xffff);
        writer.write(imageRecord.getGuid().getData3() & 0xffff);
        // The last part goes through a checked conversion to long before the unsigned 64-bit
        // write.
        writer.writeUnsignedLong(TypeHelper.toLongChecked(Long.valueOf(imageRecord.getGuid().getData4()), 12));
        writer.write(imageRecord.getFlags() & 0xffffffffL);
        writer.write(imageRecord.getPayload());
    }
}
