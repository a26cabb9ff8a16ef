/*
 * Keeps a chart element's relationship id. Reading takes the id from the r:id attribute and passes
 * over any content, and writing emits the element in the chart namespace with that id. getRid and
 * parseLong read and replace the same rid field.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A chart element that refers to its part by relationship id.
 */
public final class ChartReference extends TextElementBase {

    public ChartReference(final XmlReader2 reader) {
        this.readAttributes(reader);
    }

    public ChartReference() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue("c", tagName, ChartReference.NS_URI);

        // ns declarations
        final String namespace = writer.resolveUri(ChartReference.R_NS_URI);
        // The xmlns:r declaration is added only when the writer cannot resolve the relationships
        // namespace, so it is not repeated once an enclosing element has declared it.
        if (namespace == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, ChartReference.R_NS_URI);
        }

        // attributes
        writer.writeAttributeUri("r:id", this.rid);

        writer.writeEndElement();
    }

    private void readAttributes(XmlReader2 reader) {
        String freeze = reader.getLocalName();
        // Attributes are read first, and the reader is then moved back to the element, so
        // isEmptyElement and the scan below work from the start element.
        this.readRelationshipNs(reader);

        boolean skipSubtree = false;
        if (reader.isEmptyElement()) {
            return;
        }

        // After reader.skip() the reader already sits on the next node, so skipSubtree tests that
        // node without another read(). attrNames has no case here, so each type 1 child is skipped
        // whole, and a type 15 node with the starting name ends the scan.
        while ((skipSubtree && !reader.isEof()) || reader.read()) {
            skipSubtree = false;

            switch (reader.getNodeType()) {
                case 1: {
                    switch (ChartReference.attrNames.indexOf(reader.getLocalName())) {
                        default: {
                            reader.skip();
                            skipSubtree = true;
                            break;
                        }
                    }
                    break;
                }
                case 15: {
                    if (StringHelper.areEqual(reader.getLocalName(), freeze)) {
                        return;
                    }
                    break;
                }
            }
        }
    }

    private void readRelationshipNs(XmlReader2 reader) {
        while (reader.moveToNextAttribute()) {
            // Only an id attribute in the relationships namespace sets rid; an id in any other
            // namespace and all xmlns declarations are ignored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ChartReference.attrNames.indexOf(reader.getLocalName())) {
                case 0: {
                    if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships".equals(reader.getNamespaceUri())) {
                        this.rid = reader.getValue();
                    }
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public final String getRid() {
        return this.rid;
    }

    public final void parseLong(String value) {
        this.rid = value;
    }

    private String rid;

    private static final NameIndex attrNames = new NameIndex(
            "id"
    );
    private static final String NS_URI = "http://schemas.openxmlformats.org/drawingml/2006/chart";
    private static final String R_NS_URI = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
}
