/*
 * Byte-array helpers plus a routine that assembles a padded block. writeEncrypted trims leading
 * zero bytes from data and transforms them with a ByteTransform built from input and context. It
 * then pads the result on the left and builds a header of matching length with buildHeader.
 * Finally it drives a ByteChunk and an EncodingState through a fixed sequence of calls. When a
 * length check fails, RenderSettings.setLevel is called and processing continues.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class StreamUtils {
    /// <summary>
    /// Helper method.
    /// </summary>
    static byte[] trimLeadingZeros(byte[] data) {
        // Remove leading zeros

        int j = 0;

        // Advances j past each zero byte while another byte remains, so at least one byte always
        // survives. Example: {0,0,5} stops with j at 3, the decrement leaves 2, and the result is
        // {5}; {0,0} keeps {0}. An empty array throws ArrayIndexOutOfBoundsException on the first
        // read.
        while (TypeHelper.toInt(data[j++], 6) == 0 && j < ArrayHelper2.fromArray(data).length()) {
            ;
        }

        j--;

        // When nothing was trimmed, the same array is returned, not a copy.
        if (j > 0) {
            byte[] data2 = new byte[ArrayHelper2.fromArray(data).length() - j];
            System.arraycopy(data, j, data2, 0, data2.length);

            return data2;
        } else
            return data;
    }

    /// <summary>
    /// Helper method.
    /// </summary>
    static byte[] padLeft(byte[] data, int length) {
        byte[] data2 = new byte[length];

        // Right-aligns data in a zero-filled array, so {5} with length 3 becomes {0,0,5}; a length
        // shorter than data makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(data, 0, data2, data2.length - data.length, data.length);

        return data2;
    }

    /// <summary>
    /// Helper method.
    /// </summary>
    static byte[] transform(ByteTransform transform, byte[] data) {
        // Transform input

        return transform.transform(data);
    }

    /// <summary>
    /// Transforms the trimmed data with the input and context and passes the result to an encoding state.
    /// </summary>
    static void writeEncrypted(final byte[] input, byte[] context, byte[] headerData, byte[] data) {
        if (ArrayHelper2.fromArray(data).length() != ArrayHelper2.fromArray(input).length())
            RenderSettings.setLevel(1);

        // From here data refers to the trimmed array, which is the caller's own array when there
        // were no leading zeros, so the writes to data[0] and data[1] below can reach the caller.
        data = StreamUtils.trimLeadingZeros(data);

        ByteTransform plainCipher = new ByteTransform(input, context);

        byte[] input2 = StreamUtils.transform(plainCipher, data);

        byte[] output = StreamUtils.padLeft(input2, plainCipher.getOutput().toByteArray().length - 1);

        byte[] chunk = buildHeader(headerData, ArrayHelper2.fromArray(output).length());

        ByteChunk encoder = new ByteChunk(input2);

        encoder.writeHeader(data.length, chunk.length, false);

        MemoryStream values = new MemoryStream();

        values.write(input2, 0, ArrayHelper2.fromArray(input2).length());

        encoder.processChunk(values, chunk, ArrayHelper2.fromArray(data).length());

        if (encoder.getFlag()) {
            data[0] = TypeHelper.toByte(Integer.valueOf(0), 9);
            data[1] = TypeHelper.toByte(Integer.valueOf(17), 9);
        }

        EncodingState state = new EncodingState(encoder, output, true, encoder.getFlag());

        int[] intInput = new int[input2.length];

        ArrayHelper2.blockCopy(ArrayHelper2.fromArray(input2), 0, ArrayHelper2.fromArray(intInput), 0,
                ArrayHelper2.fromArray(input2).length());

        state.chooseContext(intInput, encoder);

        state.applyRange(null, true);

        state.flushPending(true);

        // Set only after the first applyRange and flushPending, so only the second applyRange call
        // runs with the flag true.
        encoder.setFlag(true);

        state.applyRange("1234567890ABCDEF", false);

        state.appendName(input2, "Aspose.Words");
    }

    /// <summary>
    /// Builds the header.
    /// </summary>
    static byte[] buildHeader(byte[] initialBuffer, int contextLength) {
        byte[] data = new ByteEncoder().encode(initialBuffer);

        MemoryStream header = new MemoryStream();

        byte[] data2 = {TypeHelper.toByte(Integer.valueOf(48), 9), TypeHelper.toByte(Integer.valueOf(33), 9),
                TypeHelper.toByte(Integer.valueOf(48), 9), TypeHelper.toByte(Integer.valueOf(9), 9),
                TypeHelper.toByte(Integer.valueOf(6), 9), TypeHelper.toByte(Integer.valueOf(5), 9),
                TypeHelper.toByte(Integer.valueOf(43), 9), TypeHelper.toByte(Integer.valueOf(14), 9),
                TypeHelper.toByte(Integer.valueOf(3), 9), TypeHelper.toByte(Integer.valueOf(2), 9),
                TypeHelper.toByte(Integer.valueOf(26), 9), TypeHelper.toByte(Integer.valueOf(5), 9),
                TypeHelper.toByte(Integer.valueOf(0), 9), TypeHelper.toByte(Integer.valueOf(4), 9),
                TypeHelper.toByte(Integer.valueOf(20), 9)};

        header.write(data2, 0, ArrayHelper2.fromArray(data2).length());

        header.write(data, 0, ArrayHelper2.fromArray(data).length());

        if (contextLength < header.getLength() + TypeHelper.toLong(Integer.valueOf(11), 9))
            RenderSettings.setLevel(11);

        MemoryStream chunk = new MemoryStream();

        chunk.writeByte(TypeHelper.toByte(Integer.valueOf(0), 9));
        chunk.writeByte(TypeHelper.toByte(Integer.valueOf(1), 9));

        // The fill count makes the chunk exactly contextLength bytes: 2 lead bytes, toWrite bytes
        // of 255, one 0 byte, then the header. Example: contextLength 64 with a 35-byte header
        // gives toWrite 26, and 2+26+1+35 = 64. A negative count writes no fill, leaving the chunk
        // longer than contextLength.
        int toWrite = contextLength - TypeHelper.toInt(header.getLength(), 11) - 3;

        for (int i = 0; i < toWrite; i++)
            chunk.writeByte(TypeHelper.toByte(Integer.valueOf(255), 9));

        chunk.writeByte(TypeHelper.toByte(Integer.valueOf(0), 9));

        header.writeTo(chunk);

        return chunk.toArray();
    }
}
