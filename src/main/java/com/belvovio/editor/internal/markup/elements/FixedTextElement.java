/*
 * Keeps one element's optional boolean text:fixed attribute and the text found inside it, reading
 * both from an XmlReader2 and writing them back out. The reading constructor takes the attributes
 * first, then walks child nodes until the matching end tag, joining text and whitespace nodes and
 * skipping any child element. writeElement writes the attribute only when it was set, then the
 * gathered text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FixedTextElement extends TextElementBase {
    // -1 = not set
    // 0 = false
    // 1 = true
    private byte fixedState;

    private String fixedText;

    public FixedTextElement(final XmlReader2 reader) {
        // Runs before the attributes are read, so a missing text:fixed leaves the flag at -1.
        resetState();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only text:fixed is taken here; any other attribute name returns false, so this
                // handler does not claim it.
                switch (names.indexOf(name)) {
                    case /* 0UL = text:fixed */0: {
                        fixedState = parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no text or children, so there is nothing to walk.
        if (reader.isEmptyElement()) return;

        boolean needRead = false;
        String elementName = reader.getName();
        // After reader.skip() the next node is already current, so needRead makes the next pass
        // test that node without calling read(); the loop stops at the end tag whose name equals
        // this element's name.
        while ((needRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 /* EndElement */ || !StringHelper.equals(reader.getName(), elementName))) {
            needRead = false;

            if (reader.getNodeType() == 1 /* Element */) {
                // The switch has only a default case, so every child element, whatever its name,
                // is skipped along with its content.
                switch (names.indexOf(reader.getName())) {
                    default: {
                        // unknown element inside, skip
                        reader.skip();

                        needRead = true;
                        continue;
                    }
                }
            }

            if (reader.getNodeType() == 3 /* Text */ || reader.getNodeType() == 13 /* Whitespace */ || reader.getNodeType() == 14 /* SignificantWhitespace */) {
                // Text, whitespace and significant whitespace nodes are joined in document order
                // into one string.
                fixedText = StringHelper.concat(fixedText, reader.getValue());
            }
        }
    }

    public FixedTextElement() {
        resetState();
    }

    private static final NameIndex names = new NameIndex(
            "text:fixed"
    );

    private void resetState() {
        fixedState = (byte) 0xFF /* -1 */;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);
        if (fixedState != (byte) 0xFF /* -1 */)
            writer.writeAttributeUri("text:fixed", (fixedState == (byte) 0x01) ? "true" : "false");
        if (fixedText != null) writer.writeText(fixedText);

        writer.writeEndElement();
    }
}
