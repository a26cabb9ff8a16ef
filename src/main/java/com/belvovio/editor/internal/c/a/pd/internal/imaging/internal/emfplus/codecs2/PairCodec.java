/*
 * Reads and writes a pair as two tagged values, one after the other, through ObjectCodec, with no
 * header of its own; the mode is not part of the bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.BlendMode2;

/**
 * Implements codec for binary pairs.
 */
public final class PairCodec {
    private PairCodec() {
    }
    
    /*
     * Deserializes mode pair from the buffer
     */
    public static BlendMode2 readPair(int tag, BinaryReader2 reader) {
        BlendMode2 pair = new com.belvovio.editor.internal.pdf.model.BlendMode2();
        pair.setFirst(ObjectCodec.readObject(reader));
        pair.setSecond(ObjectCodec.readObject(reader));
        // The mode comes from the caller; ObjectCodec passes its index minus one.
        pair.setMode(tag);
        return pair;
    }

    /*
     * Serializes mode pair to the buffer
     */
    public static void writePair(BlendMode2 pair, BinaryWriter writer) {
        // Only the two values are written. ObjectCodec writes the enclosing index, so the index
        // must agree with the mode for the pair to read back the same.
        ObjectCodec.writeObject(pair.getFirst(), writer);
        ObjectCodec.writeObject(pair.getSecond(), writer);
    }
    
}
