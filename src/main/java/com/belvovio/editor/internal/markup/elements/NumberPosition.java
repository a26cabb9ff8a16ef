/*
 * Reads an element that carries one integer attribute and optional text, and writes it back under
 * the name the caller passes. The reading constructor parses number:position and returns at once
 * for an empty element. Otherwise it scans forward to the matching end tag, joining text nodes and
 * skipping every child element. writeElement writes the position even when it is zero, then the
 * collected text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberPosition extends TextElementBase
{
    private int position;
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public NumberPosition(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (NumberPosition.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        NumberPosition.this.position = XmlConvert.parseInt(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no end tag, so scanning would run past it; text stays null in that
        // case.
        if (reader.isEmptyElement()) {
            return;
        }
        // The start tag's name is kept so the loop stops only at an end tag with the same name.
        final String endName = reader.getName();
        // Set after reader.skip(), which already leaves the reader on the next node. The loop then
        // examines that node without calling read again, so the node is not jumped over. For
        // example, in <a><b/>x</a>, skipping b lands on "x", which is then appended.
        boolean advance = false;
        // Collect the text content up to the matching end element; child elements are skipped.
        while ((advance && !reader.isEof()) || reader.read()) {
            advance = false;
            if (reader.getNodeType() == 15 && StringHelper.equalsValue(reader.getName(), endName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // The index holds only an attribute name, so every child element falls to default
                // and is skipped with its content.
                switch (NumberPosition.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        advance = true;
                        continue;
                    }
                }
            }
            else {
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                // Several text nodes, such as text split by a skipped child, are joined in
                // document order.
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
        }
    }
    
    public NumberPosition() {
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }
        // Always written, even when zero or never read, unlike the optional attributes of the
        // other elements here.
        writer.writeAttributeUri("number:position", XmlConvert.toXmlString(this.position));
        // Null text, as after reading an empty element, writes no content between start and end.
        if (this.text != null) {
            writer.writeRaw(this.text);
        }
        writer.writeEndElement();
    }
    
    static {
        ATTRIBUTE_NAMES = new NameIndex("number:position");
    }
}
