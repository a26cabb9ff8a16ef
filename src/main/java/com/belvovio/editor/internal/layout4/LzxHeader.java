/*
 * Parses a compressed-section header from a byte array. It skips four leading bytes, requires the
 * ASCII signature "LZXC", and then reads the version, frame size and window value as int32s. For
 * version 2 only, the window value is shifted left by 15 before it is stored.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;

final class LzxHeader {
    private int frameSize;
    private int windowBits;

    private LzxHeader(int frameSize, int windowBits) {
        this.frameSize = frameSize;
        this.windowBits = windowBits;
    }
    static LzxHeader fromBytes(byte[] bytes) throws Exception {
        BinaryReader2 binaryReader;
        // Skip the 4 bytes that precede the signature.
        (binaryReader = new BinaryReader2(new ByteStream2(bytes))).getBaseStream().setPosition(binaryReader.getBaseStream().getPosition() + 4L);
        // new String uses the platform charset, which is enough for this ASCII signature; any
        // mismatch throws instead of returning a header.
        if (!"LZXC".equals(new String(binaryReader.readBytes(4)))) {
            throw new IllegalStateException("Expected section compressed data start signature 'LZXC' here but got something else.");
        } else {
            int majorVersion = binaryReader.readInt32();
            int frameSize = binaryReader.readInt32();
            int windowBits = binaryReader.readInt32();
            if (majorVersion == 2) {
                // For example, a stored 2 becomes 65536.
                windowBits <<= 15;
            }
            return new LzxHeader(frameSize, windowBits);
        }
    }

    final int getFrameSize() {
        return this.frameSize;
    }

    final int getWindowBits() {
        return this.windowBits;
    }
}
