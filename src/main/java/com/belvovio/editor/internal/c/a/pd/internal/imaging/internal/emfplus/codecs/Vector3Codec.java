/*
 * Reads an IndexTriple as three consecutive 32-bit integers assigned to index, count and stride in
 * that order; the class has no write method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.IndexTriple;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public final class Vector3Codec {

    private Vector3Codec() {
    }

    public static IndexTriple read(BinaryReader2 reader) {

        IndexTriple vector = new IndexTriple();
        vector.setIndex(reader.readInt32());
        vector.setCount(reader.readInt32());
        vector.setStride(reader.readInt32());
        return vector;
    }
}
