package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The big-endian converter of the layered-image code under the name these callers use; all members are ByteConverter2's.
 */
public class ByteConverter extends ByteConverter2 {

    protected ByteConverter() {
    }
}
