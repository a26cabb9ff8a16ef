/*
 * Keeps a copy of a glyph's hint-mask bytes with byte bounds, a stem counter and two stream
 * writers. The constructor copies the glyph data and, when exactly one of measuringPath and
 * processHints is set, takes the bounds from its first two bytes. It also sets the parent writer's
 * mode to 0 if that writer is not ready. attach must run before applyStemHints or updateMaxByte,
 * since both compare the buffered bytes with current.getValues(). writeName appends keys to
 * outputBuffer and advances the counters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/**
 * Holds hint mask state.
 */
class HintState {
    private MemoryStream2 data;

    /**
     * Gets hint mask data.
     */
    MemoryStream2 getData() {
        return data;
    }

    /**
     * Starts at 0 and is decremented as a byte on each advanceCounters call, so the first call
     * takes it from 0 to -1.
     */
    private byte minByte;

    /**
     * Gets the min byte.
     */
    byte getMinByte() {
        return minByte;
    }

    private byte maxByte;

    /**
     * Gets the maximum byte.
     */
    byte getMaxByte() {
        return maxByte;
    }

    private byte[] transformed;
    /**
     * Set to 10 when hasHintFlag holds, after which advanceCounters leaves it alone; otherwise
     * each call adds 5. applyStemHints also adds one per 0xFF byte.
     */
    private int stemCount;

    private MemoryStream2 outputBuffer;

    MemoryStream2 getOutputBuffer() {
        return this.outputBuffer;
    }

    private StreamWriter2 parent;

    /**
     * Gets parent stream writer.
     */
    StreamWriter2 getParent() {
        return parent;
    }

    private StreamWriter2 current;

    /**
     * Gets current stream writer.
     */
    StreamWriter2 getCurrent() {
        return current;
    }

    /**
     * Prepare the hint data.
     */
    HintState(StreamWriter2 parent, byte[] glyphData, boolean measuringPath, boolean processHints) {
        data = new MemoryStream2();
        minByte = TypeHelper.toByte(Integer.valueOf(0), 9);
        maxByte = TypeHelper.toByte(Integer.valueOf(255), 9);
        stemCount = 0;
        outputBuffer = new MemoryStream2();

        // When exactly one flag is set, the bounds come from glyphData[0] and glyphData[1], so the
        // array needs at least two bytes; otherwise the defaults 0 and 255 stay.
        if (measuringPath != processHints) {
            minByte = glyphData[0];
            maxByte = glyphData[1];
        }

        data.write(glyphData, 0, Array2.wrap(glyphData).getLength());

        if (hasHintFlag(glyphData)) {
            stemCount = 10;
        }

        // Uses the argument; the field is assigned only on the next line.
        if (!parent.isReady()) {
            parent.setMode(0);
        }

        this.parent = parent;
    }

    /**
     * Each byte keeps only its top bit and then gains bit 1, so 0xC5 becomes 0x82 and 0x45 becomes
     * 0x02. The result replaces the transformed field on every call, and only its first byte is
     * tested against 8.
     */
    boolean hasHintFlag(byte[] hintMask) {
        transformed = new byte[Array2.wrap(hintMask).getLength()];
        for (int index = 0; index < Array2.wrap(hintMask).getLength(); index++) {
            transformed[index] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(hintMask[index]), 6) & 0x80), 9);
            transformed[index] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(transformed[index]), 6) | 2), 9);
        }

        return (TypeHelper.toInt(Byte.valueOf(transformed[0]), 6)
                & TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(8), 9)), 6)) == 8;
    }

    /**
     * The key is encoded and appended to outputBuffer, which grows across calls. The method
     * returns true while the total stays under 16 bytes.
     */
    boolean writeName(byte[] name, String key) {
        byte[] asciiKey = TextEncoding.getUnicode().encode(key);
        outputBuffer.write(asciiKey, 0, Array2.wrap(asciiKey).getLength());
        advanceCounters();
        return outputBuffer.getLength() < 16L;
    }

    /**
     * Stores the writer that applyStemHints and HintMaskBuilder compare against, and returns the
     * parent given to the constructor.
     */
    StreamWriter2 attach(int[] data, StreamWriter2 parentWriter) {
        current = parentWriter;
        return parent;
    }

    void applyStemHints(boolean linksStartPrefix) {
        if (linksStartPrefix) {
            minByte = TypeHelper.toByte(Integer.valueOf(0), 9);
        }

        if (data.getLength() > 0L) {
            // Walks schema = length/2 + 1 bytes backwards from the last byte, so 4 bytes give
            // indices 3, 2 and 1. Each 0xFF byte adds one stem. A byte that differs from the
            // current writer's value at the same index reports 128.
            int schema = (TypeHelper.toInt(data.getLength(), 11) / 2) + 1;
            byte[] fromDb = data.toArray();
            if (ErrorHelper.getStatus() == 255) {
                ErrorHelper.setStatus(128);
            }

            int loopTo = Array2.wrap(fromDb).getLength() - 1;

            // Walk the mask bytes from the end
            for (int index = 0; index < schema; index++) {
                if (TypeHelper.toInt(Byte.valueOf(fromDb[loopTo]), 6) == 0xFF) {
                    stemCount++;
                }

                if (TypeHelper.toInt(Byte.valueOf(fromDb[loopTo]), 6)
                        != TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(current.getValues()[loopTo]), 9)), 6)) {
                    ErrorHelper.report(128);
                }

                loopTo--;
            }
        }
    }

    void updateMaxByte(String ascii, boolean linksStartPrefix) {
        int[] info = new HintMaskBuilder(this).buildMask(TypeHelper.toLong(Integer.valueOf(5), 9), TypeHelper.toLong(Integer.valueOf(5), 9));
        // The mask has one entry per data byte, so maxByte takes mask[9] only when at least 10
        // bytes are buffered.
        if (Array2.wrap(info).getLength() >= 10) {
            maxByte = TypeHelper.toByte(Integer.valueOf(info[9]), 9);
        }
    }

    private void advanceCounters() {
        if (stemCount != 10) {
            stemCount += 5;
        }

        minByte--;
    }

}
