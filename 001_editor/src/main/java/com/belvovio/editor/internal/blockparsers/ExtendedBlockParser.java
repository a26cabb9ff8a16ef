/*
 * Decodes a HeaderRecord field by field in a fixed order: four byte-sized fields, three shorts,
 * two more byte fields, then an affine matrix read by ValueReader. An enabled record also carries
 * a trailing bitmap. The read order mirrors the stream layout, so moving any setter call shifts
 * every field after it.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.HeaderRecord;
import com.belvovio.editor.internal.binary.records.BitmapRecordReader;
import com.belvovio.editor.internal.binary.records.ValueReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ExtendedBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        HeaderRecord record = (HeaderRecord) (new HeaderRecord(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        // Each single-byte field passes through TypeConverter.to_byte_bits with the same second
        // argument before it is stored.
        record.setKind(TypeConverter.to_byte_bits(reader.readByte(), 6));
        record.setLevel(TypeConverter.to_byte_bits(reader.readByte(), 6));
        record.setMode(TypeConverter.to_byte_bits(reader.readByte(), 6));
        record.setAlign(TypeConverter.to_byte_bits(reader.readByte(), 6));
        record.setLeft(reader.readShort());
        record.setTop(reader.readShort());
        record.setRight(reader.readShort());
        record.setExtra(TypeConverter.to_byte_bits(reader.readByte(), 6));
        record.setMarker(TypeConverter.to_byte_bits(reader.readByte(), 6));
        record.setStyle(ValueReader.readAffineMatrix(reader));
        // The bitmap is read only for enabled records; for the others the stream is left just
        // after the matrix.
        if (record.isEnabled()) {
            record.setFill(BitmapRecordReader.readBitmap(reader));
        }
        records[0] = record;
        return true;
    }
}
