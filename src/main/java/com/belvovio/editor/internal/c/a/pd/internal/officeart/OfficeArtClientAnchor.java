package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;

/**
 * Specifies the position of the corresponding object's container in the document.
 */
public class OfficeArtClientAnchor extends BaseXmlWriter {
    public RecordHeader header;

    /**
     * Gets or sets the client anchor data.
     */
    public long anchorData;

    /**
     * Initializes a new instance of the OfficeArtClientAnchor class.
     */
    public OfficeArtClientAnchor() {
        header = new RecordHeader();
    }

    /**
     * Creates the OfficeArt record header matcher correspondent to the current struct.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.setVersion((short) 0);

        matcher.setInstance(0xF010);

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
            throw new FormatException("'OfficeArtClientAnchor' structure is not valid");
        }

        // The header is read only after the match succeeded, because a mismatch throws first.
        header.writeValue(reader);

        // Read the client anchor data.
        anchorData = BitConverter2.readUInt32(reader);
    }

    /**
     * Emits the attributes values to the writer.
     * 
     * @param writer
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Rebuilt from the matcher on every write, so any header read earlier is not written back
        // and the length is always 4.
        header = createHeader().toHeader();

        header.writeValue(writer);

        // Write the client anchor data value.
        BitConverter2.writeUInt32(writer, anchorData);
    }
}
