package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The big-endian byte conversions under the name this code calls them by; all of them are ByteConverter2's.
 */
public class BigEndianWriter extends ByteConverter2 {

    protected BigEndianWriter() {
    }
}
