/*
 * Decodes one extended header record by reading a fixed run of attribute, integer and float fields
 * in stream order. It then hands the partly filled record to ExtensionReader and stores that
 * result as the record's curve.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.conversion2.ShortConverter;
import com.belvovio.editor.internal.layout.model.Header;

public class ExtendedRecordReader {

    /**
     * Fields are read strictly in stream order. The flag bits and column count must be set before
     * the extension is read, because they decide how much it reads.
     */
    public static Header readExtendedRecord(BinaryReader2 reader) {
        Header extendedRecord = new Header();
        extendedRecord.setAttributes(IntReader.read(reader));
        // The int32 is widened with its sign, so 0xFFFFFFFF gives -1 rather than 4294967295.
        extendedRecord.setTimestamp((long) reader.readInt32());
        // Tag and kind are each stored as int32 in the stream but kept as short through
        // ShortConverter.
        extendedRecord.setTag(ShortConverter.toShort(reader.readInt32()));
        extendedRecord.setStride(reader.readInt32());
        extendedRecord.setRowCount(reader.readInt32());
        extendedRecord.setCount(reader.readInt32());
        extendedRecord.setKind(ShortConverter.toShort(reader.readInt32()));
        extendedRecord.setScale(reader.readFloat());
        extendedRecord.setOffset(reader.readInt32());
        extendedRecord.setRatio(reader.readFloat());
        extendedRecord.setOriginY(reader.readFloat());
        extendedRecord.setOriginX(reader.readFloat());
        extendedRecord.setVersion(reader.readInt32());
        extendedRecord.setFlagBits(reader.readInt32());
        extendedRecord.setColumnCount(reader.readInt32());

        // The extension reader gets the record itself, so it reads the fields set above rather
        // than taking them as arguments.
        ExtensionReader extensionReader = new ExtensionReader(extendedRecord);
        extendedRecord.setCurve(extensionReader.readExtension(reader));
        return extendedRecord;
    }
}
