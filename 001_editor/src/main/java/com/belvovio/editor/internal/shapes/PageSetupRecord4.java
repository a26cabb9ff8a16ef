/*
 * Builds a variable-length record of type 0x089C holding an optional GUID, header and footer
 * options, and up to four header and footer strings. buildRecord sizes the buffer from the strings
 * present and fills the fixed 38-byte part. It then appends each string through writeString, which
 * advances a shared position.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PageSetupRecord4 extends RecordBase2
{
    PageSetupRecord4()
    {
        setType(0x089C);
    }

    void buildRecord(PageSetup setup, byte[] guid) throws Exception
    {
        // Empty strings are treated as absent, so they add no bytes and leave their length slot
        // zero.
        String header = setup.getHeaderFooter(true, 0);
        if ("".equals(header))
            header = null;

        String footer = setup.getHeaderFooter(false, 0);
        if ("".equals(footer))
            footer = null;

        String headerEven = setup.getHeaderFooter(true, 2);
        if ("".equals(headerEven))
            headerEven = null;

        String footerEven = setup.getHeaderFooter(false, 2);
        if ("".equals(footerEven))
            footerEven = null;

        // The length is 38 fixed bytes plus, for each present string, 3 bytes and 2 per character.
        // For example, a 3-character header alone gives 38 + 3 + 6 = 47.
        setLengthInt(38);
        // each string adds a 2-byte length, a flag byte and its UTF-16 text
        if (header != null)
            setLengthInt(getLength() + (short)(3 + header.length() * 2));
        if (footer != null)
            setLengthInt(getLength() + (short)(3 + footer.length() * 2));
        if (headerEven != null)
            setLengthInt(getLength() + (short)(3 + headerEven.length() * 2));
        if (footerEven != null)
            setLengthInt(getLength() + (short)(3 + footerEven.length() * 2));

        data = new byte[getLength()];
        // The first byte repeats the low byte of the record type.
        data[0] = (byte) 0x9C;
        data[1] = 2 * 4;

        // A given GUID fills bytes 12 to 27 and must hold at least 16 bytes.
        if (guid != null)
            System.arraycopy(guid, 0, data, 12, 16);

        data[28] = setup.getHeaderFooterOptions();
        int pos = 30;

        // Bytes 30 to 37 hold four 2-byte length slots; pos advances past each slot even for an
        // absent string, so each string keeps its fixed place.
        if (header != null)
            System.arraycopy(ByteConverter2.getBytes(header.length()), 0, data, pos, 2);
        pos += 2;

        if (footer != null)
            System.arraycopy(ByteConverter2.getBytes(footer.length()), 0, data, pos, 2);
        pos += 2;

        if (headerEven != null)
            System.arraycopy(ByteConverter2.getBytes(headerEven.length()), 0, data, pos, 2);
        pos += 2;

        if (footerEven != null)
            System.arraycopy(ByteConverter2.getBytes(footerEven.length()), 0, data, pos, 2);
        pos += 2;

        pos = 38;
        if (header != null)
        {
            // A one-element array carries the position into writeString and brings the advanced
            // position back.
            int[] ppos = new int[1];
            ppos[0] = pos;
            writeString(ppos, header);
            pos = ppos[0];
        }
        if (footer != null)
        {
            int[] ppos = new int[1];
            ppos[0] = pos;
            writeString(ppos, footer);
            pos = ppos[0];
        }
        if (headerEven != null)
        {
            int[] ppos = new int[1];
            ppos[0] = pos;
            writeString(ppos, headerEven);
            pos = ppos[0];
        }

        if (footerEven != null)
        {
            int[] ppos = new int[1];
            ppos[0] = pos;
            writeString(ppos, footerEven);
            pos = ppos[0];
        }

    }

    void writeString(int[] ppos, String s) throws Exception
    {
        System.arraycopy(ByteConverter2.getBytes(s.length()), 0, data, ppos[0], 2);
        ppos[0] += 2;
        data[ppos[0]++] = 1;// unicode flag        
        System.arraycopy(Encoding.getUnicode().getBytes(s), 0, data, ppos[0], s.length() * 2);
        ppos[0] += s.length() * 2;
    }
}
