/*
 * Holds one optional string attribute of an element. The reader constructor keeps that attribute
 * and skips the rest of the element, and writeElement writes it as w:val only when it is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element with a single w:val attribute.
 */
public class ValueElement6 extends TextElementBase {
    private String value;

    private static final NameIndex attributeNames = new NameIndex("w_Val");


    /**
     * Initializes a new instance of the {@link ValueElement6} class.
     */
    public ValueElement6() {
        // Nothing to initialize.
    }

    public ValueElement6(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // w:val
                        // The qualified this is needed because the lambda's parameter, also called
                        // value, hides the field.
                        ValueElement6.this.value = value;
                        return true;
                    default: return false;
                }
            }
        });

        // Called after the attributes are read, so any children are passed over and not stored.
        skipElement(reader);
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // A null value, as left by the no-argument constructor or by a missing attribute, omits
        // the attribute.
        if (this.value != null)
            writer.writeAttributeUri("w:val", this.value);

        writer.writeEndElement();
    }
}
