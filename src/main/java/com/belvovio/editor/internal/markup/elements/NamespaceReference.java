/*
 * Holds the namespaceUri, name and url attributes of a childless reference element, reading them
 * from an XmlReader2 and writing back only those that are set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NamespaceReference extends TextElementBase {
    private String namespaceUri;
    private String name;
    private String url;

    public NamespaceReference() {
    }

    public NamespaceReference(final XmlReader2 reader) {
        // Attributes are matched by position in ATTRIBUTE_NAMES; unlisted attributes return false
        // and leave the fields null.
        readAttributes(reader, new AttributeHandler() {
            public boolean handle(String attrName, String attrValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        namespaceUri = attrValue;
                        return true;
                    case 1:
                        name = attrValue;
                        return true;
                    case 2:
                        url = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // skipElement is called once the attributes are read, since no child content is stored.
        skipElement(reader);
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        // Each attribute is written only when non-null, so an instance from the no-argument
        // constructor writes just the bare element.
        if (this.namespaceUri != null) {
            writer.writeAttributeUri("namespaceUri", this.namespaceUri);
        }
        if (this.name != null) {
            writer.writeAttributeUri("name", this.name);
        }
        if (this.url != null) {
            writer.writeAttributeUri("url", this.url);
        }
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("namespaceUri", "name", "url");

}
