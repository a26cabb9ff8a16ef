/*
 * Reads and writes a tagged value: a 32-bit index followed by a body whose form the index selects.
 * Indexes 1 to 5 hold a pair of further tagged values through PairCodec, which calls back into
 * this class, so values can nest. Two large indexes hold a stream reference or a rectangle. Any
 * other index has no body and reads back with a null value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.BlendMode2;
import com.belvovio.editor.internal.pdf.model.ContentStreamRef;
import com.belvovio.editor.internal.pdf.model.IndexedValue;
import com.belvovio.editor.internal.pdf.model.MatrixHolder;
import com.belvovio.editor.internal.pdf.model.PdfValueBase;

/**
 * Codec responsible for reading and writting indexed values
 */
public final class ObjectCodec {

    private ObjectCodec() {
    }

    /*
     * Deserialize tagged data from buffer
     */
    public static IndexedValue readObject(BinaryReader2 reader) {
        com.belvovio.editor.internal.pdf.model.IndexedValue record = new com.belvovio.editor.internal.pdf.model.IndexedValue();
        record.setIndex(reader.readInt32());
        PdfValueBase value = null;
        // The index alone decides what follows. An unknown index reads nothing more, so the stream
        // must hold no body for it.
        switch(record.getIndex()) {
            case 1:
                // The pair's mode is the index minus one, so index 1 gives mode 0 and index 5
                // gives mode 4.
                value = PairCodec.readPair(0, reader);
                break;

            case 2:
                value = PairCodec.readPair(1, reader);
                break;

            case 3:
                value = PairCodec.readPair(2, reader);
                break;

            case 4:
                value = PairCodec.readPair(3, reader);
                break;

            case 5:
                value = PairCodec.readPair(4, reader);
                break;

            case 268435457:
                value = ReferenceCodec.readReference(reader);
                break;

            case 268435456:
                // The rectangle is read by RectangleCodec as four floats and stored as the
                // MatrixHolder's matrix.
                value = new MatrixHolder();
                ((MatrixHolder) value).setMatrix(RectangleCodec.readRectangle(reader));
                break;

        }
        
        record.setValue(value);
        return record;
    }

    /*
     * Serializes tagged data to the buffer
     */
    public static void writeObject(IndexedValue value, BinaryWriter writer) {
        // The stored index is written unchanged and selects the body, so it must match the value's
        // type: indexes 1 to 5 need a BlendMode2, and the two large ones a ContentStreamRef or a
        // MatrixHolder.
        writer.writeInt32(value.getIndex());
        switch(value.getIndex()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // All five pair indexes write the same body; the mode is not written, because the
                // index already carries it.
                PairCodec.writePair(TypeHelper.<BlendMode2>cast(value.getValue(), BlendMode2.class), writer);
                break;

            case 268435457:
                ReferenceCodec.writeReference(TypeHelper.<ContentStreamRef>cast(value.getValue(), ContentStreamRef.class), writer);
                break;

            case 268435456:
                RectangleCodec.writeRectangle(TypeHelper.<MatrixHolder>cast(value.getValue(), MatrixHolder.class).getMatrix(), writer);
                break;

        }
    }

}
