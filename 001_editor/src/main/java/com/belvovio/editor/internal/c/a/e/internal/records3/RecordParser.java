package com.belvovio.editor.internal.c.a.e.internal.records3;

import com.belvovio.editor.internal.metafile.enums.EmfPlusRecordType2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class RecordParser {

    public static boolean readRecord(BaseRecord record, Stream stream) {
        boolean res = true;

        BinaryReader2 reader = new BinaryReader2(stream);
        short flags = reader.readInt16();
        if (Enum.isDefinedValue(TypeHelper.typeOf(EmfPlusRecordType2.class), flags)) {
            record.setFlags(flags);
        } else {
            res = false;
        }

        record.setOption(reader.readInt16());
        record.setLength(reader.readInt32());
        record.setOffset(reader.readInt32());

        return res;
    }

    public abstract boolean parseRecords(BaseRecord[] records, Stream stream);
}
