/*
 * Reads one conditional-text element. The four keyword attributes are stored, three as strings and
 * current-value as a tri-state byte. The element's text nodes are concatenated into text, and
 * every child element is skipped. writeElement emits those attributes and the collected text
 * again, so a read-then-write round trip keeps them but drops child elements.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ConditionalText2 extends TextElementBase {
    private String condition;
    private String trueValue;
    private String falseValue;
    /**
     * Tri-state value: -1 means the attribute was absent, 1 is written back as "true", and any
     * other value is written back as "false".
     */
    private byte currentValue;
    private String text;

    private static final NameIndex keywords = new NameIndex(
            /* 0 */ "text:condition",
            /* 1 */ "text:string-value-if-true",
            /* 2 */ "text:string-value-if-false",
            /* 3 */ "text:current-value"
    );

    public ConditionalText2(XmlReader2 unused) {
        // Set before the attributes are read, so a missing current-value attribute leaves -1 and
        // writeElement omits that attribute.
        initCurrentValue();

        readAttributes(unused, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (keywords.indexOf(attrName)) {
                    case 0:
                        /* 0 */
                        condition = attrValue;
                        break;
                    case 1:
                        /* 1 */
                        trueValue = attrValue;
                        break;
                    case 2:
                        /* 2 */
                        falseValue = attrValue;
                        break;
                    case 3:
                        /* 3 */
                        currentValue = parseBoolean(attrValue);
                        break;
                    default:
                        // Attribute names outside keywords return false and are not stored on this
                        // object.
                        return false;
                }

                return true;
            }
        });

        // Collects the text content, skipping child elements.
        if (!unused.isEmptyElement()) {
            String fullName = unused.getName();
            boolean skipped = false;
            // After skip() the reader already sits on the following node. When skipped is true and
            // the reader is not at end of file, the short-circuit avoids read() and that node is
            // examined directly. Otherwise read() advances, and a false result ends the loop.
            while ((skipped && !unused.isEof()) || unused.read()) {
                // A node of type 15 that carries the same name as the element being read marks
                // where this element stops.
                if (unused.getNodeType() == 15 && StringHelper.isEqual(unused.getName(), fullName))
                    break;

                skipped = false;
                if (unused.getNodeType() == 1) {
                    // The switch has only a default, so every child element is skipped whole,
                    // whatever its name, and its content never reaches text.
                    switch (keywords.indexOf(unused.getName())) {
                        default:
                            unused.skip();
                            skipped = true;
                            break;
                    }
                } else if (unused.getNodeType() == 3 || unused.getNodeType() == 13
                        || unused.getNodeType() == 14) {
                    text = StringHelper.concat(text, unused.getValue());
                }
            }
        }
    }


    public ConditionalText2() {
        initCurrentValue();
    }

    private void initCurrentValue() {
        currentValue = -1;
    }

    @Override
    public void writeElement(String expectedName, OoxmlUriWriter writer, String aliasUri) {
        writer.writeAttributeValue(expectedName, aliasUri, null);
        writer.writeAttributeUri("text:condition", condition);
        writer.writeAttributeUri("text:string-value-if-true", trueValue);
        writer.writeAttributeUri("text:string-value-if-false", falseValue);
        if (currentValue != -1)
            writer.writeAttributeUri("text:current-value", currentValue == 1 ? "true" : "false");

        if (text != null) {
            writer.writeText(text);
        }

        writer.endElement();
    }
}
