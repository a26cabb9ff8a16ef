/*
 * Reads and writes an element whose only recognised child is ctrlPr, kept as a RunElement. The
 * reading constructor stores the parsed child and writeElement emits it under the m prefix. The
 * two accessors either create that single instance or return it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding optional control properties (ctrlPr).
 */
public class ControlPropertiesElement3 extends TextElementBase {
    /**
     * Control properties (ctrlPr).
     */
    private RunElement controlProperties;

    private static final NameIndex CHILD_NAMES = new NameIndex("ctrlPr");

    public ControlPropertiesElement3() {
    }

    /**
     * Initializes a new instance of the ControlPropertiesElement3 class, based on XmlReader2 reader.
     *
     * @param reader reader
     */
    public ControlPropertiesElement3(XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated ctrlPr child replaces the earlier one; any other child is reported as
                // not handled.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: //ctrlPr
                        ControlPropertiesElement3.this.controlProperties = new RunElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The element is opened with no namespace URI. The ctrlPr child is always written with the
        // m prefix, whatever prefix the parent uses.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.controlProperties != null) {
            this.controlProperties.writeElement("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    /**
     * Creates new control properties; fails if they already exist.
     */
    public final RunElement getControlProperties() {
        // A second call throws, so code that needs the existing instance uses
        // addControlProperties, which returns it or null.
        if (this.controlProperties != null) {
            throw new Exception("Only one <ctrlPr> element can be added.");
        } else {
            this.controlProperties = new RunElement();
            return this.controlProperties;
        }
    }

    /**
     * Gets the control properties.
     */
    public final RunElement addControlProperties() {
        // Returns null when no ctrlPr was read or created; it never creates one.
        return this.controlProperties;
    }
}
