/*
 * Models a form list item: it reads four form: attributes and the element's text, then writes them
 * back. The constructor first resets both flags. Its attribute callback converts the selection
 * flags with XmlConvert.toBoolean. Unless the element is empty, it then walks the nodes up to the
 * matching end tag, appending text to content and skipping child elements. writeElement leaves out
 * flags that are false and a label or content that is absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FormFieldItem extends TextElementBase {

    private boolean currentSelected;
    private boolean selected;
    private String label;
    private String value;
    private String content;
    private static final NameIndex attributeNames = new NameIndex("form:current-selected", "form:selected", "form:label", "form:value");

    public FormFieldItem(XmlReader2 reader) {
        // Both flags are set to false before parsing, so an attribute that is left out stays
        // false.
        resetState();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (FormFieldItem.attributeNames.indexOf(attrName)) {
                case 0:
                    FormFieldItem.this.currentSelected = XmlConvert.toBoolean(attrValue);
                    return true;
                case 1:
                    FormFieldItem.this.selected = XmlConvert.toBoolean(attrValue);
                    return true;
                case 2:
                    FormFieldItem.this.label = attrValue;
                    return true;
                case 3:
                    FormFieldItem.this.value = attrValue;
                    return true;
                }
                return false;
            }
        });
        // An empty element has no end tag to search for, so reading stops after the attributes and
        // content stays unset.
        if (reader.isEmptyElement()) {
            return;
        }
        // The name is saved so the loop stops at the end node with this same name.
        String startName = reader.getName();
        boolean skipNextRead = false;
        // Gather the element's text, skipping any child elements
        while ((skipNextRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.isSameName(reader.getName(), startName))) {
            skipNextRead = false;
            // The switch has only a default branch, so every child element is skipped whole,
            // whatever its name.
            if (reader.getNodeType() == 1) {
                switch (FormFieldItem.attributeNames.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    // skip() has already moved the reader on, so the next loop test checks isEof
                    // instead of calling read() again.
                    skipNextRead = true;
                    break;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Text from several nodes is joined in document order into one string.
                this.content = StringHelper.concat(this.content, reader.getValue());
            }
        }
    }

    public FormFieldItem() {
        resetState();
    }

    private void resetState() {
        this.currentSelected = false;
        this.selected = false;
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(name, ns, null);
        // A flag is written only when it is true, so the written value is always "true", and false
        // is what reading assumes when the flag is absent.
        if (this.currentSelected) {
            writer.writeAttributeUri("form:current-selected", this.currentSelected ? "true" : "false");
        }
        if (this.selected) {
            writer.writeAttributeUri("form:selected", this.selected ? "true" : "false");
        }
        if (this.label != null) {
            writer.writeAttributeUri("form:label", this.label);
        }
        // The value attribute is written whether or not it was read.
        writer.writeAttributeUri("form:value", this.value);
        if (this.content != null) {
            writer.writeString(this.content);
        }
        writer.writeEndElement();
    }
}
