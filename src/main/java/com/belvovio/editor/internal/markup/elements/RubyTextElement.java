package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Ruby text (text:ruby-text): an optional text:style-name and the annotation text. The element's
 * own text, outside any child element, is kept in text and written back as text.
 */
public class RubyTextElement extends TextElementBase {
    private String styleName;
    private String text;

    public RubyTextElement(final XmlReader2 reader) {

        readAttributes(reader, new AttributeHandler() {
            /**
             * Handles attribute in the current input node
             *
             * @param name  the name of attribute
             * @param value the value of attribute
             * @return true if the attribute is processed; false otherwise
             */
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_LOOKUP.indexOf(name)) {
                    case 0: {
                        styleName = value;
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });

        // An empty element has no content and no end node, so reading on would run into the
        // sibling nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        final String elementName = reader.getLocalName();
        boolean skip = false;
        // After reader.skip() the reader already sits on the node past the skipped element, so
        // that pass must not call readNext again or a node would be lost.
        while (((skip && !reader.isEof()) || reader.read())) {
            boolean cycleSkip = false;
            // node type 15: end of element
            if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), elementName)) {
                skip = cycleSkip;
                break;
            }

            // node type 1: start of element
            if (reader.getNodeType() == 1) {
                // No name has a case here, so every child element is skipped whole, its text
                // included. A nested element of the same name therefore cannot end the loop early.
                switch (ATTR_LOOKUP.indexOf(reader.getLocalName())) {

                    default: {
                        reader.skip();
                        cycleSkip = true;
                        break;
                    }
                }

            } else if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // text and whitespace nodes

                text = StringHelper.concat(text, reader.getValue());
            }

            skip = cycleSkip;
        }
    }

    public RubyTextElement() {

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String baseName) {
        // Attributes go out before the text, as XML allows no attribute after content.
        writer.writeAttributeValue(prefix, baseName, null);

        if (styleName != null) {
            writer.writeAttributeUri("text:style-name", styleName);
        }

        if (text != null) {
            writer.writeText(text);
        }

        writer.endElement();
    }


    private static final NameIndex ATTR_LOOKUP;

    static {
        ATTR_LOOKUP = new NameIndex("text:style-name");
    }
}
