/*
 * Models a custom XML data-store item: an item ID attribute and an optional schemaRefs child, both
 * under the "ds" prefix and the customXml namespace. Every constructor starts the ID as
 * Guid2.EMPTY, and the ID is replaced when ds:itemID is read. The child is either parsed or
 * created once through createSchemaRefs. On write, the ID is emitted in braces and upper case,
 * followed by schemaRefs when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class CustomXmlItem extends TextElementBase {
    /**
     * Both constructors fill this instance with Guid2.EMPTY through initItemId, and setItemId
     * writes into it in place, so the field keeps the same object unless a parsed ID replaces it.
     */
    private Guid2 itemId = new Guid2();
    private SchemaRefsElement schemaRefs;

    private static final NameIndex attributeNames = new NameIndex(
            "ds:itemID",
            "schemaRefs"
    );

    public CustomXmlItem(final XmlReader2 reader) {
        initItemId();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: itemId = new Guid2(value); return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: schemaRefs = new SchemaRefsElement(reader); return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CustomXmlItem() {
        initItemId();
    }

    private void initItemId() {
        Guid2.EMPTY.CloneTo(itemId);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // The "ds" prefix and its namespace are fixed here; the prefix argument is not used.
        writer.writeAttributeValue("ds", elementName, "http://schemas.openxmlformats.org/officeDocument/2006/customXml");
        // The converted ID text is upper-cased and wrapped in curly braces, so any lowercase
        // letters in it come out as capitals inside the braces.
        writer.writeAttributeUri("ds:itemID", StringHelper.concat(new String[] {
                "{",
                StringHelper.toUpper(XmlConvert.toString(itemId.copy())) ,
                "}"
        }));

        // Write children.
        if (schemaRefs != null) {
            schemaRefs.writeElement("ds", writer, "schemaRefs");
        }
        writer.writeEndElement();
    }

    public final SchemaRefsElement createSchemaRefs() {
        // A second call throws instead of replacing an existing schemaRefs, whether that one was
        // parsed or created.
        if (schemaRefs != null) {
            throw new Exception("Only one <schemaRefs> element can be added.");
        }
        schemaRefs = new SchemaRefsElement();
        return schemaRefs;
    }

    public final Guid2 getItemId() {
        return itemId;
    }

    public final void setItemId(Guid2 value) {
        // A null value throws NullPointerException here, since CloneTo is called on it.
        value.CloneTo(itemId);
    }

    public final SchemaRefsElement getSchemaRefs() {
        return schemaRefs;
    }
}
