/*
 * Reads and writes a packed pair, a 32-bit index and a node whose form the index chooses. Index 0
 * is a ShapeRecord handled by RecordCodec and 1 an ExtendedRecord handled by TextStyleCodec.
 * BufferedPayloadCodec wraps this layout with a size prefix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ExtendedRecord;
import com.belvovio.editor.internal.pdf.model.IndexedNodeRef;
import com.belvovio.editor.internal.pdf.model.RecordBase;
import com.belvovio.editor.internal.pdf.model.ShapeRecord;

public final class TypedPayloadCodec {

    private TypedPayloadCodec() {
    }

    public static IndexedNodeRef readTyped(BinaryReader2 reader) {
        IndexedNodeRef typedPayload = new IndexedNodeRef();
        typedPayload.setParameters(PackedPairCodec.readPackedPair(reader));
        typedPayload.setIndex(reader.readInt32());

        RecordBase node = null;
        // Any other index reads nothing more and leaves the node null, so the bytes that follow
        // are left to the caller.
        switch (typedPayload.getIndex()) {
            case 0:
                node = RecordCodec.readRecord(reader);
                break;

            case 1:
                node = TextStyleCodec.read(reader);
                break;
        }
        typedPayload.setNode(node);

        return typedPayload;
    }

    public static void writeTyped(IndexedNodeRef typedPayload, BinaryWriter writer) {
        PackedPairCodec.writePackedPair(typedPayload.getParameters(), writer);
        writer.writeInt32(typedPayload.getIndex());
        // Any other index writes nothing after the index itself; for 0 and 1 the node is cast to
        // the class its codec expects.
        switch (typedPayload.getIndex()) {
            case 0:
                RecordCodec.writeRecord(TypeHelper.cast(typedPayload.getNode(), ShapeRecord.class), writer);
                break;

            case 1:
                TextStyleCodec.write(TypeHelper.cast(typedPayload.getNode(), ExtendedRecord.class), writer);
                break;
        }
    }
}
