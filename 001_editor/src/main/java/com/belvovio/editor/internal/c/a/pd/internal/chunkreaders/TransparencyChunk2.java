/*
 * Parses the body of the chunk whose type code getType returns, choosing the result type from the
 * body length that the base reader holds in chunkLength. Lengths of 1, 2 and 6 each produce a
 * different writer object, and any other length throws InvalidDataException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.pd.internal.chunkwriters.ChunkValueWriter;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ColorHeaderChunk;
import com.belvovio.editor.internal.c.a.pd.internal.png4.ValueChunk;
import com.belvovio.editor.internal.c.a.pd.internal.chunkwriters.ValueChunk16;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TransparencyChunk2 extends ChunkReader {
    @Override
    public int getType() {
        return 0x624B4744; // "bKGD"
    }

    @Override
    protected ChunkWriter parseBody(BigEndianStream stream) {
        ChunkValueWriter chunkHeaderReader;
        // Switching on the declared body length means a body of any other size is rejected before
        // anything is read from it.
        switch (this.chunkLength) {
            case 1:
                chunkHeaderReader = new ValueChunk();
                ((ValueChunk) chunkHeaderReader).setValue(stream.readByte());
                break;
            case 2:
                chunkHeaderReader = new ValueChunk16();
                ((ValueChunk16) chunkHeaderReader).setValue(stream.readUInt8());
                break;
            case 6:
                // The first value lands in bits 16 and up, the second in bits 8 to 15 and the
                // third in the low byte, so 0x12, 0x34 and 0x56 give 0x123456.
                chunkHeaderReader = new ColorHeaderChunk();
                // three components packed into one value
                int value = (TypeHelper.toSigned(stream.readUInt8(), 8) << 16) + (TypeHelper.toUnsigned(stream.readUInt8(), 8) << 8)
                        + TypeHelper.toUnsigned(stream.readUInt8(), 8);
                ((ColorHeaderChunk) chunkHeaderReader).setValue(value);
                break;
            default:
                throw new InvalidDataException("Corrupt chunk.");
        }
        return chunkHeaderReader;
    }
}
