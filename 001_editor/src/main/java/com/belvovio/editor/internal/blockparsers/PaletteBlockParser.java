/*
 * Builds a ColumnsRecord holding an array of Rectangle2 whose length comes from the record's
 * getIndex value, not from the stream. Each rectangle takes four values: x, y, width and height. A
 * wide record reads them as bytes through TypeConverter.to_byte_bits, any other record as shorts.
 * The filled array is attached before records[0] is replaced.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ColumnsRecord;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PaletteBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ColumnsRecord record = (ColumnsRecord) (new ColumnsRecord(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        // The array is created through Array.newArray with Rectangle2's runtime type; a count of 0
        // leaves both loops empty, so nothing is read.
        Rectangle2[] colums = (Rectangle2[]) Array.asArray(Array.newArray(TypeHelper.typeOf(Rectangle2.class), record.getIndex()));

        // Wide records use one byte per field, so each rectangle costs 4 bytes, while shorts make
        // it 8; for example, 3 columns read 12 or 24 bytes.
        if (record.isWide()) {
            for (int i = 0; i < colums.length; i++) {
                colums[i].setX(TypeConverter.to_byte_bits(reader.readByte(), 6));
                colums[i].setY(TypeConverter.to_byte_bits(reader.readByte(), 6));
                colums[i].setWidth(TypeConverter.to_byte_bits(reader.readByte(), 6));
                colums[i].setHeight(TypeConverter.to_byte_bits(reader.readByte(), 6));
            }
        } else {
            for (int i = 0; i < colums.length; i++) {
                colums[i].setX(reader.readShort());
                colums[i].setY(reader.readShort());
                colums[i].setWidth(reader.readShort());
                colums[i].setHeight(reader.readShort());
            }
        }

        record.setColumns(colums);
        records[0] = record;
        return true;
    }
}
