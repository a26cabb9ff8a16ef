/*
 * Carries one relationship identifier. The reading constructor takes it from the r:id attribute
 * and then calls skipElement. writeElement writes it back, binding the r prefix to the
 * relationships namespace when the writer does not yet resolve it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelationshipReference3
        extends TextElementBase {
    /**
     * Null until it is read from r:id or set through setId.
     */
    private String id;

    private static final NameIndex attrKeys = new NameIndex(
            "r:id"); // 0

    public RelationshipReference3(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String attributeName, final String attributeValue) {
                switch (attrKeys.indexOf(attributeName)) {
                    case 0: // r:id
                        RelationshipReference3.this.id = attributeValue;
                        return true;
                }

                return false;
            }
        });
        this.skipElement(reader);
    }

    public RelationshipReference3() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // write start element tag with its attributes
        writer.writeStartElement(prefix, localName, null);
        // declare the relationships namespace if it is not in scope yet
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            // The declaration has to go out before r:id is written so that prefix r is bound on
            // this element. If an enclosing element already declares the namespace, no second
            // declaration is added.
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttributeUri("r:id", this.id); // 0

        // end element tag
        writer.writeEndElement();
    }

    public final String getId() {
        return id;
    }

    public final void setId(final String value) {
        this.id = value;
    }
}
