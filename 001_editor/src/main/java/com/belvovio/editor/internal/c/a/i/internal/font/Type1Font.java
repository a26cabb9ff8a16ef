/*
 * Holds a font file as a header, optional extra data and a font data block, read in that order
 * from a stream or a file. load reads the header first, since its version and sizes decide how
 * many bytes follow. save writes only the font data block, passing a copy through the transforms
 * its header flags select: an XOR mask, then compression.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ArrayHelper3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class Type1Font {
    public Type1Font(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("Input stream can not be null", "input");
        }
        header = new Type1Header();
        // The caller's stream is not closed here; only the path constructor disposes the stream it
        // opens.
        load(stream);
    }

    public Type1Font(String inputPath) {
        if (inputPath == null) {
            throw new ArgumentNullException("Input path can not be empty", "inputPath");
        }
        FileStream fStream = FileHelper.openRead(inputPath);
        try {
            header = new Type1Header();
            // The file stream is disposed in finally even when reading throws.
            load(fStream);
        } finally {
            if (fStream != null) {
                fStream.dispose();
            }
        }
    }

    public Type1Header header;
    public byte[] extraData;
    public byte[] fontData;

    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("Output stream can not be null", "output");
        }
        // Working on a copy keeps fontData unchanged, because applyXorMask rewrites its array in
        // place. Repeated saves therefore produce the same output.
        byte[] temp = new byte[fontData.length];
        ArrayHelper3.blockCopy(ArrayHelper2.wrapArray(fontData), 0,
                ArrayHelper2.wrapArray(temp), 0, fontData.length);
        // The mask runs before compression, so compression sees the masked bytes.
        if ((header.getFlags() & 0x10000000) == 0x10000000) {
            applyXorMask(temp);
        }
        if ((header.getFlags() & 0x00000004) == 0x00000004) {
            temp = compressBytes(temp);
        }

        stream.write(temp, 0, temp.length);
    }

    public void save(String outputPath) {
        if (outputPath == null) {
            throw new ArgumentNullException("Output path can not be empty", "outputPath");
        }
        // The file is created by FileHelper.create and disposed in finally, even if writing fails.
        FileStream fStream = FileHelper.create(outputPath);
        try {
            save(fStream);
        } finally {
            if (fStream != null) {
                fStream.dispose();
            }
        }
    }

    private void load(Stream reader_stream) {
        BinaryReader2 reader = new BinaryReader2(reader_stream);
        header.read(reader);
        // Extra data is read only for version 2.2; for any other version extraData stays null.
        if (((header.getVersion().major & 0xFFFF/* char.MaxValue */) == 0x0002)
                && ((header.getVersion().minor & 0xFFFF) == 0x0002)) {
            extraData = reader.readBytes((int) (header.getExtraDataSize()
                    & 0xFFFFffffL));
        }

        // The size is taken as an unsigned 32-bit value and then cast to int for readBytes.
        fontData = reader.readBytes((int) (header.getFontDataSize()
                & 0xFFFFffffL));
    }

    private void applyXorMask(byte[] data) {
        // XOR with 0x50 is its own inverse: 0x41 becomes 0x11, and masking again gives back 0x41.
        int mask = 0x50;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ((data[i] & 255) ^ mask);
        }
    }

    private byte[] compressBytes(byte[] fontByteArray) {
        return new DeflateCompressor(new MtxFont(fontByteArray)).process();

    }
}
