/*
 * Reads and writes a number-format element with a formatCode string and a sourceLinked flag stored
 * as a byte, with a getter and setter for each. sourceLinked uses -1 for unset, which keeps the
 * attribute out of the output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumFmtElement extends TextElementBase {

    public NumFmtElement(XmlReader2 xmlReader) {
        initDefaults();
        readAttributes(xmlReader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        formatCode = value;
                        return true;
                    case 1:
                        sourceLinked = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are skipped; only the two attributes are kept.
        skipElement(xmlReader);
    }

    /**
     * Initializes a new instance of the {@code NumFmtElement} class.
     */
    public NumFmtElement() {
        initDefaults();
    }

    /**
     * Gets or sets the formatCode.
     */
    private String formatCode;

    private void initDefaults() {
        sourceLinked = -1;
    }

    /**
     * Gets or sets the sourceLinked.
     */
    private byte sourceLinked;

    private static final NameIndex attributeNames = new NameIndex("formatCode", "sourceLinked");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {

        writer.writeAttributeValue(pref, name, null);
        // formatCode is written with no null check.
        writer.writeAttributeUri("formatCode", this.formatCode);
        // Example: sourceLinked 1 writes "1", 0 writes "0" and -1 writes nothing; any other byte
        // given to setSourceLinked also writes "0".
        if (this.sourceLinked != -1) {
            writer.writeAttributeUri("sourceLinked", this.sourceLinked == 1 ? "1" : "0");
        }

        writer.endElement();
    }

    public final String getFormatCode() {
        return formatCode;
    }

    public final void setFormatCode(String value) {
        formatCode = value;
    }

    public final byte getSourceLinked() {
        return sourceLinked;
    }

    public final void setSourceLinked(byte value) {
        sourceLinked = value;
    }
}
