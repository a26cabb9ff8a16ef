/*
 * Holds the seven attributes of an index entry. The reading constructor copies the known attribute
 * values into fields and discards the element's content. writeElement writes them back, leaving
 * out absent keys and a false main-entry flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an index entry.
 */
public class IndexEntry extends TextElementBase {
    private String stringValue;
    private String key1;
    private String key2;
    private String stringValuePhonetic;
    private String key1Phonetic;
    private String key2Phonetic;
    private boolean mainEntry;

    /**
     * Positions in this list are the case labels in the attribute handler, so order matters; names
     * carry the text: prefix because they are matched against full attribute names.
     */
    private static final NameIndex indexEntryNames = new NameIndex("text:string-value","text:key1","text:key2","text:string-value-phonetic",
        "text:key1-phonetic","text:key2-phonetic","text:main-entry");

    public IndexEntry(XmlReader2 reader) {
        // reset runs before the attributes are read, so an entry without a main-entry attribute
        // stays false.
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (indexEntryNames.indexOf(attrName)) {
                    case 0:
                        stringValue = attrValue;
                        return true;
                    case 1:
                        key1 = attrValue;
                        return true;
                    case 2:
                        key2 = attrValue;
                        return true;
                    case 3:
                        stringValuePhonetic = attrValue;
                        return true;
                    case 4:
                        key1Phonetic = attrValue;
                        return true;
                    case 5:
                        key2Phonetic = attrValue;
                        return true;
                    case 6:
                        // Only this attribute is converted, through XmlConvert.toBoolean; every
                        // other value is kept as the raw string.
                        mainEntry = XmlConvert.toBoolean(attrValue);
                        return true;
                    default:
                        // Returning false reports the attribute as not handled; its value is not
                        // stored.
                        return false;
                }
            }
        });
        // Moves the reader past the element, so nothing inside it is kept.
        skipElement(reader);
    }

    public IndexEntry() {
        reset();
    }

    private void reset() {
        this.mainEntry = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // string-value is the only attribute written without a null check.
        writer.writeAttributeUri("text:string-value", this.stringValue);
        if (this.key1 != null) {
            writer.writeAttributeUri("text:key1", this.key1);
        }
        if (this.key2 != null) {
            writer.writeAttributeUri("text:key2", this.key2);
        }
        if (this.stringValuePhonetic != null) {
            writer.writeAttributeUri("text:string-value-phonetic", this.stringValuePhonetic);
        }
        if (this.key1Phonetic != null) {
            writer.writeAttributeUri("text:key1-phonetic", this.key1Phonetic);
        }
        if (this.key2Phonetic != null) {
            writer.writeAttributeUri("text:key2-phonetic", this.key2Phonetic);
        }
        // Only true is written; an absent attribute reads back as false through reset, so both
        // cases round-trip to the same value.
        if (this.mainEntry) {
            writer.writeAttributeUri("text:main-entry", this.mainEntry ? "true" : "false");
        }
        writer.writeEndElement();
    }
}
