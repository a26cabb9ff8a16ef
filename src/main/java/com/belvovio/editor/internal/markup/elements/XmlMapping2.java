/*
 * Reads and writes an element with three attributes plus text content. The reading constructor
 * takes the attributes through a callback. Unless the element is empty, it then walks forward to
 * the end tag of the same name, skipping child elements and joining the text it meets into text.
 * writeElement writes the attributes that differ from their unset state, followed by the collected
 * text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class XmlMapping2 extends TextElementBase {
    private String xmlId;
    private int mappingType;
    private String mappingRef;
    private String text;
    /**
     * mappingType's value when the attribute is absent; the writer omits mappingType whenever the
     * field still equals this, so an explicit "unknown" in the input is not written back.
     */
    public static final int DEFAULT_MAPPING_TYPE = TransformKind.parseTransformKind("unknown");
    private static final NameIndex attributeNames = new NameIndex("xml:id", "mappingType", "mappingRef");

    public XmlMapping2(XmlReader2 reader) {
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (XmlMapping2.attributeNames.indexOf(name)) {
                    case 0:
                        XmlMapping2.this.xmlId = value;
                        return true;
                    case 1:
                        XmlMapping2.this.mappingType = TransformKind.parseTransformKind(value);
                        return true;
                    case 2:
                        XmlMapping2.this.mappingRef = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no end tag, so the text loop must not run; text stays null and only
        // the attributes are written.
        if (reader.isEmptyElement()) {
            return;
        }
        // Only an end tag with this name stops the loop; a nested element of the same name is
        // skipped whole before its end tag can be seen.
        String endTag = reader.getName();
        boolean skip = false;

        // Collect the text content up to the matching end element; child elements are skipped.
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), endTag))) {
            // After reader.skip() the reader already rests on the following node, so skip makes
            // the next test check isEof instead of calling read(), which would step over that
            // node.
            skip = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }

            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
        }
    }

    public XmlMapping2() {
        this.initFields();
    }

    private void initFields() {
        this.mappingType = DEFAULT_MAPPING_TYPE;
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        if (this.xmlId != null) {
            writer.writeAttributeUri("xml:id", this.xmlId);
        }

        if (this.mappingType != DEFAULT_MAPPING_TYPE) {
            writer.writeAttributeUri("mappingType", TransformKind.formatTransformKind(this.mappingType));
        }

        if (this.mappingRef != null) {
            writer.writeAttributeUri("mappingRef", this.mappingRef);
        }

        // The collected text is written after all attributes and before the end tag.
        if (this.text != null) {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
