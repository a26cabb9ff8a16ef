package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Chapter field (text:chapter) with its display form, an optional outline level and its text
 * content.
 */
public class ChapterField extends TextElementBase {

    /**
     * A NumberingStyle value; 0 means the attribute was absent and is not written.
     */
    private int display;
    private long outlineLevel;
    private String content;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:display", "text:outline-level");

    public ChapterField(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        display = NumberingStyle.parseNumbering(value);
                        return true;
                    case 1:
                        outlineLevel = TextElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no content and no end node.
        if (reader.isEmptyElement())
            return;

        // Collect the text content up to the matching end node; child elements are skipped.
        String localName = reader.getLocalName();
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                reader.skip();
                skipped = true;
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                content = StringHelper.concat(content, reader.getValue());
            }
        }
    }

    public ChapterField() {
        initDefaults();
    }

    private void initDefaults() {
        display = 0;
        // 0xFFFFFFFF marks an unset unsigned value
        outlineLevel = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (display != 0)
            writer.writeAttributeUri("text:display", NumberingStyle.formatNumbering(display));
        if ((outlineLevel & 0xffffffffL) != 4294967295L)
            writer.writeAttributeUri("text:outline-level", XmlConvert.toString(outlineLevel));
        if (content != null)
            writer.writeString(content);
        writer.writeEndElement();
    }
}
