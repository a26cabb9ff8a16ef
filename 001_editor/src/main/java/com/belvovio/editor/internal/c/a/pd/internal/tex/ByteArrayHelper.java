/*
 * Byte-array routines that feed a cipher transform. trimLeadingZeros and padLeft normalise byte
 * widths, and buildPreamble lays out a block of a requested length around a compressed input.
 * computeSignature chains them: it trims its data, runs it through an RsaCipher and pads the
 * result to the modulus width. It then builds a preamble of that width from iv and passes the
 * cipher output through a CodeBuffer, a ByteMemoryStream and a PacketEncoder in a fixed order,
 * with failed length checks going to Guard.fail.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.ByteMemoryStream;

class ByteArrayHelper {

    /**
     * Returns data from its first nonzero byte on, or data itself when nothing is dropped. An
     * all-zero array keeps its last byte, and an empty array throws on data[0]. Example: for
     * {0,0,5,7} the loop stops with start 3, steps back to 2 and yields {5,7}; {0,0} yields {0}.
     */
    static byte[] trimLeadingZeros(byte[] data) {
        int start = 0;
        while (TypeHelper.toInt(data[start++], 6) == 0 && start < ArrayWrapper.wrap(data).getLength()) {
        }

        // The loop leaves start one past the byte that ended it, so this steps back to that byte.
        start--;

        if (start > 0) {
            byte[] result = new byte[ArrayWrapper.wrap(data).getLength() - start];

            System.arraycopy(data, start, result, 0, result.length);

            return result;
        }

        return data;
    }

    /**
     * Copies data into the low end of a zero-filled array, so {5,7} with 4 gives {0,0,5,7}. A data
     * array longer than totalBytes makes the copy throw.
     */
    static byte[] padLeft(byte[] data, int totalBytes) {
        byte[] padded = new byte[totalBytes];

        System.arraycopy(data, 0, padded, padded.length - data.length, data.length);

        return padded;
    }

    static byte[] applyTransform(RsaCipher cipher, byte[] input) {
        return cipher.process(input);
    }

    /**
     * data must be exactly as long as key; otherwise Guard.fail(1) is called before any other
     * work.
     */
    static void computeSignature(byte[] key, byte[] modulus, byte[] iv, byte[] data) {
        if (ArrayWrapper.wrap(data).getLength() != ArrayWrapper.wrap(key).getLength()) {
            Guard.fail(0x00000001);
        }
        // From here data may be a trimmed copy. When no zeros are dropped it is still the caller's
        // array, so the byte writes below reach the caller.
        data = trimLeadingZeros(data);
        RsaCipher cipher = new RsaCipher(key, modulus);
        byte[] cipherText = applyTransform(cipher, data);
        // The target width is one less than the length of the modulus in byte-array form.
        byte[] prefix = padLeft(cipherText, cipher.getModulus().toByteArray().length - 1);
        byte[] header = buildPreamble(iv, ArrayWrapper.wrap(prefix).getLength());
        CodeBuffer buffer = new CodeBuffer(cipherText);
        buffer.patch(data.length, header.length, false);
        ByteMemoryStream stream = new ByteMemoryStream();
        stream.write(cipherText, 0, ArrayWrapper.wrap(cipherText).getLength());
        buffer.writeTo(stream, header, ArrayWrapper.wrap(data).getLength());
        if (buffer.isToggled()) {
            // These writes need at least two bytes left in data after trimming.
            data[0] = TypeHelper.toByte(0, 9);
            data[1] = TypeHelper.toByte(0x00000011, 9);
        }
        PacketEncoder encoder = new PacketEncoder(buffer, prefix, true, buffer.isToggled());
        int[] temp = new int[cipherText.length];
        ArrayWrapper.copyElements(ArrayWrapper.wrap(cipherText), 0, ArrayWrapper.wrap(temp), 0, ArrayWrapper.wrap(cipherText).getLength());
        encoder.attach(temp, buffer);
        encoder.applyFrom(null, true);
        encoder.flushBits(true);
        buffer.setToggled(true);
        encoder.applyFrom("1234567890ABCDEF", false);
        encoder.tryAppend(cipherText, "Aspose.Words");
    }

    /**
     * Output is 0x00, 0x01, a run of 0xFF, 0x00, then a fixed 15-byte prefix followed by the
     * compressed input.
     */
    static byte[] buildPreamble(byte[] input, int length) {
        ByteCompressor compressor = new ByteCompressor();
        byte[] payload = compressor.compress(input);
        ByteMemoryStream inner = new ByteMemoryStream();
        byte[] prefix = new byte[]
                {
                        TypeHelper.toByte(0x00000030, 9),
                        TypeHelper.toByte(0x00000021, 9),
                        TypeHelper.toByte(0x00000030, 9),
                        TypeHelper.toByte(0x00000009, 9),
                        TypeHelper.toByte(0x00000006, 9),
                        TypeHelper.toByte(0x00000005, 9),
                        TypeHelper.toByte(0x0000002B, 9),
                        TypeHelper.toByte(0x0000000E, 9),
                        TypeHelper.toByte(0x00000003, 9),
                        TypeHelper.toByte(0x00000002, 9),
                        TypeHelper.toByte(0x0000001A, 9),
                        TypeHelper.toByte(0x00000005, 9),
                        TypeHelper.toByte(0x00000000, 9),
                        TypeHelper.toByte(0x00000004, 9),
                        TypeHelper.toByte(0x00000014, 9)
                };
        inner.write(prefix, 0, ArrayWrapper.wrap(prefix).getLength());
        inner.write(payload, 0, ArrayWrapper.wrap(payload).getLength());
        // A length below inner's size plus TypeHelper.product(11, 9) calls Guard.fail(11).
        if (length < inner.getLength() + TypeHelper.product(0x0000000B, 9)) {
            Guard.fail(0x0000000B);
        }
        ByteMemoryStream output = new ByteMemoryStream();
        output.writeByte(TypeHelper.toByte(0x00000000, 9));
        output.writeByte(TypeHelper.toByte(0x00000001, 9));
        // When toInt returns inner's length, the output totals exactly length bytes. Example:
        // length 128 with a 35-byte inner stream gives 90 filler bytes, and 2 + 90 + 1 + 35 = 128.
        int pc = length - TypeHelper.toInt(inner.getLength(), 0x0000000B) - 3;
        for (int i = 0; i < pc; i++) {
            output.writeByte(TypeHelper.toByte(0x000000FF, 9));
        }
        output.writeByte(TypeHelper.toByte(0x00000000, 9));
        inner.writeTo(output);
        return output.toByteArray();
    }
}
