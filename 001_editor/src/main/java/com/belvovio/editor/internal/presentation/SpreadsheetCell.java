/*
 * Wraps an XML cell element and reads its type, value, reference and style from attributes and a
 * child. CellFactory lets a document create these elements.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class SpreadsheetCell extends ShapeConnectionElement {
    static final NameIndexTable cellTypes = new NameIndexTable(new String[]{"b", "n", "e", "s", "str", "inlineStr"});

    public SpreadsheetCell(String prefix, String localName, String namespaceURI, XmlDocument document) {
        super(prefix, localName, namespaceURI, document);
    }

    static XmlElementCreator createFactory5() {
        return new CellFactory();
    }

    final byte readType() {
        // The "t" string is mapped to its index in cellTypes, with "b" at 0. The passed 1 is the
        // index of "n".
        return (byte) getTransformedIntAttribute(cellTypes, "t", "", 1);
    }

    final Object readValue() {
        ShapeConnectionElement value = this.findChild("v", getNamespaceURI());
        // Only a "v" child in this element's own namespace is read; the method returns that
        // child's text, or null when the child is absent.
        return value != null ? value.getInnerText() : null;
    }

    final String readReference() {
        return getStringAttribute("r", "");
    }

    final long readStyleIndex() {
        // Masking reads the attribute as unsigned, so -1 becomes 4294967295.
        return getIntAttribute("s", "", 0) & 0xffffffffL;
    }

    static class CellFactory implements XmlElementCreator {
        @Override
        public final XmlElement create(String prefix, String localName, String namespaceURI, XmlDocument document) {
            return new SpreadsheetCell(prefix, localName, namespaceURI, document);
        }
    }
}
