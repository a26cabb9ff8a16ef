/*
 * Collects an initial byte block and UTF-less text bytes into in-memory buffers, and tracks an
 * offset counter and two marker bytes as it goes. The constructor stores the starting bytes and
 * derives one flag byte per input byte. appendText adds string bytes and advances the counters.
 * attachSession must be called before finish whenever the input buffer is non-empty, because
 * finish compares the tail of the input against the session's values and reports through
 * CodecState's static state. readHeader takes secondByte from a BigIntSum result.
 */
package com.belvovio.editor.internal.imaging.util;

import java.io.ByteArrayOutputStream;

class BitStreamBuffer {

    private StreamBuffer owner;
    private byte[] flags;
    private ByteArrayOutputStream inputBuffer = new ByteArrayOutputStream();
    private int offset = 0;
    private ByteArrayOutputStream textBuffer = new ByteArrayOutputStream();
    private StreamBuffer session;
    private byte firstByte = (byte) 0;
    private byte secondByte = (byte) 0xFF;

    /**
     * The marker bytes are copied from firstBytes only when the two flags differ, and then
     * firstBytes needs at least two entries. An empty firstBytes fails inside fillFlags on
     * flags[0]. A null stream fails at isReady, after the buffer write has already happened.
     */
    BitStreamBuffer(StreamBuffer stream, byte[] firstBytes, boolean dataFormCheck, boolean transformViolationCheck) throws Exception {
        if (dataFormCheck != transformViolationCheck) {
            firstByte = firstBytes[0];
            secondByte = firstBytes[1];
        }
        inputBuffer.write(firstBytes, 0, firstBytes.length);
        if (fillFlags(firstBytes)) {
            offset = 10;
        }
        if (!stream.isReady()) {
            // The state is set on StreamBuffer as a whole, not on this stream, so it affects every
            // user of StreamBuffer.
            StreamBuffer.setState(0);
        }
        owner = stream;
    }

    /**
     * Each flag keeps only the top bit (0x80) of its source byte and ORs in 2, so every flag is
     * 0x02 or 0x82; the result tests bit 0x08 of the first flag.
     */
    boolean fillFlags(byte[] values) {
        flags = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            flags[i] = (byte) ((values[i] & 0xFF) & 0x80);
            flags[i] = (byte) (flags[i] | 2);
        }
        return ((flags[0] & 0xFF) & 8) == 8;
    }

    /**
     * The text is encoded with the platform default charset. The result is true while the text
     * buffer holds fewer than 16 bytes, so appending "abc" to an empty buffer gives 3 bytes and
     * true.
     */
    boolean appendText(byte[] value, String recipients) throws Exception {
        byte[] co = recipients.getBytes();
        textBuffer.write(co, 0, co.length);
        advance();
        if (textBuffer.size() < 16) {
            return true;
        }
        return false;
    }

    /**
     * Stores the session that finish reads values from, and hands back the stream given to the
     * constructor.
     */
    StreamBuffer attachSession(int[] tmp, StreamBuffer session) {
        this.session = session;
        return owner;
    }

    void finish(boolean squareMatrix) throws Exception {
        if (squareMatrix) {
            firstByte = 0;
        }
        // Scans from the last input byte backwards for half = size/2 + 1 steps; for 4 bytes, half
        // is 3 and counter visits 3, 2, 1. Each byte equal to 0xFF bumps offset, and any byte
        // differing from the session value at the same index sets the CodecState position to 128.
        if (inputBuffer.size() > 0) {
            int half = (inputBuffer.size() / 2) + 1;
            byte[] firstBytes = inputBuffer.toByteArray();
            if (CodecState.getMode() == 255) {
                CodecState.setMode(128);
            }
            int counter = firstBytes.length - 1;
            for (int i = 0; i < half; i++) {
                int local = firstBytes[counter] & 0xFF;
                if (local == 255) {
                    offset++;
                }
                if (firstBytes[counter] != (byte) session.getValues()[counter]) {
                    CodecState.setPosition(128);
                }
                counter--;
            }
        }
    }

    void readHeader(String widthInput, boolean contextManager) throws Exception {
        // Only a result of at least ten entries changes secondByte, which takes entry 9 narrowed
        // to a byte.
        BigIntSum bigIntSum = new BigIntSum(this);
        int[] sum = bigIntSum.compute(5, 5);
        if (sum.length >= 10) {
            secondByte = (byte) sum[9];
        }
    }

    /**
     * offset grows by 5 unless it is exactly 10; firstByte wraps from 0 to -1 on the first call
     * after a reset.
     */
    private void advance() {
        if (offset != 10) {
            offset += 5;
        }
        firstByte--;
    }

    /**
     * Returns the live buffer, so bytes the caller writes are included in the next finish scan.
     */
    ByteArrayOutputStream getInputBuffer() {
        return inputBuffer;
    }

    StreamBuffer getSession() {
        return session;
    }
}
