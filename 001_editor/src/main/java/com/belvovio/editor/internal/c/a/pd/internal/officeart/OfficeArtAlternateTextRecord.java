/*
 * Reads and writes an anchor record, then an optional text block with a length prefix, then a
 * trailing record list, in the same order in both directions. Whether the text is present depends
 * on the size reported by the anchor record's own inner header. Reading and writing must therefore
 * both see the same header for the layout to round-trip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// Record with a header, optional text and a trailer.
public class OfficeArtAlternateTextRecord extends BaseXmlWriter {

    private OfficeArtChildAnchorRecord header = new OfficeArtChildAnchorRecord();
    private String text = "";
    private RecordList trailer = new RecordList();

    /// Header
    public OfficeArtChildAnchorRecord getHeader() {
        return header;
    }

    public void setHeader(OfficeArtChildAnchorRecord value) {
        header = value;
    }

    /// Record content
    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    /// Trailer.
    public RecordList getTrailer() {
        return trailer;
    }

    public void setTrailer(RecordList value) {
        trailer = value;
    }

    /**
     * The length prefix counts bytes, not characters. When the size check fails, the text keeps
     * its prior value, which is the empty string for a new record.
     */
    @Override
    protected void emitValue(BinaryReader2 reader) {
        getHeader().writeValue(reader);

        if (getHeader().getHeader().getSize() == 0x66) {
            short size = BitConverter2.readByte(reader);
            setText(TextEncoding.getUnicode().decode(reader.readBytes(size)));
        }

        getTrailer().writeValue(reader);
    }

    /**
     * Text set while the inner size is not 0x66 is left out of the output.
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        getHeader().writeValue(writer);

        // The text length is written in one byte before the text.
        if (getHeader().getHeader().getSize() == 0x66) {
            byte[] buffer = TextEncoding.getUnicode().encode(getText());
            BitConverter2.writeByte(writer, (short) buffer.length);
            writer.write(buffer);
        }

        getTrailer().writeValue(writer);
    }
}
