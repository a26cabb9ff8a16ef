package com.belvovio.editor.internal.c.a.pd.internal.filter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Defines a stream that uses RLE filter algorithm to encoding the contents
 * of the provided stream.
 */
public class RleEncodeStream extends FilterStream
{
    /**
     * This flag signifies the end of encoding
     */
    private static final int REPEAT_FLAG = 129;
    private static final int MAX_RUN = 128;

    /**
     * Creates a new RleEncodeStream instance.
     * @param baseStream Base stream to encode.
     */
    public RleEncodeStream(Stream baseStream)
    {
        super(baseStream);
    }

    /**
     * Encodes the data stored in the base stream.
     * @param buffer Buffer to write.
     * @param offset Offset to begin writing at.
     * @param count Bytes to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        // State and run buffer are local, so each write call is encoded on its own. nextByte holds
        // the byte before index i, and currentByte holds the byte at i.
        byte[] run = new byte[MAX_RUN];
        int runOffset = 0;
        int currentByte = 0;
        int nextByte = 0;
        int currentState = RleState.AT_FIRST_BYTE;
        for (int i = 0; i < count; i++)
        {
            // No comparison is made on the first byte, because there is no earlier byte yet.
            if (currentState != RleState.AT_FIRST_BYTE)
            {
                currentByte = (int) (buffer[offset + i] & 0xFF);
                nextByte=(int)(buffer[offset + i - 1] & 0xFF);
            }
            // Implements the RLE state machine.
            switch (currentState)
            {
                case RleState.AT_FIRST_BYTE:
                    currentState = RleState.AT_SECOND_BYTE;
                    runOffset = 0;
                    break;
                case RleState.AT_SECOND_BYTE:
                    /**
                     * If this is the beginning of a sequence of repeated bytes
                     */
                    if (currentByte == nextByte)
                    {
                        currentState = RleState.REPEAT_BYTE;
                        // The count of 2 covers the equal pair already seen.
                        runOffset = 2;
                    }
                    else
                    {
                        currentState = RleState.LITERAL_COPY;
                        // The literal run begins with the earlier byte. The current byte is kept
                        // for the next comparison.
                        run[0] = (byte) nextByte;
                        runOffset = 1;
                    }
                    break;
                case RleState.LITERAL_COPY:
                    /**
                     * If this is the beginning of a sequence of repeated bytes
                     */
                    if (currentByte == nextByte)
                    {
                        // The pending literal bytes are flushed before a repeat starts. The first
                        // byte of the equal pair is counted in the repeat, not in the literal run.
                        writeLiteralRun(run, runOffset);
                        currentState = RleState.REPEAT_BYTE;
                        runOffset = 2;
                    }
                    else
                    {
                        run[runOffset] = (byte)nextByte;
                        runOffset++;
                        // A full 128-byte literal is flushed with header 127, and matching
                        // restarts with the current byte.
                        if (runOffset == MAX_RUN)
                        {
                            writeLiteralRun(run, runOffset);
                            currentState = RleState.AT_SECOND_BYTE;
                            runOffset = 0;
                        }
                    }
                    break;
                case RleState.REPEAT_BYTE:
                    // The repeat ends on a differing byte. The run is written, and the new byte
                    // starts a fresh pair.
                    if (currentByte != nextByte)
                    {
                        writeRepeatRun(nextByte, runOffset);
                        currentState = RleState.AT_SECOND_BYTE;
                        runOffset = 0;
                    }
                    else
                    {
                        // Continue copying bytes and once we've reached the limit,
                        // write the run length and reset the state machine.
                        runOffset++;
                        if (runOffset == MAX_RUN)
                        {
                            writeRepeatRun(currentByte, runOffset);
                            // After a full 128-byte repeat, the next byte is not compared.
                            // runOffset is reset when the machine leaves AT_FIRST_BYTE.
                            currentState = RleState.AT_FIRST_BYTE;
                        }
                    }
                    break;
                default:
                    throw new InvalidOperationException2("Unknown RLE state.");
            }
        }
        // A call that ends in AT_FIRST_BYTE throws. This happens with count 0, or right after a
        // full 128-byte repeat.
        switch (currentState)
        {
            case RleState.REPEAT_BYTE:
                writeRepeatRun(currentByte, runOffset);
                break;
            case RleState.AT_SECOND_BYTE:
            case RleState.LITERAL_COPY:
                // The last byte joins the literal run. From AT_SECOND_BYTE this gives a one-byte
                // literal with header 0.
                run[runOffset] = (byte) currentByte;
                runOffset++;
                writeLiteralRun(run, runOffset);
                break;
            default:
                throw new InvalidOperationException2("Unknown RLE state.");
        }
        baseStream.writeByte((byte) REPEAT_FLAG);
    }

    private void writeLiteralRun(byte[] run, int length)
    {
        // Literal lengths 1 to 128 are written as headers 0 to 127.
        baseStream.writeByte((byte) (length - 1));
        baseStream.write(run, 0, length);
    }

    private void writeRepeatRun(int symbol, int length)
    {
        // Repeat lengths map to 257 - length, so a length of 2 gives 255 and a length of 128 gives
        // 129.
        baseStream.writeByte((byte) (257 - length));
        baseStream.writeByte((byte) symbol);
    }

    /**
     * RLE encode state machine.
     */
    private static final class RleState extends EnumBase
    {

        /**
         * Machine is in initial state.
         */
        public final static int AT_FIRST_BYTE = 0;

        /**
         * Machine has been fed a single byte.
         */
        public final static int AT_SECOND_BYTE = 1;

        /**
         * Machine is copying a non-repeated sequence.
         */
        public final static int LITERAL_COPY = 2;

        /**
         * Machine is copying a sequence of identical bytes.
         */
        public final static int REPEAT_BYTE = 3;

        static
        {
            register(new EnumRegistration(RleEncodeStream.RleState.class, Integer.class)
            {{
                    addEntry("AtFirstByte", AT_FIRST_BYTE);
                    addEntry("AtSecondByte", AT_SECOND_BYTE);
                    addEntry("LiteralCopy", LITERAL_COPY);
                    addEntry("RepeatByte", REPEAT_BYTE);
                }});
        }
    }
}
