package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Language setting element with an optional [lang] and a [val] attribute.
/// </summary>
public class LanguageSetting extends TextElementBase {
    // The attributes of this element.
    private String lang;
    private String val;

    // The names of the attributes of this element.
    private static final NameIndex attributeNames = new NameIndex("lang", "val");

    /**
     * Initialises a new instance of the {@code LanguageSetting}
     * class from the attributes of the specified element.
     *
     * @param reader Supplies the element's contents.
     */
    public LanguageSetting(final XmlReader2 reader) {
        // lang starts as "" so an element without [lang] omits it on output. val has no default
        // and stays null when the input lacks [val].
        initDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The attribute is determined by the attribute's name.
                switch (attributeNames.indexOf(name)) {
                case 0: {
                    // [lang].
                    lang = value;
                    break;
                }

                case 1: {
                    // [val].
                    val = value;
                    break;
                }

                default: {
                    return false;
                }
                }

                return true;
            }
        });

        // Only the attributes are kept. skipElement moves the reader past any content the element
        // has.
        skipElement(reader);
    }

    /**
     * Initialises a new instance of the {@code LanguageSetting}
     * class.
     */
    public LanguageSetting() {
        initDefaults();
    }

    private void initDefaults() {
        lang = "";
    }

    /**
     * Write the XML element represented by this instance.
     *
     * @param prefix The prefix.
     * @param writer The writer.
     * @param name The name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // An empty string means "no lang attribute", so an explicit lang="" in the input is
        // dropped on output.
        if (!"".equals(lang)) {
            writer.writeAttributeUri("lang", lang);
        }

        // Unlike lang, val is written without any check.
        writer.writeAttributeUri("val", val);
        writer.writeEndElement();
    }
}
