/*
 * Carries an index entry defined entirely by attributes: an id, two keys, phonetic forms of the
 * string value and of both keys, and a main-entry flag. The reading constructor maps each known
 * attribute name to a field through elementKeys, then skips any content. writeElement writes
 * text:id every time, writes the string attributes only when they are non-null, and writes the
 * flag only when it is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IndexEntry3 extends TextElementBase {

    private String textId;

    private String key1;

    private String key2;

    private String stringValuePhonetic;

    private String key1Phonetic;

    private String key2Phonetic;

    private boolean mainEntry;


    public IndexEntry3(XmlReader2 reader) {
        resetDefaults();

        // An attribute missing from the element leaves its field null, which writeElement later
        // treats as a reason to omit it.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementKeys.indexOf(name)) {
                    case 0: {
                        textId = value;
                        return true;
                    }
                    case 1: {
                        key1 = value;
                        return true;
                    }
                    case 2: {
                        key2 = value;
                        return true;
                    }
                    case 3: {
                        stringValuePhonetic = value;
                        return true;
                    }
                    case 4: {
                        key1Phonetic = value;
                        return true;
                    }
                    case 5: {
                        key2Phonetic = value;
                        return true;
                    }
                    case 6: {
                        // XmlConvert.parseBoolean turns the attribute text into the flag.
                        // resetDefaults has already set it to false for the case where the
                        // attribute is missing.
                        mainEntry = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public IndexEntry3() {
        resetDefaults();
    }

    private void resetDefaults() {
        mainEntry = false;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("text:id", textId);

        // Each optional key is skipped when null, so a round trip emits only the attributes that
        // were present on input.
        if (key1 != null) {
            writer.writeAttributeUri("text:key1", key1);
        }

        if (key2 != null) {
            writer.writeAttributeUri("text:key2", key2);
        }

        if (stringValuePhonetic != null) {
            writer.writeAttributeUri("text:string-value-phonetic", stringValuePhonetic);
        }

        if (key1Phonetic != null) {
            writer.writeAttributeUri("text:key1-phonetic", key1Phonetic);
        }

        if (key2Phonetic != null) {
            writer.writeAttributeUri("text:key2-phonetic", key2Phonetic);
        }

        // This branch runs only when the flag is true, so the conditional below always produces
        // "true". A false flag is expressed by leaving the attribute out, which matches the
        // default.
        if (mainEntry) {
            writer.writeAttributeUri("text:main-entry", mainEntry ? "true" : "false");
        }

        writer.writeEndElement();
    }

    private static final NameIndex elementKeys = new NameIndex("text:id", "text:key1", "text:key2",
            "text:string-value-phonetic", "text:key1-phonetic", "text:key2-phonetic",
            "text:main-entry");
}
