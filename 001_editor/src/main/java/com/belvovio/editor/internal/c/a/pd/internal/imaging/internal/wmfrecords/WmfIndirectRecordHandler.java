/*
 * Reads and writes a record whose body is a 16-bit type code followed by an object whose format
 * depends on that code. RecordObjectFactory maps the code to a RecordObjectWriter, which reads the
 * object body on input and writes it on output. read stores the code before asking the factory,
 * and write writes the code before the object, so both keep the code ahead of the body. A record
 * that is not a TextRecord makes either method throw ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfobjects.RecordObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfobjects.RecordObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WmfIndirectRecordHandler extends RecordHandlerBase {
    /**
     * Read record from the reader
     */
    @Override
    public void read(ImageRecord imageRecord, ImageStreamReader imageStreamReader, RecordHeader2 recordHeader) {
        // castOrNull yields null for any other record type, which the check below reports as an
        // ArgumentException.
        TextRecord textRecord = TypeHelper.castOrNull(imageRecord, TextRecord.class);
        if (textRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't read object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // The type code must be stored first because it selects which object reader parses the
        // rest of the record.
        textRecord.setType(imageStreamReader.readInt16());
        RecordObjectFactory.create(textRecord.getType());

        // The object reader gets the record header too, so it can size its read from the record
        // rather than from fixed lengths.
        textRecord.setObject(


                RecordObjectFactory.create(textRecord.getType()).read(
                        imageStreamReader,
                        recordHeader));

    }

    /**
     * Write record to the writer
     */
    @Override
    public void write(ImageRecord imageRecord, WmfWriter writer) {
        TextRecord textRecord = TypeHelper.castOrNull(imageRecord, TextRecord.class);
        if (textRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{ObjectExtensions.getType(this).getName(),
                    " don't write object ", ObjectExtensions.getType(imageRecord).getName()}));
        }

        // The object writer is chosen from the stored type code, so code and object must agree or
        // the body will not match the code written before it.
        RecordObjectWriter objectWriter = RecordObjectFactory.create(textRecord.getType());
        // The code is narrowed to 16 bits, the width read uses.
        writer.writeInt16((short) textRecord.getType());
        // The body follows the code directly, in the order read expects.
        objectWriter.write(textRecord.getObject(), writer);

    }
}
