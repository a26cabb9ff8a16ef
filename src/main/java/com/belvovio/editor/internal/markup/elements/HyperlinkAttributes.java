/*
 * Holds the target-frame-name and xlink:show attributes of an element, read by name from the
 * reader and written back only when set. The element's content is skipped, so nothing below it is
 * kept.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HyperlinkAttributes extends TextElementBase {
    private String targetFrameName;

    /**
     * 0 means no show mode was read or set, and writeElement leaves the attribute out in that
     * case.
     */
    private int showMode;

    private static final NameIndex attributeNames = new NameIndex("office:target-frame-name", "xlink:show");

    public HyperlinkAttributes(XmlReader2 reader) {
        resetShowMode();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: targetFrameName = value; return true;
                    // The text is mapped to an int through ReplaceMode, and formatMode maps it
                    // back to text on write.
                    case 1: showMode = ReplaceMode.parseMode(value); return true;
                    default: return false;
                }
            }
        });
        skipElement(reader);
    }

    public HyperlinkAttributes() {
        resetShowMode();
    }

    private void resetShowMode() {
        showMode = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (targetFrameName != null) { writer.writeAttributeUri("office:target-frame-name", targetFrameName); }
        if (showMode != 0) { writer.writeAttributeUri("xlink:show", ReplaceMode.formatMode(showMode)); }
        writer.endElement();
    }
}
