/*
 * Reads a text record into a new StringBlock made from r[0]. It takes three integers, a rectangle,
 * a string whose length comes from the third integer, and then a trailing byte array. The block
 * replaces r[0] and true is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.StringBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadSequenceOperation extends EmfPlusRecordHandler {

    public ReadSequenceOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        StringBlock target = new StringBlock(r[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // The start position is saved so the bytes already consumed can be measured when sizing
        // the trailing payload below.
        long rawPosition = stream.getPosition();
        target.setKind(binaryReader.readInt32());
        target.setTextOffset(binaryReader.readInt32());
        target.setLength(binaryReader.readInt32());
        target.copyExtentInto(RectangleReader.read(binaryReader).copy());
        target.setText(BinaryArrayReader.readString(target.getLength(), binaryReader));
        // The payload size is getOffset() minus the bytes read since rawPosition. For example, if
        // getOffset() is 60 and 44 bytes have been read, 16 bytes are taken.
        target.setPayload(binaryReader.readByteArray(target.getOffset() - (int)(stream.getPosition() - rawPosition)));
        r[0] = target;
        return true;
    }
}
