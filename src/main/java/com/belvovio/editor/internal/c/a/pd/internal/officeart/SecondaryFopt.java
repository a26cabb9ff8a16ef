/*
 * Reads and writes a RecordHeader followed by a PropertyList. Reading checks the next header
 * against a matcher and sizes the property list from the header's length and version. Writing
 * stores the property count in the version field and patches the length once the list is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.Logger2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PropertyList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// OfficeArtSecondaryFOPT
/// </summary>
public class SecondaryFopt extends BaseXmlWriter {
    private RecordHeader header=new RecordHeader();
    private PropertyList properties = null;

    public RecordHeader getHeader() {
        return header;
    }

    public void setHeader(RecordHeader value) {
        header = value;
    }


    public PropertyList getProperties() {
        return properties;
    }

    public void setProperties(PropertyList value) {
        properties = value;
    }

    /**
     * Only the low 4-bit field (3) and getType() (0xF121) are fixed. Version and length are left
     * open because they vary with the property list.
     */
    public static RecordTypeMatcher createHeader() {
        RecordTypeMatcher rtm = new RecordTypeMatcher();
        rtm.setType((short) 0x3);
        rtm.setInstance(0xF121);
        return rtm;
    }

    @Override
    protected void emitValue(BinaryReader2 r) {
        Logger2.getInstance().trace("OfficeArtSecondaryFOPT start");

        if (!RecordTypeMatcher.matchesNext(createHeader(), r))
            throw new FormatException2("'OfficeArtSecondaryFOPT' structure is not valid");

        getHeader().writeValue(r);
        // The header's version carries the property count and its length the byte size of the
        // list, the same two values emitAttribute writes.
        setProperties(new PropertyList((int) getHeader().getLength(), getHeader().getVersion()));
        getProperties().writeValue(r);

        Logger2.getInstance().trace("OfficeArtSecondaryFOPT start");
    }

    @Override
    protected void emitAttribute(BinaryWriter w) {
        setHeader(createHeader().toHeader());
        // Version is a 12-bit field in the packed word, so only counts from 0 to 4095 survive a
        // write followed by a read.
        getHeader().setVersion((short) getProperties().getItems().size());

        long start = w.getStream().getPosition();
        getHeader().writeValue(w);
        getProperties().writeValue(w);
        long end = w.getStream().getPosition();

        // rewrite the header with the real content length
        w.getStream().setPosition(start);
        // The length excludes the 8-byte header. For example, start 40 and end 90 give 42.
        getHeader().setLength((end - start) - 8);
        getHeader().writeValue(w);
        w.getStream().setPosition(end);
    }

}
