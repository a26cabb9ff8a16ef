/*
 * Reads the body of a color space creation record and writes none. readRecord stores the handle
 * index, a LogColorSpaceW parsed by ColorSpaceReader, the flags and an optional block of cbData
 * bytes, then replaces record[0].
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateColorSpaceW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorSpaceReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class CreateColorSpaceHandler extends EmfRecordHandler {
    public CreateColorSpaceHandler() {
    }

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState plusState) {
        EmfCreateColorSpaceW colorSpace = new EmfCreateColorSpaceW(record[0]);
        colorSpace.setIhCS(reader.readInt());
        colorSpace.setLcs(ColorSpaceReader.readLogColorSpaceW(reader));
        colorSpace.setDwFlags(reader.readInt());
        colorSpace.setCbData(reader.readInt());
        // With a cbData of zero or less, the data field stays unset and nothing more is read.
        if (colorSpace.getCbData() > 0) {
            colorSpace.setData(reader.readBytes(colorSpace.getCbData()));
        }

        record[0] = colorSpace;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        // Writes no bytes at all. It only sets counter.count to 2, the same value the comment
        // handler sets for comment kinds it does not write.
        counter.count = 2;
    }
}
