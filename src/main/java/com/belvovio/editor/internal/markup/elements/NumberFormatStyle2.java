/*
 * Represents a numbering style element with optional style:num-format and style:num-letter-sync
 * attributes plus text content. The content is read with a loop that skips nested elements, and
 * writeElement writes the attributes first and then the text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberFormatStyle2 extends TextElementBase {
    private String numFormat;
    /**
     * -1 marks the letter-sync attribute as absent. Any other value is written, as "true" only
     * when it equals 1.
     */
    private byte letterSync;
    private String text;
    private static final NameIndex attributeKeys = new NameIndex(
        "style:num-format", "style:num-letter-sync"
    );

    public NumberFormatStyle2(final XmlReader2 reader) {
        this.resetLetterSync();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String lname, String value) {
                // Attribute names are matched with their prefix included, so a differently
                // prefixed name falls to the default branch and is not stored.
                switch (NumberFormatStyle2.attributeKeys.indexOf(lname)) {
                    case 0: {
                        NumberFormatStyle2.this.numFormat = value;
                        break;
                    }
                    case 1: {
                        NumberFormatStyle2.this.letterSync = (TextElementBase.parseBoolean(value));
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
        // An empty element ends here, leaving text null, so writeElement writes no text node.
        if (reader.isEmptyElement()) {
            return;
        }
        String startName = reader.getName();
        boolean skipped = false;
        // Collect the text content up to the matching end tag, skipping nested elements.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            // The skipped flag stops the loop from calling read right after skip, which has
            // already moved the reader past the nested element. For example, text before and after
            // a nested element is joined into one string.
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (NumberFormatStyle2.attributeKeys.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            if ((reader.getNodeType() != 3 && reader.getNodeType() != 13) && reader.getNodeType() != 14) {
                continue;
            }
            this.text = StringHelper.concat(this.text, reader.getValue());
        }
    }

    public NumberFormatStyle2() {
        resetLetterSync();
    }

    private void resetLetterSync() {
        letterSync = (byte) -1;
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        w.writeAttributeValue(p, lname, null);
        if (numFormat != null) {
            w.writeAttributeUri("style:num-format", numFormat);
        }
        if (letterSync != -1) {
            w.writeAttributeUri("style:num-letter-sync", ((letterSync == 1) ? "true" : "false"));
        }
        if (this.text != null) {
            w.writeText(this.text);
        }
        w.writeEndElement();
    }
}
