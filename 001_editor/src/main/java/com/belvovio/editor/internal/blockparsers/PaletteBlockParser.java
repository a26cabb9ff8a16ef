package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ColumnsRecord;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.bundled.library.graphics.internal.types.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PaletteBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ColumnsRecord record = (ColumnsRecord) (new ColumnsRecord(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        Rectangle2[] colums = (Rectangle2[]) Array.asArray(Array.newArray(TypeConverter.typeOf(Rectangle2.class), record.getIndex()));

        if (record.isWide()) {
            for (int i = 0; i < colums.length; i++) {
                colums[i].setX(TypeConverter.extractBitField(reader.readByte(), 6));
                colums[i].setY(TypeConverter.extractBitField(reader.readByte(), 6));
                colums[i].setWidth(TypeConverter.extractBitField(reader.readByte(), 6));
                colums[i].setHeight(TypeConverter.extractBitField(reader.readByte(), 6));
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
