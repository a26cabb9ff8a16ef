/*
 * Keeps three string attributes of a custom XML data reference and writes them back. The reading
 * constructor fills the fields through an attribute callback keyed by childNames, then skips the
 * element body. writeElement emits prefixMappings only when it is set, and passes xpath and
 * storeItemId to the writer unconditionally.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CustomXmlDataRef extends TextElementBase {
    private String prefixMappings;
    private String xpath;
    private String storeItemId;
    /**
     * Attribute names matched by the reader; an entry's position selects the field in the switch
     * below, so reordering entries means reordering the cases.
     */
    private static final NameIndex childNames = new NameIndex("w_PrefixMappings", "w_Xpath", "w_StoreItemID");

    public CustomXmlDataRef(XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (CustomXmlDataRef.childNames.indexOf(name)) {
                    case 0:
                        CustomXmlDataRef.this.prefixMappings = value;
                        return true;
                    case 1:
                        CustomXmlDataRef.this.xpath = value;
                        return true;
                    case 2:
                        CustomXmlDataRef.this.storeItemId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Runs after the attributes are read; no child content of this element is kept.
        this.skipElement(reader);
    }

    public CustomXmlDataRef() {
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        if (this.prefixMappings != null) {
            writer.writeAttributeUri("w:prefixMappings", this.prefixMappings);
        }

        writer.writeAttributeUri("w:xpath", this.xpath);
        writer.writeAttributeUri("w:storeItemID", this.storeItemId);
        writer.writeEndElement();
    }
}
