/*
 * Reads an int count, then hands it to the shared record array reader to read that many runs.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.codec.RecordArrayReader;
import com.belvovio.editor.internal.c.a.e.internal.state.RunCollection2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class RunCollectionReader {

    public static RunCollection2 readRunCollection(BinaryReader2 reader) {
        RunCollection2 result = new RunCollection2();
        // The count must be set first because the runs read takes it from the result.
        result.setCount(reader.readInt());
        result.setRuns(RecordArrayReader.readItems(result.getCount(), reader));
        return result;
    }

}
