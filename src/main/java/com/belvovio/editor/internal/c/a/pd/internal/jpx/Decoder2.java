/*
 * Per-block decoding state: bit counters, block and code counts, a state code, and references to a
 * BigEndianBuffer, RangeDecoder and ByteBuffer2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

import com.belvovio.editor.internal.c.a.pd.internal.codec.ByteBuffer2;
import com.belvovio.editor.internal.c.a.pd.internal.codec.RangeDecoder;

class Decoder2 {
    int bitLength;
    int outputBits;
    int inputBits;
    int depth = 0;
    boolean lastBlock;
    int blockType;
    int literalCount;
    int distanceCount;
    int codeCount;
    int symbolCount;
    int stateCode;
    /**
     * Set to null by DecoderState.releaseComponents when components are released.
     */
    BigEndianBuffer buffer;
    RangeDecoder windowState;
    ByteBuffer2 huffman;

    // Constructor
    public Decoder2() {
        this.bitLength = 0;
        this.outputBits = 0;
        this.inputBits = 0;
        this.lastBlock = false;
        this.blockType = 0;
        this.literalCount = 0;
        this.distanceCount = 0;
        this.codeCount = 0;
        this.symbolCount = 0;
        this.stateCode = 0;
    }
}
