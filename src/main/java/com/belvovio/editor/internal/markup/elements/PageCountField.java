package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Page count field (text:page-count) with number format attributes and collected text content.
/// </summary>
public class PageCountField extends TextElementBase {

    private String numFormat;
    /**
     * Three states: -1 for not set, 1 for true, and any other value for false.
     */
    private byte numLetterSync;

    private String text;

    public PageCountField(XmlReader2 xml) {
        initDefaults();
        readAttributes(
                xml,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        switch (attributeNames.indexOf(attributeName)) {
                            case NumFormat:
                                numFormat = value;
                                return true;

                            case NumLetterSync:
                                numLetterSync = parseBoolean(value);
                                return true;

                            default:
                                return false;
                        }
                    }
                });

        // A self-closing element has attributes only, so text stays null.
        if (xml.isEmptyElement())
            return;

        String base = xml.getName();
        boolean reading = false;
        // Node types: 1 element, 3 text, 13 and 14 whitespace, 15 end element
        while ((reading && !xml.isEof() || xml.read())
                && (xml.getNodeType() != 15 || !StringHelper.equals(xml.getName(), base))) {
            reading = false;

            if (xml.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped with its
                // content, and none of that content's text is collected.
                switch (attributeNames.indexOf(xml.getName())) {
                    default:
                        xml.skip();
                        reading = true;
                        continue;
                }
            }

            if (xml.getNodeType() == 3
                    || xml.getNodeType() == 13
                    || xml.getNodeType() == 14) {
                // Text, significant whitespace and whitespace nodes are appended in order, so the
                // original spacing is kept.
                text = StringHelper.concat(text, xml.getValue());
            }
        }
    }

    public PageCountField() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 keeps num-letter-sync out of the output until the attribute is read.
        numLetterSync = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);

        if (numFormat != null) xml.writeAttributeUri("style:num-format", numFormat);
        if (numLetterSync != -1)
            xml.writeAttributeUri("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");

        // Written through writeRaw as element content, not as an attribute. Null text writes
        // nothing between the tags.
        if (text != null) xml.writeRaw(text);

        xml.writeEndElement();
    }

    private static final int NumFormat = 0;
    private static final int NumLetterSync = 1;

    private static final NameIndex attributeNames =
            new NameIndex("style:num-format", "style:num-letter-sync");
}
