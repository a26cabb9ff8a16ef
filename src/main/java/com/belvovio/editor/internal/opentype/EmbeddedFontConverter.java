package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Turns an Embedded OpenType (EOT, fntdata) font into the TrueType bytes it carries: the EOT header
 * is read, and the font data that ends the EOT structure is written out, XOR-decoded when the
 * header's flags say so. MicroType Express compressed font data is not handled.
 */
class EmbeddedFontConverter
{
    /** TTEMBED_TTCOMPRESSED: the font data is MicroType Express compressed. */
    private static final int TTEMBED_TTCOMPRESSED = 0x4;

    /** TTEMBED_XORENCRYPTDATA: each font data byte is XOR-ed with 0x50. */
    private static final int TTEMBED_XORENCRYPTDATA = 0x10000000;

    private final SeekableStream source;

    public EmbeddedFontConverter(SeekableStream source)
    {
        this.source = source;
    }

    /**
     * Writes the TrueType font data of the source EOT to output.
     */
    public final void convert(SeekableStream output)
    {
        long start = source.getPosition();
        BinaryReader2 reader = new BinaryReader2(source);
        EotHeader header = new EotHeader(reader);
        // EotHeader.readFrom stores the header's Flags field (the fourth field) under getVersion.
        int flags = header.getVersion();
        if ((flags & TTEMBED_TTCOMPRESSED) != 0)
        {
            throw new FontParseException("compressed EOT font data is not supported");
        }

        // The font data is the last field of the EOT structure: it ends where EOTSize ends.
        source.setPosition(start + header.getEotSize() - header.getFontDataSize());
        byte[] data = reader.readBytes((int)header.getFontDataSize());
        if ((flags & TTEMBED_XORENCRYPTDATA) != 0)
        {
            for (int i = 0; i < data.length; i++)
            {
                data[i] ^= 0x50;
            }
        }

        output.write(data, 0, data.length);
    }
}
