/*
 * Reads and writes a tertiary property table: a header matched against type 3 and instance 0xf122,
 * followed by a property list. Apart from the instance and log text, it mirrors the main property
 * table record. That includes how the list is built on read and how the header is patched after
 * writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.Logger2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PropertyList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// OfficeArtTertiaryFOPT record structure.
public class OfficeArtTertiaryFoptRecord extends BaseXmlWriter {

    /**
     * Null until read or set; emitAttribute calls getItems on it, so it must be set before
     * writing.
     */
    private PropertyList properties;
    private RecordHeader header = new RecordHeader();

    /// Property list of OfficeArtTertiaryFOPT 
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

    /// Create record matcher.
    public static RecordTypeMatcher newHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();
        matcher.setType((short) 3);
        matcher.setInstance(0xf122);
        return matcher;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        Logger2.getInstance().log("OfficeArtTertiaryFopt start");

        // A mismatched header throws before the end marker is logged, leaving the header and
        // properties unchanged.
        if (!RecordTypeMatcher.matchesNext(newHeader(), reader))
            throw new FormatException2("'OfficeArtFOPT' structure is not valid");

        getHeader().writeValue(reader);

        // Read property list.
        setProperties(new PropertyList((int) getHeader().getLength(), getHeader().getVersion()));
        getProperties().writeValue(reader);

        Logger2.getInstance().log("OfficeArtTertiaryFopt end");
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        setHeader(newHeader().toHeader());

        // Set version indicator = properties amount.
        getHeader().setVersion((short) getProperties().getItems().size());

        // The header is written twice: first with the version set to the item count, say 4, and
        // then rewritten at this same offset with the measured length.
        long startPosition = writer.getBaseStream().getPosition();

        getHeader().writeValue(writer);
        getProperties().writeValue(writer);

        long endPosition = writer.getBaseStream().getPosition();
        writer.getBaseStream().setPosition(startPosition);

        getHeader().setLength(endPosition - startPosition - 8);
        getHeader().writeValue(writer);

        // Returning to the end position leaves the writer after the list, not inside the header.
        writer.getBaseStream().setPosition(endPosition);
    }
}
