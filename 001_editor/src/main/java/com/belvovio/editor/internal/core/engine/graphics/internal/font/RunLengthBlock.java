/*
 * Holds a per-index byte table in one of two layouts chosen by mode: a plain array indexed
 * directly (mode 0) or a list of 3-byte runs (mode 3), with the last run found cached in the
 * public run fields.
 */
package com.belvovio.editor.internal.core.engine.graphics.internal.font;

class RunLengthBlock {
    public long runStart;
    public long runLength;
    public byte runValue;
    private byte[] data;
    private byte mode;
    private FontContext owner;

    public RunLengthBlock() {
    }

    RunLengthBlock(FontContext owner) {
        this.owner = owner;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte value) {
        mode = value;
    }

    FontContext getOwner() {
        return owner;
    }

    public byte byteAt(int index) {
        byte result = 0;
        switch (mode) {
            case 0:
                result = data[index];
                break;
            case 3: {
                // Masking to unsigned 32 bits turns indexes below runStart into large values, so
                // only indexes inside the cached run hit; with runLength 0 nothing hits.
                long i = (index - runStart) & 0xFFFFFFFFL;
                if (i < (runLength & 0xFFFFFFFFL)) {
                    result = runValue;
                } else {
                    // Check all the segments
                    int length = data.length;
                    long prevEnd = 0;
                    long segmentEnd;
                    byte segmentValue = 0;
                    // Runs start at byte 2; each is a value byte and a big-endian 16-bit exclusive
                    // end, the previous end being its start. With runs (5, end 10) and (7, end
                    // 20), index 12 yields 7 and caches start 10, length 10.
                    for (int j = 2; ; ) {
                        if (index < prevEnd) {
                            break;
                        }

                        segmentValue = data[j++];
                        segmentEnd = ((data[j++] & 0xFF) << 8 & 0xFFFF | data[j++] & 0xFF & 0xFFFF);

                        if (index < segmentEnd) {
                            result = segmentValue;
                            // Store run length data for caching
                            runStart = prevEnd;
                            runLength = segmentEnd - prevEnd;
                            runValue = segmentValue;

                            // We got result, no need of further checking
                            break;
                        }

                        // An index at or past the last end returns 0.
                        if (j >= length) {
                            break;
                        }

                        prevEnd = segmentEnd;
                    }

                    break;
                }

                break;
            }
        }

        return result;
    }
}
