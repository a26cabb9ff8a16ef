/*
 * Reads and writes a property table record: a header matched against type 3 and instance 0xf00b,
 * followed by a property list. On read, the header's length and version are used to build the
 * list. On write, the version is set to the property count, and the length is patched in after the
 * list is written by seeking back to the header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.Logger2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PropertyList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// OfficeArtFOPT record structure.
public class OfficeArtFoptRecord extends BaseXmlWriter {

    /**
     * Null until read or set; emitAttribute dereferences it, so it must be set before writing.
     */
    private PropertyList properties;
    private RecordHeader header = new RecordHeader();

    /// Property list of OfficeArtFOPT 
    public PropertyList getProperties() {
        return properties;
    }

    public void setProperties(PropertyList value) {
        properties = value;
    }

    /// Record header
    public RecordHeader getHeader() {
        return header;
    }

    public void setHeader(RecordHeader value) {
        header = value;
    }

    // Create record matcher
    public static RecordTypeMatcher newHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();
        matcher.setType((short) 3);
        matcher.setInstance(0xf00b);
        return matcher;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        Logger2.getInstance().log("OfficeArtFopt start");

        if (!RecordTypeMatcher.matchesNext(newHeader(), reader))
            throw new FormatException2("'OfficeArtFOPT' structure is not valid");

        // The header must be read before the list, because its version and its length, narrowed to
        // int, are passed to the list built next. The version is the field the write side fills
        // with the property count.
        getHeader().writeValue(reader);

        // Read property list.
        setProperties(new PropertyList((int) getHeader().getLength(), getHeader().getVersion()));
        getProperties().writeValue(reader);

        Logger2.getInstance().log("OfficeArtFopt start");
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Starts from a fresh header, so any header read earlier is replaced.
        setHeader(newHeader().toHeader());

        // Set version indicator = properties amount.
        getHeader().setVersion((short) getProperties().getItems().size());

        long startPosition = writer.getBaseStream().getPosition();

        getHeader().writeValue(writer);
        getProperties().writeValue(writer);

        long endPosition = writer.getBaseStream().getPosition();
        writer.getBaseStream().setPosition(startPosition);

        // If the header starts at 200 and the list ends at 242, the length is 242 - 200 - 8 = 34,
        // the bytes after the 8-byte header.
        getHeader().setLength(endPosition - startPosition - 8);
        getHeader().writeValue(writer);

        writer.getBaseStream().setPosition(endPosition);
    }
}
