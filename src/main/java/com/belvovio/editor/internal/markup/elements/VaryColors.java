/*
 * Holds one boolean "val" attribute that defaults to true and is written as "1" or "0". The reader
 * constructor scans the element's attributes, ignores namespace declarations, and accepts only
 * "val". Any other attribute makes it throw, and it then skips the rest of the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class VaryColors extends TextElementBase {

    /**
     * Both constructors are package-private, so only types in this package create instances.
     */
    VaryColors() {
    }

    VaryColors(XmlReader2 reader) {
        this();
        // An attribute counts as qualified when its prefix resolves to the element's own
        // namespace. Its local name is then used for the lookup; otherwise its full name is used.
        String rootNs = reader.getNamespaceUri();
        boolean isAttrQualified;
        while (reader.moveToNextAttribute()) {
            // Attributes with the "xmlns" prefix are namespace declarations, so they are passed
            // over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            isAttrQualified
                    = StringHelper.areEqual(reader.lookupNamespace(reader.getPrefix()), rootNs);
            // For example, "c:val", with c bound to the element's namespace, reduces to "val",
            // which is case 0. An attribute from another namespace keeps its prefix, misses the
            // table and throws.
            switch (attributeNames.indexOf((isAttrQualified ? (reader.getLocalName()) : (reader.getName())))) {
                case 0:
                    val = XmlConvert.toBoolean(reader.getValue());
                    continue;
                default:
                    throw new Exception(StringHelper.concat(new String[]{"Unknown attribute \"", reader.getName(), "\""}));
            }
        }
        // The reader is moved back from the last attribute to the element before skipElement is
        // called.
        reader.moveToElement();
        skipElement(reader);
    }
    
    private static final NameIndex attributeNames = new NameIndex("val");

    /**
     * Defaults to true, so an element with no val attribute reads as true.
     */
    private boolean val = true;

    public final boolean getVal() {
        return val;
    }

    public final void setVal(boolean value) {
        val = value;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // The boolean is written as "1" or "0", not as "true" or "false".
        writer.writeAttributeUri("val", val ? "1" : "0");
        writer.writeEndElement();
    }
}
