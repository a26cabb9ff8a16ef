/*
 * Represents an element carrying a numeric id, a relationship id and an optional extension list.
 * The reading constructor first takes id and r:id from the attributes, then reads the children,
 * keeping only an extLst child as the extension list. Both steps share one name table: the
 * attributes match positions 0 and 1, and the child matches position 2. Writing emits id, makes
 * sure the r prefix is bound, then writes r:id and the extension list under the p prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelIdElement extends TextElementBase {
    public RelIdElement(XmlReader2 reader) {

        // Attributes that are not present leave numericId at zero and relationshipId null.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String text) {
                switch (attributes.indexOf(name)) {
                    case 0:
                        numericId = parseUnsignedLong(text);
                        return true;
                    case 1:
                        relationshipId = text;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributes.indexOf(reader.getLocalName())) {
                    case 2:
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private long numericId;
    private String relationshipId;
    private ExtensionList4 extensionList;

    private static final NameIndex attributes = new NameIndex("id", "r:id", "extLst");

    /**
     * Leaves every field at its default: id zero, no relationship id and no extension list.
     */
    public RelIdElement() {

    }

    @Override
    public void writeElement(String namespace, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        writer.writeAttributeUri("id", XmlConvert.toUnsignedString(numericId));

        // write the 'r' standard prefix if not yet existing
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

        writer.writeAttributeUri("r:id", relationshipId);
        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final void setExtensionList(ItemGroup group) {
        // The cast throws ClassCastException if the group is not an ExtensionList4.
        extensionList = (ExtensionList4) group;
    }

    public final long getNumericId() {
        return numericId;
    }

    public final void setNumericId(long value) {
        numericId = value;
    }

    public final String getRelationshipId() {
        return relationshipId;
    }

    public final void setRelationshipId(String value) {
        relationshipId = value;
    }

    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
