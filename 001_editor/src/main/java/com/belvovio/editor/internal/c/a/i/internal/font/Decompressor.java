/*
 * Unpacks a bit stream of literal and copy symbols into a window prefilled with 7168 bytes. When
 * the first bit is set, every reconstructed byte also passes through a small escape-and-repeat
 * state machine before reaching the output. The tables, header and escape state live in fields set
 * by decompress, so decodeBody, readLength and readDistance must run only after it on the same
 * instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class Decompressor
{
    /**
     * Header fields are read in a fixed order: flag bit, two eight-entry tables, the 24-bit
     * length, then the length table whose size depends on that length; reordering these calls
     * would misread every later bit.
     */
    public byte[] decompress(byte[] data)
    {
        com.belvovio.editor.internal.c.a.i.internal.checks.Trace.assertTrue(data != null);
        BitReader bitReader = new BitReader(data);
        // Chooses whether decoded bytes go straight to the output or through decodeByte.
        boolean decrypt = bitReader.readBit();
        this.state = new DecoderState();
        // MAX_COPY matches none of IDLE, PENDING or RUN, so the first byte decodeByte sees falls
        // to its last branch and becomes the escape value instead of output.
        this.state.mode = DecoderState.MAX_COPY;
        this.bitReader = new SymbolTable(bitReader, 8);
        codeReader = new SymbolTable(bitReader, 8);
        outputLength = bitReader.readBits(24);
        // CodeParameters derives the length-table size, the three short-copy codes and the maximum
        // distance length from the output length, so it must be built after the 24-bit read.
        header = new CodeParameters(this.outputLength);
        lengthReader = new SymbolTable(bitReader, header.lengthSymbolCount);
        return decodeBody(decrypt);
    }

    private byte[] decodeBody(boolean decrypt)
    {
        // The window holds 7168 prefilled bytes followed by room for exactly outputLength decoded
        // bytes, and copies may reach back into the prefilled part.
        byte[] buffer = createInitialWindow(outputLength + 7168);
        MemoryStream outputStream = new MemoryStream(outputLength);
        try
        {
            int bufferIndex = 7168;
            // Decoding stops when the window is full, not on an end symbol; with decrypt on, the
            // output may hold more or fewer than outputLength bytes.
            while (bufferIndex < buffer.length)
            {
                short lengthNumber = lengthReader.readSymbol();
                // Symbols below 256 are literal bytes; the others are one of the three short-copy
                // codes or the first piece of a length.
                if (lengthNumber < 256)
                {
                    buffer[bufferIndex++] = com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toByte(
                        Short.valueOf(lengthNumber), 7);
                    if (decrypt)
                    {
                        // The one-element array lets decodeByte update the state; since it wraps
                        // the same object as the field, copyTo writes the state onto itself.
                        DecoderState[] refState = {state};
                        decodeByte(refState, buffer[bufferIndex - 1], outputStream);
                        refState[0].copyTo(state);
                    }
                    else
                    {
                        outputStream.writeByte(buffer[bufferIndex - 1]);
                    }
                }
                else
                {
                    if (lengthNumber == header.copyBack2Code)
                    {
                        buffer[bufferIndex] = buffer[bufferIndex - 2];
                        bufferIndex++;
                        if (decrypt)
                        {
                            DecoderState[] refState = {state};
                            decodeByte(refState, buffer[bufferIndex - 1], outputStream);
                            refState[0].copyTo(state);
                        }
                        else
                        {
                            outputStream.writeByte(buffer[bufferIndex - 1]);
                        }
                    }
                    else
                    {
                        if (lengthNumber == header.copyBack4Code)
                        {
                            buffer[bufferIndex] = buffer[bufferIndex - 4];
                            bufferIndex++;
                            if (decrypt)
                            {
                                DecoderState[] refState = {state};
                                decodeByte(refState, buffer[bufferIndex - 1], outputStream);
                                refState[0].copyTo(state);
                            }
                            else
                            {
                                outputStream.writeByte(buffer[bufferIndex - 1]);
                            }
                        }
                        else
                        {
                            if (lengthNumber == header.copyBack6Code)
                            {
                                buffer[bufferIndex] = buffer[bufferIndex - 6];
                                bufferIndex++;
                                if (decrypt)
                                {
                                    DecoderState[] refState = {state};
                                    decodeByte(refState, buffer[bufferIndex - 1], outputStream);
                                    refState[0].copyTo(state);
                                }
                                else
                                {
                                    outputStream.writeByte(buffer[bufferIndex - 1]);
                                }
                            }
                            else
                            {
                                int[] refDistanceLength = new int[1];
                                int length = readLength(lengthNumber, refDistanceLength);
                                int distance = readDistance(refDistanceLength[0]);
                                // Distances of 512 or more lengthen the copy by one byte, so a
                                // decoded length 3 at distance 600 copies 4 bytes.
                                if (distance >= 512)
                                {
                                    length++;
                                }
                                // The source block ends distance bytes before the current index:
                                // with bufferIndex 8000, distance 1 and length 3, position is 7997
                                // and bytes 7997 to 7999 land at 8000 to 8002.
                                int position = bufferIndex - distance - length + 1;
                                // References before the window start or past its end are rejected,
                                // naming the current window index.
                                if (distance < 1 || length < 0 || position < 0 || length > buffer.length - bufferIndex)
                                {
                                    throw new FontParseException(
                                        com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
                                            "Invalid copy reference at position {0}",
                                            new Object[] {bufferIndex}));
                                }
                                // Copying one byte at a time lets the source overlap the bytes
                                // being written, so a short pattern can repeat into a longer run.
                                for (int i = 0; i < length; i++)
                                {
                                    buffer[bufferIndex] = buffer[position + i];
                                    bufferIndex++;
                                    if (decrypt)
                                    {
                                        DecoderState[] refState = {state};
                                        decodeByte(refState, buffer[bufferIndex - 1], outputStream);
                                        refState[0].copyTo(state);
                                    }
                                    else
                                    {
                                        outputStream.writeByte(buffer[bufferIndex - 1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The stream is closed before toArray, and the finally block disposes it on both the
            // normal and the exception path.
            outputStream.close();
            return outputStream.toArray();
        }
        finally
        {
            if (outputStream != null)
            {
                outputStream.dispose();
            }
        }
    }

    /**
     * Escape-and-repeat step driven by oldState[0].mode: IDLE passes bytes through until one
     * equals the stored escape value; PENDING reads a count, where 0 writes the escape value
     * itself and any other count moves to RUN; RUN writes the next byte count times. Example with
     * escape value 0x90: 0x41 writes 0x41, then 0x90, 0x03, 0x20 writes three 0x20 bytes, and
     * 0x90, 0x00 writes one 0x90.
     */
    private static void decodeByte(DecoderState[] oldState, byte next, MemoryStream buffer)
    {
        if (com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(oldState[0].mode), 6) ==
            com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(DecoderState.IDLE), 6))
        {
            if (com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(next), 6) ==
                com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(oldState[0].value), 6))
            {
                oldState[0].mode = DecoderState.PENDING;
            }
            else
            {
                buffer.writeByte((byte)next);
            }
        }
        else
        {
            if (com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(oldState[0].mode), 6) ==
                com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(DecoderState.PENDING), 6))
            {
                oldState[0].run = next;
                if (com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(next), 6) == 0)
                {
                    buffer.writeByte((byte)oldState[0].value);
                    oldState[0].mode = DecoderState.IDLE;
                }
                else
                {
                    oldState[0].mode = DecoderState.RUN;
                }
            }
            else
            {
                if (com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(oldState[0].mode), 6) ==
                    com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(DecoderState.RUN), 6))
                {
                    for (int j = com.belvovio.editor.internal.common.engine.base.internal.util.TypeHelper.toInt(Byte.valueOf(oldState[0].run), 6);
                         j > 0; j--)
                    {
                        buffer.writeByte((byte)next);
                    }
                    oldState[0].mode = DecoderState.IDLE;
                }
                else
                {
                    // Reached only from the initial MAX_COPY mode, since every branch sets IDLE,
                    // PENDING or RUN; the escape value is therefore fixed for the rest of the
                    // stream.
                    oldState[0].value = next;
                    oldState[0].mode = DecoderState.IDLE;
                }
            }
        }
    }

    /**
     * Builds the preset window: 32 × 96 two-byte pairs fill 6144 bytes, then each value 0 to 255
     * is written four times, filling exactly the remaining 1024 bytes up to 7168. Later positions
     * stay zero until decoding overwrites them.
     */
    private byte[] createInitialWindow(int length)
    {
        byte[] buffer = new byte[length];
        int bufferIndex = 0;
        for (int first = 0; first < 32; first++)
        {
            for (int second = 0; second < 96; second++)
            {
                buffer[bufferIndex++] = (byte)first;
                buffer[bufferIndex++] = (byte)second;
            }
        }
        for (int value = 0; bufferIndex < 7168 && value < 256; value++)
        {
            buffer[bufferIndex++] = (byte)value;
            buffer[bufferIndex++] = (byte)value;
            buffer[bufferIndex++] = (byte)value;
            buffer[bufferIndex++] = (byte)value;
        }
        return buffer;
    }

    /**
     * Assembles a distance from distanceLength symbols, each shifted in three bits, then adds one
     * so the result is at least 1; length 2 with symbols 5 and 2 gives (5 << 3 | 2) + 1 = 43, and
     * length 0 gives 1.
     */
    private int readDistance(int distanceLength)
    {
        int distance = 0;
        for (int usedLength = distanceLength; usedLength > 0; usedLength--)
        {
            distance = distance << 3 | bitReader.readSymbol();
        }
        distance++;
        return distance;
    }

    /**
     * Decodes a length as a chain of pieces: bit 2 of each piece means another follows, the
     * remaining bits are appended two at a time, and 2 is added at the end. Example: lengthNumber
     * 269 gives plain 13, distance length 2 and piece 5 (continue, digit 1); a next piece 2 stops
     * with digit 2, so the result is (1 << 2 | 2) + 2 = 8.
     */
    private int readLength(short lengthNumber, int[] refDistanceLength)
    {
        boolean isFirstItem = lengthNumber >= 0;
        int subNumber = 0;
        refDistanceLength[0] = 0;
        int result = 0;
        boolean terminated = false;
        do
        {
            if (isFirstItem)
            {
                int plainLengthNumber = lengthNumber - 0x100;

                isFirstItem = false;
                // Each block of eight length symbols adds one distance digit: 256 to 263 mean one,
                // 264 to 271 mean two, bounded by header.maxDistanceLength.
                refDistanceLength[0] = plainLengthNumber / 8 + 1;

                com.belvovio.editor.internal.c.a.i.internal.checks.Trace.assertTrue(
                    refDistanceLength[0] >= 1 && refDistanceLength[0] <= header.maxDistanceLength);

                subNumber = plainLengthNumber % 8;
            }
            else
            {
                subNumber = codeReader.readSymbol();
            }

            terminated = (subNumber & (1 << 2)) == 0;
            int subValue = subNumber & ~(1 << 2);
            result = result << 2 | subValue;
        } while (!terminated);

        result += 2;
        return result;
    }

    private CodeParameters header;
    private int outputLength;
    private SymbolTable bitReader;
    private SymbolTable codeReader;
    private SymbolTable lengthReader;
    private DecoderState state = new DecoderState();

    private static class DecoderState extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase
    {
        public byte value;
        public byte run;
        public byte mode;

        public static byte MAX_COPY = (byte)100;
        public static byte IDLE = (byte)0;
        public static byte PENDING = (byte)1;
        public static byte RUN = (byte)2;

        public void copyTo(DecoderState dst)
        {
            dst.value = value;
            dst.run = run;
            dst.mode = mode;
        }

        public DecoderState copy()
        {
            DecoderState dst = new DecoderState();
            copyTo(dst);
            return dst;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean matches(DecoderState other)
        {
            return other.value == value && other.run == run && other.mode == mode;
        }

        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;

            if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(null, obj))
            {
                return false;
            }

            if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(this, obj))
            {
                return true;
            }

            if (!(obj instanceof DecoderState))
            {
                return false;
            }

            return matches((DecoderState)obj);
        }

        public static boolean same(DecoderState x, DecoderState y)
        {
            return x.equals(y);
        }

        @Override
        public Object Clone()
        {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target)
        {
            this.copyTo((DecoderState)target);
        }
    }
}
