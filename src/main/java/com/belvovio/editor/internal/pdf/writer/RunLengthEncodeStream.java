/*
 * Encodes the source with run-length coding. copyFrom feeds each byte to a four-state machine that
 * groups bytes into literal chunks and repeat runs of at most 128 bytes, then flushes what is
 * pending and appends END_OF_DATA_MARKER. The latest byte stays pending in current until the next
 * byte or the end of input decides its place.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class RunLengthEncodeStream extends PassThroughStream {
    private static final int MAX_CHUNK_LENGTH = 128;
    private static final int END_OF_DATA_MARKER = 129;

    RunLengthEncodeStream(Stream baseStream) {
        super(baseStream);
    }

    /**
     * @see PassThroughStream#copyFrom(Stream)
     */
    @Override
    public void copyFrom(Stream source) {
        byte[] chunkBuffer = new byte[MAX_CHUNK_LENGTH];
        int chunkSize = 0;

        int prev = 0;
        int next = 0;
        int current = 0;

        int state = RleState.stateInitial;

        int bytesRead;
        byte[] buffer = new byte[32768];

        while ((bytesRead = source.read(buffer, 0, buffer.length)) > 0) {
            for (int i = 0; i < bytesRead; i++) {
                // Outside the initial state, prev takes the pending byte while next and current
                // take the new one, so prev and next are adjacent input bytes.
                if (state != RleState.stateInitial) {
                    prev = current;
                    next = buffer[i] & 0xff;
                    current = next;
                } else {
                    current = buffer[i] & 0xff;
                }

                switch (state) {
                    case RleState.stateInitial:
                        state = RleState.stateFirst;
                        chunkSize = 0;
                        break;

                    case RleState.stateFirst:
                        // Example: for AAB, the second A turns the state into a Run of 2. B ends
                        // that run, writing 255 and A, and at the end B is flushed as 0 followed
                        // by B.
                        if (next == prev) {
                            state = RleState.stateRun;
                            chunkSize = 2;
                        } else {
                            state = RleState.stateLiteral;
                            chunkBuffer[0] = (byte) prev;
                            chunkSize = 1;
                        }
                        break;

                    case RleState.stateLiteral:
                        if (next == prev) {
                            // When the new byte repeats prev, prev leaves the literal and joins
                            // the run of 2, so the literal written holds only the bytes before it.
                            writeLiteralRun(chunkBuffer, chunkSize);
                            state = RleState.stateRun;
                            chunkSize = 2;
                        } else {
                            chunkBuffer[chunkSize] = (byte) prev;
                            // A literal is written as soon as it holds 128 bytes, which keeps
                            // chunkSize within chunkBuffer. The pending current byte then starts a
                            // new chunk.
                            if (++chunkSize == MAX_CHUNK_LENGTH) {
                                writeLiteralRun(chunkBuffer, chunkSize);
                                state = RleState.stateFirst;
                                chunkSize = 0;
                            }
                        }
                        break;

                    case RleState.stateRun:
                        if (next != prev) {
                            writeRepeatRun(prev, chunkSize);
                            state = RleState.stateFirst;
                            chunkSize = 0;
                        } else if (++chunkSize == MAX_CHUNK_LENGTH) {
                            writeRepeatRun(next, chunkSize);
                            state = RleState.stateInitial;
                        }
                        break;

                    default:
                        throw new InvalidOperationException("Unknown RLE state.");
                }
            }
        }

        switch (state) {
            case RleState.stateInitial:
                // Nothing is pending
                break;

            // The pending byte is appended as the last literal byte. In First state it forms a
            // literal of one byte.
            case RleState.stateFirst:
            case RleState.stateLiteral:
                chunkBuffer[chunkSize] = (byte) current;
                chunkSize++;
                writeLiteralRun(chunkBuffer, chunkSize);
                break;

            case RleState.stateRun:
                writeRepeatRun(current, chunkSize);
                break;

            default:
                throw new InvalidOperationException("Unknown RLE state.");
        }

        // Write the end-of-data marker
        baseStream.writeByte((byte) END_OF_DATA_MARKER);
    }

    private void writeLiteralRun(byte[] buffer, int length) {
        // A literal of n bytes is prefixed by n - 1, giving 0 to 127.
        baseStream.writeByte((byte) (length - 1));
        baseStream.write(buffer, 0, length);
    }

    private void writeRepeatRun(int repeatByte, int length) {
        // A run of n copies is written as 257 - n, giving 255 for 2 and 129 for 128, followed by
        // the byte.
        baseStream.writeByte((byte) (257 - length));
        baseStream.writeByte((byte) repeatByte);
    }

    private static final class RleState {

        public static final int stateInitial = 0;
        public static final int stateFirst = 1;
        public static final int stateLiteral = 2;
        public static final int stateRun = 3;
    }
}
