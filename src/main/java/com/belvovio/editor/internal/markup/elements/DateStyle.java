/*
 * Reads a date style element and writes it back. The constructor reads eleven attributes, then an
 * ordered run of date and time parts, text pieces and conditional map entries; writeElement emits
 * them again. Attributes and child elements share one name table, and the switches in both
 * directions use the same case numbers. Parts and text go into one list of name-object pairs in
 * the order they were read, while map entries go into a separate list. Optional attributes are
 * written only when they differ from the defaults set in initDefaults, and namespace declarations
 * are added on demand.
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

public class DateStyle extends TextElementBase {
    public DateStyle(XmlReader2 reader) {
        // Must run before readChildren, because initDefaults creates the children and mapElements
        // lists that the child handler adds to. It also sets the defaults that writeElement
        // compares against when deciding which attributes to omit.
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only cases 0 to 10 are attributes here; any other name returns false and its
                // value is not kept by this class.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;

                    case 1:
                        language = value;
                        return true;

                    case 2:
                        country = value;
                        return true;

                    case 3:
                        title = value;
                        return true;

                    case 4:
                        // parseBoolean yields the byte kept in volatileState, whose default of -1
                        // stands for an absent attribute.
                        volatileState = parseBoolean(value);
                        return true;

                    case 5:
                        transliterationFormat = value;
                        return true;

                    case 6:
                        transliterationLanguage = value;
                        return true;

                    case 7:
                        transliterationCountry = value;
                        return true;

                    case 8:
                        transliterationStyle = DateStyleConverter.parse(value);
                        return true;

                    case 9:
                        automaticOrder = XmlConvert.toBoolean(value);
                        return true;

                    case 10:
                        formatSource = LanguageModeMapper.toIndex(value);
                        return true;
                }

                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // Cases 11 to 24 match child element local names from the same ATTRIBUTE_NAMES
                // table; an unmatched element makes accept return false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 11:
                        // Only one text-properties object is kept, so a later one replaces an
                        // earlier one.
                        textProperties = new TextProperties(reader);
                        break;

                    case 12: {
                        // Each part is stored under its element name. writeElement uses that name
                        // both to choose the cast and as the output local name, so the string here
                        // must equal the matching ATTRIBUTE_NAMES entry.
                        NumberFormatStyle3 child = new NumberFormatStyle3(reader);
                        children.addItem(new NamedObject("day", child));
                    }
                    break;

                    case 13: {
                        NumberStyleElement4 child = new NumberStyleElement4(reader);
                        children.addItem(new NamedObject("month", child));
                    }
                    break;

                    case 14: {
                        NumberStyleElement5 child = new NumberStyleElement5(reader);
                        children.addItem(new NamedObject("year", child));
                    }
                    break;

                    case 15: {
                        NumberStyleElement6 child = new NumberStyleElement6(reader);
                        children.addItem(new NamedObject("era", child));
                    }
                    break;

                    case 16: {
                        NumberStyle6 child = new NumberStyle6(reader);
                        children.addItem(new NamedObject("day-of-week", child));
                    }
                    break;

                    case 17: {
                        NumberCalendar child = new NumberCalendar(reader);
                        children.addItem(new NamedObject("week-of-year", child));
                    }
                    break;

                    case 18: {
                        NumberStyle7 child = new NumberStyle7(reader);
                        children.addItem(new NamedObject("quarter", child));
                    }
                    break;

                    case 19: {
                        NumberStyle8 child = new NumberStyle8(reader);
                        children.addItem(new NamedObject("hours", child));
                    }
                    break;

                    case 20: {
                        AmPmElement child = new AmPmElement(reader);
                        children.addItem(new NamedObject("am-pm", child));
                    }
                    break;

                    case 21: {
                        NumberStyle4 child = new NumberStyle4(reader);
                        children.addItem(new NamedObject("minutes", child));
                    }
                    break;

                    case 22: {
                        NumberStyleElement child = new NumberStyleElement(reader);
                        children.addItem(new NamedObject("seconds", child));
                    }
                    break;

                    case 23: {
                        // A text child is kept as a plain String rather than an element object,
                        // and writeElement sends it through writeTextElement.
                        reader.moveToContent();
                        String child = reader.readString();
                        children.addItem(new NamedObject("text", child));
                    }
                    break;

                    case 24: {
                        // Map entries go to mapElements instead of children, so on output they
                        // follow every part, wherever they appeared in the source.
                        ConditionalStyle child = new ConditionalStyle(reader);
                        mapElements.addItem(child);
                    }
                    break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }


    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * Tri-state: -1 means not set, 1 is written as true, and any other value is written as false.
     */
    private byte volatileState;
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    /**
     * Holds the int returned by DateStyleConverter.parse; the default SHORT_STYLE is never
     * written.
     */
    private int transliterationStyle;
    private boolean automaticOrder;
    /**
     * Holds an index from LanguageModeMapper.toIndex; the default FIXED_SOURCE is never written.
     */
    private int formatSource;

    private TextProperties textProperties;
    /**
     * Parts and text in the order they were read; this order is kept on output.
     */
    private List<NamedObject> children;
    private List<ConditionalStyle> mapElements;

    public DateStyle() {
        initDefaults();
    }

    private void initDefaults() {
        volatileState = -1;
        transliterationFormat = "1";
        transliterationStyle = SHORT_STYLE;
        automaticOrder = false;
        formatSource = FIXED_SOURCE;

        this.children = new List<NamedObject>();
        this.mapElements = new List<ConditionalStyle>();
    }

    /**
     * Set once at class initialization, before any constructor calls initDefaults, so the defaults
     * and the comparisons in writeElement use the same values.
     */
    public static final int SHORT_STYLE = DateStyleConverter.parse("short");
    public static final int FIXED_SOURCE = LanguageModeMapper.toIndex("fixed");

    /**
     * Indices 0 to 10 are prefixed attribute names, and 11 to 24 are child local names. The case
     * numbers in the constructor and in writeElement depend on this order, so inserting a name
     * shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "style:name", "number:language", "number:country", "number:title",
            "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country",
            "number:transliteration-style", "number:automatic-order", "number:format-source", "text-properties", "day",
            "month", "year", "era", "day-of-week", "week-of-year", "quarter", "hours",
            "am-pm", "minutes", "seconds", "text", "map");

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, String localPart) {
        // Output order: the start call, attributes, text-properties, parts in stored order, map
        // entries, then writeEndElement.
        writer.writeAttributeValue(prefix, localPart, null);
        writer.writeAttributeUri("style:name", styleName);

        if (language != null) {
            // The text namespace is declared under prefix odftext only when resolveUri returns
            // null for it; the same check comes before each optional attribute that uses it.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:language", this.language);
        }

        if (country != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:country", this.country);
        }

        if (title != null) {
            // title uses its own check, which declares the XML Schema namespace under prefix xs
            // when it does not resolve.
            if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }

            writer.writeAttributeUri("number:title", this.title);
        }

        // Example: volatileState 1 writes true, 0 writes false, and -1 writes nothing.
        if (volatileState != -1) {
            writer.writeAttributeUri("style:volatile", volatileState == 1 ? "true" : "false");
        }

        // The string comparison means that a source value of exactly 1 is dropped on output, the
        // same as when the attribute was absent.
        if (!"1".equals(transliterationFormat)) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:transliteration-format", this.transliterationFormat);
        }

        if (transliterationLanguage != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:transliteration-language", this.transliterationLanguage);
        }

        if (transliterationCountry != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:transliteration-country", this.transliterationCountry);
        }

        if (transliterationStyle != SHORT_STYLE) {
            writer.writeAttributeUri("number:transliteration-style", DateStyleConverter.format(transliterationStyle));
        }

        // Written only when true, so the emitted value is always true; a source value of false is
        // not written back.
        if (automaticOrder) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri("number:automatic-order", this.automaticOrder ? "true" : "false");
        }

        if (formatSource != FIXED_SOURCE) {
            writer.writeAttributeUri("number:format-source", LanguageModeMapper.toName(formatSource));
        }

        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }

        Iterator<NamedObject> iterator = this.children.iterator();
        try {
            NamedObject child;
            while (iterator.hasNext()) {
                child = iterator.next();
                // Cases 12 to 23 mirror the constructor. The stored name picks the cast and is
                // passed as the local name, and every part goes out under the number prefix.
                switch (ATTRIBUTE_NAMES.indexOf(child.getName())) {
                    case 12:
                        ((NumberFormatStyle3) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 13:
                        ((NumberStyleElement4) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 14:
                        ((NumberStyleElement5) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 15:
                        ((NumberStyleElement6) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 16:
                        ((NumberStyle6) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 17:
                        ((NumberCalendar) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 18:
                        ((NumberStyle7) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 19:
                        ((NumberStyle8) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 20:
                        ((AmPmElement) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 21:
                        ((NumberStyle4) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 22:
                        ((NumberStyleElement) child.getValue()).writeElement("number", writer, child.getName());
                        break;
                    case 23:
                        // The String stored for a text child is written under the number prefix
                        // with local name text.
                        writeTextElement("number", writer, "text", (String) child.getValue(), false);
                        break;
                }
            }
        } finally {
            // Disposal sits in finally, so it runs even if writing a child throws; it happens only
            // when TypeHelper reports the iterator as IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Map entries are written after all parts, each under the style prefix with local name
        // map.
        Iterator<ConditionalStyle> iterator2 = this.mapElements.iterator();
        try {
            while (iterator2.hasNext()) {
                ConditionalStyle element = iterator2.next();
                element.writeElement("style", writer, "map");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        writer.writeEndElement();
    }
}
