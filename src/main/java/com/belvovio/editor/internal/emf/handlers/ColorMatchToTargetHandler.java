/*
 * Reads and writes a record body of four ints followed by a byte block whose length is the sum of
 * the two size fields. readRecord keeps the block as one undivided array on an
 * EmfColorMatchToTargetW and replaces record[0]. writeRecord writes the four ints as stored and
 * then the block, without recomputing the sizes from it.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfColorMatchToTargetW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorMatchToTargetHandler extends EmfRecordHandler {
    public ColorMatchToTargetHandler() {
    }

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState plusState) {
        EmfColorMatchToTargetW colorMatchToTarget = new EmfColorMatchToTargetW(record[0]);
        colorMatchToTarget.setDwAction(reader.readInt());
        colorMatchToTarget.setDwFlags(reader.readInt());
        colorMatchToTarget.setCbName(reader.readInt());
        colorMatchToTarget.setCbData(reader.readInt());
        // The name and data parts are read together. A cbName of 8 and a cbData of 16 give one
        // 24-byte array, with the name part in the first 8 bytes.
        int dataLength = colorMatchToTarget.getCbName() + colorMatchToTarget.getCbData();
        // With a total of zero or less, nothing more is read and the data field stays unset.
        if (dataLength > 0) {
            colorMatchToTarget.setData(reader.readBytes(dataLength));
        }

        record[0] = colorMatchToTarget;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfColorMatchToTargetW colorMatchToTarget = TypeHelper.cast(record, EmfColorMatchToTargetW.class);
        writer.writeInt(colorMatchToTarget.getDwAction());
        writer.writeInt(colorMatchToTarget.getDwFlags());
        writer.writeInt(colorMatchToTarget.getCbName());
        // The size fields come from the stored values, so they must agree with the data array's
        // length for the written record to be consistent.
        writer.writeInt(colorMatchToTarget.getCbData());

        // A null or empty array writes no bytes after the four ints.
        if (colorMatchToTarget.getData() != null && colorMatchToTarget.getData().length > 0) {
            writer.write(colorMatchToTarget.getData(), 0, colorMatchToTarget.getData().length);
        }
    }
}
