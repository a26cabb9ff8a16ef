/*
 * Represents an element carrying a relationship id in the r:id attribute plus an optional collapse
 * flag. Both are read from attributes, with content skipped, and exposed through getters and
 * setters so they can be edited before writing back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class RelationshipId extends TextElementBase {
    private String relId;
    private boolean collapsed;
    private final static NameIndex NAMES = new NameIndex("r:id",
            "collapse");

    public RelationshipId(final XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attributeName, String value) {
                switch (NAMES.indexOf(attributeName)) {
                    case 0:
                        relId = value;
                        break;

                    case 1:
                        // Converts the collapse text into the flag; when the attribute is absent
                        // the flag stays false from resetDefaults.
                        collapsed = XmlConvert.toBoolean(value);
                        break;

                    default:
                        return false;

                }

                return true;
            }
        });

        skipElement(reader);
    }

    public RelationshipId() {
        resetDefaults();
    }

    private void resetDefaults() {
        collapsed = false;
    }

    @Override
    public void writeElement(final String elementName, final OoxmlUriWriter writer, final String elementNs) {
        writer.writeAttributeValue(elementName, elementNs, null);

        // Declares the r prefix on this element only when the writer cannot already resolve the
        // relationships namespace. Nested ids therefore reuse a declaration from an enclosing
        // element instead of repeating it.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        writer.writeAttributeUri("r:id", relId);

        // Written only when true, so the emitted value is always "1"; a false flag is expressed by
        // leaving the attribute out.
        if (collapsed) {
            writer.writeAttributeUri("collapse", (collapsed) ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final String getRelId() {
        return this.relId;
    }

    public final void setRelId(String value) {
        this.relId = value;
    }

    public final boolean isCollapsed() {
        return this.collapsed;
    }

    public final void setCollapsed(boolean value) {
        this.collapsed = value;
    }
}
