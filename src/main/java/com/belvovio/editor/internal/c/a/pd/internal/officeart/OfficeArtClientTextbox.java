package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;

/**
 * Represents additional user text for the associated shape (only applicable for textbox objects).
 */
public class OfficeArtClientTextbox extends BaseXmlWriter {
    /** Gets or sets the client text record data. */
    public long textData;

    public RecordHeader header;

    /**
     * Initializes a new instance of the OfficeArtClientTextbox class.
     */
    public OfficeArtClientTextbox() {
        header = new RecordHeader();
    }

    /**
     * Creates the OfficeArt record matcher correspondent to the current struct.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        // Both type 0 and type 0xF are accepted for this record.
        matcher.addType((short) 0xF);
        matcher.setVersion((short) 0);

        matcher.setInstance(0xF00D);

        // Record length of 4 bytes
        matcher.setLength(4L);

        return matcher;
    }

    /**
     * Loads the value from the reader.
     * 
     * @param reader
     */
    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Check the header.
        if (!RecordTypeMatcher.matchesNext(createHeader(), reader)) {
            throw new FormatException("'OfficeArtClientTextbox' structure is not valid");
        }

        // The header is read only after the match succeeded, because a failed match throws first.
        header.writeValue(reader);

        // Read a 32-bit integer for the client text record data
        textData = BitConverter2.readUInt32(reader);
    }

    /**
     * Emits the attributes values to the writer.
     * 
     * @param writer
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The header is written as it stands, unlike the anchor record, so a header read earlier
        // is written back unchanged.
        header.writeValue(writer);

        // Write the client data value.
        BitConverter2.writeUInt32(writer, textData);
    }
}
