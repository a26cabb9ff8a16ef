/*
 * Reads an element's 'lang' and 'val' attributes into two strings, then skips past any content the
 * element has. writeElement writes 'lang' only when it is non-empty, and always writes 'val'.
 * Attributes other than these two are not stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a 'lang' and a 'val' attribute.
 */
public class LanguageInfo extends TextElementBase {
    /**
     * Value of the 'lang' attribute; empty when not set.
     */
    private String language;

    /**
     * Value of the 'val' attribute.
     */
    private String value;

    public LanguageInfo(XmlReader2 reader) {
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                    case 0:
                        // A 'lang' attribute with an empty value leaves language as "", so it is
                        // left out on write just like a missing one.
                        language = value;
                        return true;
                    case 1:
                        // The qualified this is needed because the handler's parameter named value
                        // hides the field.
                        LanguageInfo.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Moves the reader past the element's content, so any children or text are dropped.
        skipElement(reader);
    }

    public LanguageInfo() {
        initFields();
    }

    private void initFields() {
        // value gets no default here, so it stays null if no 'val' attribute was read.
        language = "";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // "" means not set, so the attribute is only written when a language was given.
        if (!"".equals(this.language)) {
            writer.writeAttributeUri("lang", this.language);
        }

        writer.writeAttributeUri("val", this.value);

        writer.writeEndElement();
    }

    private final static NameIndex attributeKeys = new NameIndex("lang", "val");
}
