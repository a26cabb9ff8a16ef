package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.RunTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class PropertyValueUtils {

    public static RunTable readRunTable(BinaryReader2 reader) {
        RunTable result = new RunTable();
        result.setCount(reader.readInt());
        if (result.getCount() > 0) {
            result.setRuns(SizeReader.readPointArray(result.getCount(), reader));
        }

        return result;
    }

}
