package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an element that refers to a linked resource through the r:link attribute.
 */
public class LinkReference2 extends TextElementBase {
    /**
     * Initializes a new instance of the {@link LinkReference2} class.
     *
     * @param reader The XmlReader2 that contains data to be read.
     */
    public LinkReference2(final XmlReader2 reader) {
        // Attributes are read first, then child elements. Only "r:link" (index 0) is accepted as
        // an attribute.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0: {
                        LinkReference2.this.link = value;
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // This reuses the attribute name list, but only index 1 ("extLst") counts as a
                // child. A child named "r:link" is ignored.
                switch (names.indexOf(reader.getLocalName())) {
                    case 1: {
                        LinkReference2.this.extLst = new ExtensionList3(reader);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link LinkReference2} class.
     */
    public LinkReference2() {
    }

    /**
     * Index 0 is matched only against attributes and index 1 only against child elements. Both
     * switches depend on this order.
     */
    private static final NameIndex names = new NameIndex("r:link",
            "extLst");

    private String link;
    private ExtensionList3 extLst;

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        writer.writeAttributeValue(prefix, element, null);
        // Declare the relationships namespace if it is not yet in scope.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // The attribute is written after the namespace declaration above and before any child
        // element, as attributes must be. It is written even when link is null.
        writer.writeAttributeUri("r:link", link);

        if (extLst != null) {
            // The extension list is always written with the "a" prefix.
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Gets the relationship id of the linked resource.
     */
    public final String getLink() {
        return link;
    }

    /**
     * Sets the relationship id of the linked resource.
     */
    public final void setLink(String value) {
        link = value;
    }
}
