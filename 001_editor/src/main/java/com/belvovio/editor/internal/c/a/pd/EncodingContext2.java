/*
 * Collects a layout byte sequence in an output stream, keeps two boundary bytes and a counter that
 * change as names are appended, and compares the output with a secondary StreamState's indices.
 * adjustCounters and applyLength (through SignatureReader) both read those indices, so attachState
 * must first supply a state that writeBytes has filled, or they fail with a NullPointerException.
 * Mismatches are reported to the static SharedState.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class EncodingContext2 {
    private MemoryStream2 output = new MemoryStream2();
    private byte startByte = TypeHelper.toByte(Integer.valueOf(0), 9);
    private byte endByte = TypeHelper.toByte(Integer.valueOf(255), 9);

    private byte[] scratch;
    private int counter = 0;
    private MemoryStream2 nameStream = new MemoryStream2();
    private StreamState primaryState;
    private StreamState secondaryState;

    /**
     * layout needs at least two bytes when refFirst and refSecond differ, since both boundary
     * bytes are then taken from its first two entries.
     */
    EncodingContext2(StreamState primaryState, byte[] layout, boolean refFirst, boolean refSecond) {
        if (refFirst != refSecond) {
            startByte = layout[0];
            endByte = layout[1];
        }

        getOutput().write(layout, 0, Array2.wrap(layout).getLength());

        if (checkMarker(layout)) {
            counter = 10;
        }

        if (!primaryState.getFlag()) {
            primaryState.squareOffset(0);
        }

        this.primaryState = primaryState;
    }

    /**
     * Keeps only the high bit of each byte and sets the value-2 bit, so 0xC5 becomes 0x82, then
     * tests the value-8 bit of the first result; an empty array throws at scratch[0]. The local
     * counter shadows the field, which is left unchanged here.
     */
    boolean checkMarker(byte[] values) {
        scratch = new byte[Array2.wrap(values).getLength()];
        int counter = 0;

        while (counter < Array2.wrap(values).getLength()) {
            scratch[counter] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt32(Byte.valueOf(values[counter]), 6) & 0x80), 9);
            scratch[counter] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt32(Byte.valueOf(scratch[counter]), 6) | 2), 9);
            counter++;
        }

        return (TypeHelper.toInt32(Byte.valueOf(scratch[0]), 6)
                & TypeHelper.toInt32(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(8), 9)), 6)) == 8;
    }

    /**
     * The returned test covers every name appended so far, not just this label: after encoded
     * labels of 10 and 6 bytes the stream holds 16 bytes and the call returns false.
     */
    boolean appendName(byte[] branch, String label) {
        byte[] encoded = TextEncoding.getDefault().getBytes(label);
        nameStream.write(encoded, 0, Array2.wrap(encoded).getLength());
        advanceCounter();
        return nameStream.getLength() < 16;
    }

    StreamState attachState(int[] pointer, StreamState layer) {
        secondaryState = layer;

        return primaryState;
    }

    void adjustCounters(boolean flush) {
        if (flush) {
            startByte = TypeHelper.toByte(Integer.valueOf(0), 9);
        }

        if (getOutput().getLength() > 0) {
            // With 6 output bytes byteCount is 4 and the loop visits indices 5, 4, 3 and 2; the
            // secondary indices need at least as many entries as the output.
            final int byteCount = TypeHelper.toInt32(getOutput().getLength(), 11) / 2 + 1;
            final byte[] rawBytes = getOutput().toArray();

            if (SharedState.getFlagValue() == 255) {
                SharedState.setFlagValue(128);
            }

            // walks the output backwards over its upper half
            int rover = Array2.wrap(rawBytes).getLength() - 1;

            int iteration = 0;

            while (iteration < byteCount) {
                if (TypeHelper.toInt32(Byte.valueOf(rawBytes[rover]), 6) == 255) {
                    counter++;
                }

                if (TypeHelper.toInt32(Byte.valueOf(rawBytes[rover]), 6)
                        != TypeHelper.toInt32(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(secondaryState.getIndices()[rover]), 9)), 6)) {
                    SharedState.setBufferSize(128);
                }

                rover--;
                iteration++;
            }

        }
    }

    void applyLength(String signed, boolean union) {
        SignatureReader reader = new SignatureReader(this);
        int[] locations = reader.computeIndices(TypeHelper.toInt64(Integer.valueOf(5), 9), TypeHelper.toInt64(Integer.valueOf(5), 9));

        // locations has one entry per output byte, but computeIndices fills only the first
        // length/2 + 1, so for a 12-byte output only entries 0 to 6 are set and endByte becomes 0.
        if (Array2.wrap(locations).getLength() >= 10) {
            endByte = TypeHelper.toByte(Integer.valueOf(locations[9]), 9);
        }
    }

    /**
     * counter steps by 5 until it equals 10 and then stays there, as in 0, 5, 10, 10; startByte
     * drops by one on each call and wraps from 0 to -1.
     */
    private void advanceCounter() {
        if (counter != 10) {
            counter += 5;
        }
        startByte--;
    }

    MemoryStream2 getOutput() {
        return output;
    }

    byte getStartByte() {
        return startByte;
    }

    byte getEndByte() {
        return endByte;
    }

    MemoryStream2 getNameStream() {
        return nameStream;
    }

    StreamState getPrimaryState() {
        return primaryState;
    }

    StreamState getSecondaryState() {
        return secondaryState;
    }
}
