/*
 * Models an element with an unsigned 32-bit id, an r:id relationship reference and an optional
 * nested extension list, read from an XML reader or built through setters and written back out.
 * Both constructors set the id to the unset marker before anything else, so id is written only
 * when a real value was read or set. On write, the relationships namespace is declared on this
 * element under the prefix r when the writer cannot already resolve it, so that r:id has a bound
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ExtensionListItem extends TextElementBase {

    private long id;
    private String relationshipId;
    private ExtensionList4 extensionList;

    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "id",
            "r:id",
            "extLst"
    );

    public ExtensionListItem(XmlReader2 reader) {
        resetId();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        id = parseUnsignedLong(value);
                        return true;
                    case 1:
                        relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 2:
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ExtensionListItem() {
        this.resetId();
    }

    private void resetId() {
        // 0xFFFFFFFF marks an unset id
        id = 4294967295L;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String namespaceKey) {

        writer.writeAttributeValue(localName, namespaceKey, null);

        // Masking to the low 32 bits makes any long whose low 32 bits are all ones count as unset.
        // For example, -1L masks to 4294967295 and is not written.
        if ((id & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeUri("id", XmlConvert.toString(id));
        }

        // Declaring the prefix only when it is unresolved avoids repeating a namespace declaration
        // that is already in scope.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        writer.writeAttributeUri("r:id", relationshipId);

        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }

        writer.endElement();
    }

    public final void setExtensionList(ItemGroup value) {
        // The cast lets only an ExtensionList4 be stored, so any other non-null ItemGroup makes
        // this setter throw ClassCastException.
        extensionList = (ExtensionList4) value;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long value) {
        id = value;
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
