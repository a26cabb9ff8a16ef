package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

/**
 * Specifies extra application-related information that can be stored in the OfficeArtShapeContainer structure for a specific shape.
 */
public class OfficeArtClientData extends BaseXmlWriter {
    public RecordHeader header;

    /**
     * The 0x04 bytes of binary data storing the extra information.
     */
    private byte[] data = new byte[4];

    /**
     * Initializes a new instance of the OfficeArtClientData struct.
     */
    public OfficeArtClientData() {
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
        matcher.setVersion((short) 0);

        matcher.setInstance(0xF011);

        // The length of 4 matches the four data bytes that follow the header.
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
        if (!RecordTypeMatcher.matchesNext(createHeader(), reader)) {
            throw new FormatException("'OfficeArtClientData' structure is not valid");
        }

        // The header is read only after the match succeeded, because a mismatch throws first.
        header.writeValue(reader);

        // Read the extra information - 4 bytes
        data = reader.readBytes(4);
    }

    /**
     * Emits the attributes values to the writer.
     * 
     * @param writer
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Writes the header held in the field. A new instance writes the default RecordHeader
        // created in the constructor.
        header.writeValue(writer);

        // Write the extra data.
        writer.writeBytes(data);
    }
}
