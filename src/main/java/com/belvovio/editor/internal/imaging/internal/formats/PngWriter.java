/*
 * Writes a PNG file as a sequence of chunks to a caller-supplied stream. The constructor emits the
 * signature at once. The order of the later calls is left to the caller, and PNG expects IHDR
 * first and IEND last. Each chunk goes through writeChunk, which adds the length prefix and a
 * CRC-32 from a table built once at class load.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class PngWriter {
    public PngWriter(SeekableStream output) {
        this.output = output;
        output.write(PngWriter.PNG_SIGNATURE, 0, PngWriter.PNG_SIGNATURE.length);
    }

    /**
     * Builds the 13-byte IHDR body: width and height as big-endian ints, then bit depth, color
     * type, and zero for the compression, filter and interlace methods.
     */
    public final void writeHeader(int width, int height, int bitDepth, int colorType) {
        MemoryStream2 ms = new MemoryStream2();
        try {
            writeInt(width, ms);
            writeInt(height, ms);
            ms.writeByte((byte)(bitDepth));
            ms.writeByte((byte)(colorType));
            ms.writeByte((byte)(0));
            ms.writeByte((byte)(0));
            ms.writeByte((byte)(0));
            writeChunk(PngWriter.IHDR, ms.toArray());
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    /**
     * Keeps only the low 8 bits of each char, so it suits ASCII names only; null maps to null.
     */
    private static byte[] asciiBytes(String src) {
        if (src == null) {
            return null;
        }

        byte[] dst = new byte[src.length()];
        for (int i = 0; i < dst.length; i++) {
            dst[i] = (byte) src.charAt(i);
        }

        return dst;
    }

    /**
     * The chunk body is the profile name, its zero terminator, a compression-method byte, then the
     * zlib-compressed profile. The deflate stream is disposed before ms.toArray, so whatever it
     * writes on closing is included.
     */
    public final void writeIccProfile(byte[] profile) {
        MemoryStream2 ms = new MemoryStream2();
        try {
            ms.writeByte((byte)('I')); // name
            ms.writeByte((byte)('C'));
            ms.writeByte((byte)('C'));
            ms.writeByte((byte)(0)); // terminating zero
            ms.writeByte((byte)(0)); // compression method: deflate
            ZlibStream deflate = new ZlibStream(ms, 0);
            try {
                deflate.write(profile, 0, profile.length);
            } finally {
                if (deflate != null) {
                    deflate.dispose();
                }
            }

            writeChunk(PngWriter.ICCP, ms.toArray());
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    public final void writePalette(byte[] palette) {
        writeChunk(PngWriter.PLTE, palette);
    }

    /**
     * data holds unfiltered rows, each scanlineLength bytes, with no filter byte. The loop writes
     * every row but the last, and the remainder step writes the final row, full or short. Example:
     * with length 10 and scanline 4, the loop writes rows at 0 and 4, then the remainder step
     * writes a 2-byte tail at 8. With length 8, the row at 4 comes from the remainder step.
     */
    public final void writeImageData(byte[] data, int scanlineLength) {
        MemoryStream2 ms = new MemoryStream2();
        try {
            ZlibStream deflate = new ZlibStream(ms, 0);
            try {
                int i = 0;
                for (; i < (data.length - scanlineLength); i += scanlineLength) {
                    // each scanline is prefixed with filter byte using no filter
                    deflate.writeByte((byte) 0);
                    deflate.write(data, i, scanlineLength);
                }

                int remaining = data.length - i;
                if (remaining > 0) {
                    deflate.writeByte((byte) 0);
                    deflate.write(data, (int) i, remaining);
                }
            } finally {
                if (deflate != null) {
                    deflate.dispose();
                }
            }

            writeChunk(PngWriter.IDAT, ms.toArray());
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    public final void writeEnd() {
        writeChunk(PngWriter.IEND, new byte[0]);
    }

    public final void writeInt(int value) {
        PngWriter.writeInt(value, output);
    }

    /**
     * Big-endian: each cast keeps the low byte of its shift, so 0x0102 is written as 00 00 01 02.
     */
    public static void writeInt(int value, SeekableStream stream) {
        stream.writeByte((byte)(value >> 24));
        stream.writeByte((byte)(value >> 16));
        stream.writeByte((byte)(value >> 8));
        stream.writeByte((byte) value);
    }

    // length, chunk type, data, then CRC-32 over type and data
    public final void writeChunk(byte[] id, byte[] data) {
        // The length counts only the data bytes, not the type or CRC.
        writeInt(data.length);
        output.write(id, 0, 4);
        output.write(data, 0, data.length);
        // The CRC starts at all ones and is inverted at the end, as PNG's CRC-32 requires. The
        // long keeps the value unsigned until the final int cast.
        long crc = 0xFFFFFFFFL;
        crc = updateCrc(crc, id, 0, id.length);
        crc = updateCrc(crc, data, 0, data.length);
        writeInt((int) (crc ^ 0xFFFFFFFFL));
    }

    private static long updateCrc(long crc, byte[] buf, int offset, int length) {
        for (int i = 0; i < length; i++) {
            // The low byte of crc xor the input byte picks the table entry, which is xored with
            // crc shifted right one byte.
            crc = CRC_TABLE[(int) ((((int) (crc) & 0xFF) ^ (buf[i + offset] & 0xFF)) & 0xFF)]
                    ^ (crc >> 8);
        }

        return crc;
    }

    private static long[] buildCrcTable() {
        long[] table = new long[256];
        for (long n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                if ((c & 1) != 0) {
                    // Reflected CRC-32 polynomial; each entry is eight shift-and-xor steps applied
                    // to its index.
                    c = (0xEDB88320L ^ (c >> 1));
                }
                else {
                    c = (c >> 1);
                }
            }
            table[(int) n] = c;
        }
        return table;
    }

    private final SeekableStream output;
    private static final byte[] PNG_SIGNATURE = {-119, 80, 78, 71, 13, 10, 26, 10};
    private static final byte[] IHDR = PngWriter.asciiBytes("IHDR");
    private static final byte[] ICCP = PngWriter.asciiBytes("iCCP");
    private static final byte[] PLTE = PngWriter.asciiBytes("PLTE");
    private static final byte[] IDAT = PngWriter.asciiBytes("IDAT");
    private static final byte[] IEND = PngWriter.asciiBytes("IEND");
    private static final long[] CRC_TABLE = buildCrcTable();
}
