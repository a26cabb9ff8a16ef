/*
 * Models a number style with eleven attributes, an optional text-properties child, an ordered mix
 * of hours, am-pm, minutes, seconds and text parts, and a list of map conditions. initDefaults
 * sets every default first, and the reading constructor then overwrites the attributes and
 * children it finds. writeElement writes an attribute only when it differs from its default,
 * except style:name, which is always written. Before several attributes it declares a namespace
 * prefix when the writer has none bound. Parts are written back in stored order, followed by every
 * map.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class NumberStyle3 extends TextElementBase {
    // attributes
    private boolean truncateOnOverflow;
    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * Three-state: -1 means unset and is not written; 1 writes "true" and any other value writes
     * "false".
     */
    private byte volatileFlag;
    /**
     * Defaults to "1" and is written only when it holds another string.
     */
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    /**
     * Index from DateStyleConverter.parse, compared with defaultTransliterationStyle to decide
     * whether it is written.
     */
    private int transliterationStyle;
    /**
     * Index from LanguageModeMapper.toIndex; written back through toName only when it differs from
     * defaultFormatSource.
     */
    private int formatSource;
    // elements
    private TextProperties textProperties;
    /**
     * Keeps hours, am-pm, minutes, seconds and text in document order, each tagged with its
     * element name; text parts hold a String and the others hold element objects.
     */
    private List<NamedObject> parts;
    private List<ConditionalStyle> maps;

    /**
     * Assigned in the static block at the end of the class, which runs at class initialization,
     * before any constructor calls initDefaults.
     */
    public static final int defaultTransliterationStyle;
    public static final int defaultFormatSource;

    /**
     * Mixes attribute and child names in one index: 0–10 are attributes and 11–17 are child
     * elements. Part names stored in parts are looked up here again when writing, e.g. "minutes"
     * gives 14.
     */
    private static final NameIndex attributeNames = new NameIndex("number:truncate-on-overflow", "style:name", "number:language",
            "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language",
            "number:transliteration-country", "number:transliteration-style", "number:format-source", "text-properties",
            "hours", "am-pm", "minutes", "seconds", "text", "map");

    public NumberStyle3(XmlReader2 reader) {
        // Defaults and lists must be in place before reading, so that absent attributes keep their
        // defaults and the child filter can append.
        initDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0:
                        truncateOnOverflow = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                    case 2:
                        language = value;
                        return true;
                    case 3:
                        country = value;
                        return true;
                    case 4:
                        title = value;
                        return true;
                    case 5:
                        volatileFlag = TextElementBase.parseBoolean(value);
                        return true;
                    case 6:
                        transliterationFormat = value;
                        return true;
                    case 7:
                        transliterationLanguage = value;
                        return true;
                    case 8:
                        transliterationCountry = value;
                        return true;
                    case 9:
                        // Stored as an index so writeElement can compare it with the default;
                        // DateStyleConverter.format turns it back into text.
                        transliterationStyle = DateStyleConverter.parse(value);
                        return true;
                    case 10:
                        formatSource = LanguageModeMapper.toIndex(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only indices 11–17 are children; an attribute name met as a child element falls
                // to default.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 11:
                        textProperties = new TextProperties(reader);
                        break;
                    case 12:
                        NumberStyle8 hours = new NumberStyle8(reader);
                        parts.addItem(new NamedObject("hours", hours));
                        break;
                    case 13:
                        AmPmElement amPm = new AmPmElement(reader);
                        parts.addItem(new NamedObject("am-pm", amPm));
                        break;
                    case 14:
                        NumberStyle4 minutes = new NumberStyle4(reader);
                        parts.addItem(new NamedObject("minutes", minutes));
                        break;
                    case 15:
                        NumberStyleElement seconds = new NumberStyleElement(reader);
                        parts.addItem(new NamedObject("seconds", seconds));
                        break;
                    case 16:
                        // A text part is stored as the element's string content rather than as an
                        // element object, so writeElement writes it with writeTextElement.
                        reader.moveToContent();
                        String text = reader.readString();
                        parts.addItem(new NamedObject("text", text));
                        break;
                    case 17:
                        ConditionalStyle condition = new ConditionalStyle(reader);
                        maps.addItem(condition);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public NumberStyle3() {
        initDefaults();
    }

    private void initDefaults() {
        // Defaults are truncation on, volatile unset (-1), transliteration format "1", and the
        // static style and format-source defaults; writeElement leaves out each attribute while it
        // holds its default.
        truncateOnOverflow = true;
        volatileFlag = -1;
        transliterationFormat = "1";
        transliterationStyle = defaultTransliterationStyle;
        formatSource = defaultFormatSource;
        parts = new List<NamedObject>();
        maps = new List<ConditionalStyle>();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(namespaceUri, localName, null);
        // Written only when false, so the value written here is always "false".
        if (!truncateOnOverflow) {
            // If resolveUri finds no prefix for the ODF text namespace URI, it is bound to the
            // prefix odftext before the attribute is written; the same check repeats before each
            // guarded attribute.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:truncate-on-overflow", truncateOnOverflow ? "true" : "false");
        }
        // Written on every call, with no null check and no default, unlike the attributes around
        // it.
        writer.writeAttributeUri("style:name", styleName);
        if (language != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:language", language);
        }
        if (country != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:country", country);
        }
        if (title != null) {
            // The title attribute checks the XML Schema namespace instead and binds it to the
            // prefix xs.
            if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }

            writer.writeAttributeUri("number:title", title);
        }
        // Example: a style:volatile that parseBoolean turned into 1 is written as "true"; left
        // unset it stays -1 and is skipped.
        if (volatileFlag != -1) {
            writer.writeAttributeUri("style:volatile", volatileFlag == 1 ? "true" : "false");
        }
        if (!"1".equals(transliterationFormat)) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:transliteration-format", transliterationFormat);
        }
        if (transliterationLanguage != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:transliteration-language", transliterationLanguage);
        }
        if (transliterationCountry != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:transliteration-country", transliterationCountry);
        }
        // With the default "short" this is skipped; any other parsed style is formatted back to
        // its name.
        if (transliterationStyle != defaultTransliterationStyle) {
            writer.writeAttributeUri("number:transliteration-style", DateStyleConverter.format(transliterationStyle));
        }
        if (formatSource != defaultFormatSource) {
            writer.writeAttributeUri("number:format-source", LanguageModeMapper.toName(formatSource));
        }
        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }

        // Parts are written in stored order. Each part's name picks both the cast and the element
        // name, so an entry named "hours" must hold a NumberStyle8.
        Iterator iterator = parts.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject part = (NamedObject) iterator.next();
                switch (attributeNames.indexOf(part.getName())) {
                    case 12:
                        ((NumberStyle8) part.getValue()).writeElement("number", writer, part.getName());
                        break;
                    case 13:
                        ((AmPmElement) part.getValue()).writeElement("number", writer, part.getName());
                        break;
                    case 14:
                        ((NumberStyle4) part.getValue()).writeElement("number", writer, part.getName());
                        break;
                    case 15:
                        ((NumberStyleElement) part.getValue()).writeElement("number", writer, part.getName());
                        break;
                    case 16:
                        // A text part carries a String and is written as a text element named
                        // "text" under the number prefix.
                        writeTextElement("number", writer, "text", (String) part.getValue(), false);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Maps follow all parts, so a map read between parts is written after them.
        Iterator mapIterator = maps.iterator();
        try {
            while (mapIterator.hasNext()) {
                ((ConditionalStyle) mapIterator.next()).writeElement("style", writer, "map");
            }
        } finally {
            if (TypeHelper.isInstanceOf(mapIterator, IDisposable.class)) {
                ((IDisposable) mapIterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    static {
        // Runs once at class initialization; writeElement compares current values against these
        // parsed defaults.
        defaultTransliterationStyle = DateStyleConverter.parse("short");
        defaultFormatSource = LanguageModeMapper.toIndex("fixed");
    }
}
