package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Keeps val as the index used by VerticalAlignType.
 */
public class IntegerValue extends TextElementBase {

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String ns) {
        uriWriter.writeAttributeValue(localName, ns, null);
        // val is always written, even at the default 0, through VerticalAlignType formatting.
        uriWriter.writeAttributeUri("val", VerticalAlignType.formatVerticalAlign(this.value));
        uriWriter.endElement();
    }

    private int value;

    private static final NameIndex attributeNames = new NameIndex("val");

    /**
     * Initializes a new instance of the IntegerValue class.
     *
     * @param reader reader positioned on the element
     */
    public IntegerValue(final XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // The text is turned into an index here and turned back into text on
                        // write, so text it does not map may not round-trip.
                        IntegerValue.this.value = VerticalAlignType.parseVerticalAlign(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Skip any child elements
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the IntegerValue class.
     *
     */
    public IntegerValue() {
        this.resetDefaults();
    }

    /**
     * Resets all attributes to their defaults.
     *
     */
    private void resetDefaults() {
        this.value = 0;
    }

}
