/*
 * Reads and writes a pen as a version, an int32 type, its pen data and then a brush, in the same
 * order on both sides. The brush comes last, so on read it is given whatever bytes of the record
 * remain.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPen;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class EmfPlusPenCodec {

    private EmfPlusPenCodec() {
    }

    public static EmfPlusPen readPen(int size, BinaryReader2 reader) {
        EmfPlusPen pen = new EmfPlusPen();
        long start = reader.getStream().getPosition();
        pen.setVersion(GraphicsVersionCodec.read(reader));
        pen.setType(reader.readInt32());
        pen.setPenData(EmfPlusPenDataCodec.readPenData(reader));
        // The brush length is size minus the bytes consumed since start. For example, size 60 with
        // 28 bytes already read leaves 32 for the brush.
        pen.setBrushObject(BrushSerializer.readBrush(size - (int) (reader.getStream().getPosition() - start), reader));
        return pen;
    }

    public static void writePen(
        EmfPlusPen pen,
        BinaryWriter writer,
        Counter2 offsetCounter) {
        // offsetCounter is only passed on to the brush serializer.
        GraphicsVersionCodec.write(pen.getVersion(), writer);
        writer.writeInt32(pen.getType());
        EmfPlusPenDataCodec.writePenData(pen.getPenData(), writer);
        BrushSerializer.writeBrush(pen.getBrushObject(), writer, offsetCounter);
    }
}
