/*
 * Holds an element with an optional text:fixed boolean attribute and its text content; the content
 * is gathered from the reader and written back as one text node.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FixedText extends TextElementBase {
    /**
     * Tri-state: -1 means the attribute was absent and is not written. Any other value is the
     * parseBoolean result, written as "true" only when it equals 1.
     */
    private byte fixed;
    private String text;
    private static final NameIndex fixedKeys = new NameIndex(
        "text:fixed"
    );

    public FixedText(final XmlReader2 reader) {
        this.resetFixed();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String lname, String value) {
                switch (FixedText.fixedKeys.indexOf(lname)) {
                    case 0: {
                        FixedText.this.fixed = TextElementBase.parseBoolean(value);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
        // An empty element has no end tag for the content loop to stop at, so reading ends here
        // with text left null.
        if (reader.isEmptyElement()) {
            return;
        }
        String startName = reader.getName();
        boolean skipped = false;
        // Collect the text content up to the matching end tag, skipping nested elements.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            // After skip, the reader already stands on the next node, so the skipped flag makes
            // the loop condition test that node instead of calling read again. The flag is cleared
            // here for the next pass.
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (FixedText.fixedKeys.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            // Only three node types contribute text, and each piece is appended, so text split
            // across several nodes is joined in order.
            if ((reader.getNodeType() != 3 && reader.getNodeType() != 13) && reader.getNodeType() != 14) {
                continue;
            }
            this.text = StringHelper.concat(this.text, reader.getValue());
        }
    }

    public FixedText() {
        resetFixed();
    }

    private void resetFixed() {
        fixed = (byte) -1;
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        w.writeAttributeValue(p, lname, null);
        if (fixed != -1) {
            w.writeAttributeUri("text:fixed", ((fixed == 1) ? "true" : "false"));
        }
        if (this.text != null) {
            w.writeText(this.text);
        }
        w.writeEndElement();
    }
}
