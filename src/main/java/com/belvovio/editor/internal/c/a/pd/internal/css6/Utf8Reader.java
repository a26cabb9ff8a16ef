/*
 * Decodes UTF-8 from the wrapped StreamBuffer, so each readByte call returns one code point rather
 * than one byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

class Utf8Reader extends StreamBuffer {
    public Utf8Reader(StreamBuffer reader)
    {
        super(reader);
    }

    // 65536 marks the end of the stream
    @Override
    public int readByte() {
        int ret = 0;
        // Skips stray continuation bytes (10xxxxxx) until it reaches an ASCII byte, a lead byte or
        // the end marker, so decoding never starts in the middle of a sequence.
        do
        {
            ret = super.readByte();
        } while (ret >= 0x80 && (ret & 0xC0) != 0xC0 && ret != 65536);


        if (ret >= 0x80 && ret != 65536)
        {
            // The four-byte test must come first, because a lead byte such as 0xF0 also matches
            // the 0xE0 and 0xC0 masks. For the bytes 0xC3 0xA9, the two-byte branch gives (0x03 <<
            // 6) | 0x29 = 0xE9.
            if ((ret & 0xF0) == 0xF0)
            {
                ret = (ret & 0x07) << 6;
                ret |= (super.readByte() & 0x3F);
                ret = ret << 6;
                ret |= (super.readByte() & 0x3F);
                ret = ret << 6;
                ret |= (super.readByte() & 0x3F);
            }
            else if ((ret & 0xE0) == 0xE0)
            {
                ret = (ret & 0x0F) << 6;
                ret |= (super.readByte() & 0x3F);
                ret = ret << 6;
                ret |= (super.readByte() & 0x3F);
            }
            else if ((ret & 0xC0) == 0xC0)
            {
                ret = (ret & 0x1F) << 6;
                ret |= (super.readByte() & 0x3F);
            }
        }

        return ret;
    }
}
