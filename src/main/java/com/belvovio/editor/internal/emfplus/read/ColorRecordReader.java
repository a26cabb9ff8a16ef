/*
 * Reads four fixed 256-byte blocks in order from the source into a ByteBlocks, assigning them to
 * blocks A, B, C and D as they arrive, so each call consumes 1024 bytes.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteBlocks;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ColorRecordReader {
    public static ByteBlocks readColorRecord(BinaryReader2 source) {
        ByteBlocks colorRecord = new ByteBlocks();
        colorRecord.setBlockA(source.readBytes(256));
        colorRecord.setBlockB(source.readBytes(256));
        colorRecord.setBlockC(source.readBytes(256));
        colorRecord.setBlockD(source.readBytes(256));
        return colorRecord;
    }
}
