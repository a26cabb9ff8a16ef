/*
 * Stores a numeric format id and a format code string, read from the "numFmtId" and "formatCode"
 * attributes. Element content is not kept. Both attributes are always written back, whether or not
 * they were present on input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberFormat3 extends TextElementBase {
    /**
     * Parsed with parseUnsignedLong into a long. If the attribute is absent, it stays at the Java
     * default of 0.
     */
    private long numFmtId;
    /**
     * Stays null if the attribute is absent or never set.
     */
    private String formatCode;
    private static final NameIndex attrNames;
    
    public NumberFormat3(final XmlReader2 reader) {
        super();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (NumberFormat3.attrNames.indexOf(name)) {
                    case 0: {
                        NumberFormat3.this.numFmtId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        NumberFormat3.this.formatCode = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipElement(reader);
    }
    
    public NumberFormat3() {
        super();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, (String)null);
        // Written with no check, so an instance built with the no-argument constructor writes
        // numFmtId as "0" together with whatever the writer does for a null formatCode.
        writer.writeAttributeUri("numFmtId", XmlConvert.formatLong(this.numFmtId));
        writer.writeAttributeUri("formatCode", this.formatCode);
        writer.writeEndElement();
    }
    
    public final long getNumFmtId() {
        return this.numFmtId;
    }
    
    public final void setNumFmtId(final long value) {
        this.numFmtId = value;
    }
    
    public final String getFormatCode() {
        return this.formatCode;
    }
    
    public final void setFormatCode(final String value) {
        this.formatCode = value;
    }
    
    static {
        attrNames = new NameIndex(new String[] { "numFmtId", "formatCode" });
    }
}
