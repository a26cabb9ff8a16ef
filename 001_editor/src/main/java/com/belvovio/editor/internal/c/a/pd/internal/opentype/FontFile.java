/*
 * Loads an embedded-font file into an EotHeader plus raw byte blocks, and writes the font bytes
 * back out in usable form. Both constructors create an EotHeader and run loadFromStream. That
 * method parses the header, then reads an optional extra block and the font data, each with its
 * length checked against the stream by checkedLength. saveToStream removes the XOR mask and then
 * the compression named by the header flags, working on a copy so fontData keeps the stored bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class FontFile
{
    public EotHeader header;
    public byte[] extraData;
    public byte[] fontData;

    public FontFile(Stream stream)
    {
        if (stream == null)
            throw new ArgumentNullException2("Input stream can not be null", "input");
        header = new EotHeader();
        loadFromStream(stream);
    }

    public FontFile(String path)
    {
        if (path == null)
            throw new ArgumentNullException2("Input path can not be empty", "inputPath");
        FileStream2 fs = FileAccess.open(path);
        // The file stream is disposed in finally even when header parsing throws.
        try
        {
            header = new EotHeader();
            loadFromStream(fs);
        }

        finally
        {
            if (fs != null)
                fs.dispose();
        }
    }

    public void saveToStream(Stream stream)
    {
        if (stream == null)
            throw new ArgumentNullException2("Output stream can not be null", "output");
        // Working on a copy leaves fontData as read, so saving twice gives the same output.
        byte[] fontBytes = new byte[fontData.length];
        ArrayHelper2.copy(Array2.wrap(fontData), 0, Array2.wrap(fontBytes), 0, fontData.length);
        // Order matters: the XOR pass runs first so decompress receives unmasked bytes.
        if ((header.getFlags() & 0x10000000 /*TTEMBED_XORENCRYPTDATA*/) == 0x10000000 /*TTEMBED_XORENCRYPTDATA*/)
            applyXorMask(fontBytes);

        if ((header.getFlags() & 0x00000004 /*TTEMBED_SUBSET*/) == 0x00000004 /*TTEMBED_SUBSET*/)
            fontBytes = decompress(fontBytes);
        stream.write(fontBytes, 0, fontBytes.length);
    }

    public void saveToFile(String path)
    {
        if (path == null)
            throw new ArgumentNullException2("Output path can not be empty", "outputPath");
        FileStream2 fs = FileAccess.create(path);
        try
        {
            saveToStream(fs);
        }

        finally
        {
            if (fs != null)
                fs.dispose();
        }
    }

    private void loadFromStream(Stream stream)
    {
        BinaryReader2 reader = new BinaryReader2(stream);

        header.readFrom(reader);

        // Only a 2.2 header is followed by the extra block, and its length is taken from the
        // header's checkSum value. The 0xFFFFFFFFL mask reads each 32-bit field as unsigned.
        if (((0xffff & header.getVersion().major)) == 2 && ((0xffff & header.getVersion().minor)) == 2)
            extraData = reader.readBytes(checkedLength(stream, header.getCheckSum() & 0xFFFFFFFFl));
        fontData = reader.readBytes(checkedLength(stream, header.getFontDataSize() & 0xFFFFFFFFl));
    }

    /**
     * Rejects a length that is negative, above Integer.MAX_VALUE, or, on a seekable stream, longer
     * than the bytes left; e.g. at position 90 of a 100-byte stream at most 10 is allowed. Such
     * lengths throw brokenFontError instead of allocating a huge array.
     */
    private static int checkedLength(Stream stream, long size)
    {
        if (size < 0 || size > Integer.MAX_VALUE
            || stream.canSeek() && size > stream.getLength() - stream.getPosition())
            throw new InvalidOperationException2(FontExceptionMessages.brokenFontError);
        return (int)size;
    }

    /**
     * XORs every byte with 0x50, so applying it twice restores the input; e.g. 0x41 becomes 0x11.
     */
    private void applyXorMask(byte[] font)
    {
        byte[] mask = new byte[]{0x50};
        for (int i = 0; i < font.length; i++)
        {
            font[i] = (byte)(0xff & font[i] ^ 0xff & mask[0]);
        }
    }

    private byte[] decompress(byte[] data)
    {
        MtxFont mtxFont = new MtxFont(data);
        MicroTypeFontBuilder fontBuilder = new MicroTypeFontBuilder(mtxFont);
        return fontBuilder.build();
    }
}
