/*
 * Models a number style with nine attributes, optional text properties, an ordered list of number
 * parts and a list of conditional map entries. The reading constructor takes the attributes first
 * and then the child elements. It appends each number, scientific-number, fraction or text child
 * to one list, tagged with its element name, so their document order survives. writeElement always
 * writes the style name and writes the other attributes only when they differ from their unset or
 * default values, declaring namespace prefixes as needed. It then writes the text properties, the
 * number parts in stored order and finally the map entries.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Стиль числа.
/// </summary>
public class NumberStyle extends TextElementBase {
    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * -1 means unset. writeElement emits "true" only for 1 and "false" for any other set value.
     */
    private byte volatileFlag;
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    private int transliterationStyle;
    private TextProperties textProperties;
    /**
     * Each entry pairs an element name with its parsed object, or with a String for text.
     * writeElement casts the value back by that name.
     */
    private List<NamedObject> numbers;        // number:number, number:scientific-number, number:fraction, number:text
    private List<ConditionalStyle> maps;

    /// <summary>
    /// Стиль транслитерации по умолчанию.
    /// </summary>
    public static final int SHORT_TYPE = DateStyleConverter.parse("short");

    /**
     * One index serves both the attributes (0 to 8) and the child element names (9 to 14).
     * writeElement also looks up stored entry names here, so "number" through "text" must stay at
     * positions 10 to 13.
     */
    private static final NameIndex ATTR_NAMES = new NameIndex(
    // attributes
            "style:name", "number:language", "number:country", "number:title", "style:volatile",
            "number:transliteration-format", "number:transliteration-language", "number:transliteration-country",
            "number:transliteration-style",
            // elements
            "text-properties", "number", "scientific-number", "fraction", "text", "map");

    public NumberStyle(XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names only match with their prefix, such as "style:name", because the
                // index holds prefixed strings.
                switch (ATTR_NAMES.indexOf(name)) {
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
                        volatileFlag = parseBoolean(value);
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
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Children are matched by local name against entries 9 to 14. Any index below 9
                // falls to default and is not handled.
                switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
                    case 9:
                        textProperties = new TextProperties(reader);
                        break;
                    case 10:
                        NumberFormat4 numberFormat4 = new NumberFormat4(reader);
                        numbers.addItem(new NamedObject("number", numberFormat4));
                        break;
                    case 11:
                        NumericFormat scientific = new NumericFormat(reader);
                        numbers.addItem(new NamedObject("scientific-number", scientific));
                        break;
                    case 12:
                        FractionFormatElement fraction = new FractionFormatElement(reader);
                        numbers.addItem(new NamedObject("fraction", fraction));
                        break;
                    case 13:
                        // The text child's string content becomes the list entry's value in place
                        // of an element object.
                        reader.moveToContent();
                        String text = reader.readString();
                        numbers.addItem(new NamedObject("text", text));
                        break;
                    case 14:
                        ConditionalStyle map = new ConditionalStyle(reader);
                        // Map entries are kept apart from the number parts and are always written
                        // after them.
                        maps.addItem(map);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public NumberStyle() {
        init();
    }

    /**
     * Both constructors call this before parsing, so attributes missing from the XML keep these
     * values. For example, a style with no transliteration-format keeps "1", and writeElement
     * leaves it out.
     */
    private void init() {
        volatileFlag = -1;
        transliterationFormat = "1";
        transliterationStyle = SHORT_TYPE;
        numbers = new List<NamedObject>();
        maps = new List<ConditionalStyle>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Written unconditionally. Every attribute after this one is conditional.
        writer.writeAttributeUri("style:name", styleName);

        if (language != null) {
            // If the writer has no prefix bound to the text namespace URI, one is declared as
            // "odftext" before the attribute. The same check comes before each text-namespace
            // attribute below.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");

            writer.writeAttributeUri("number:language", language);
        }

        if (country != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");

            writer.writeAttributeUri("number:country", country);
        }

        if (title != null) {
            // The title attribute checks for the XML Schema namespace instead and declares it
            // under "xs" when it is not bound.
            if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null)
                writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");

            writer.writeAttributeUri("number:title", title);
        }

        if (volatileFlag != -1)
            writer.writeAttributeUri("style:volatile", volatileFlag == 1 ? "true" : "false");

        // Only a value other than the default "1" is written. For example, "A" is written and "1"
        // is left out.
        if (!"1".equals(transliterationFormat)) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeNamespacedAttribute("xmlns", "odftext", null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");

            writer.writeAttributeUri("number:transliteration-format", transliterationFormat);
        }

        if (transliterationLanguage != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeNamespacedAttribute("xmlns", "odftext", null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");

            writer.writeAttributeUri("number:transliteration-language", transliterationLanguage);
        }

        if (transliterationCountry != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeNamespacedAttribute("xmlns", "odftext", null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");

            writer.writeAttributeUri("number:transliteration-country", transliterationCountry);
        }

        // The comparison uses the int from DateStyleConverter.parse, so a value parsed from
        // "short" is omitted.
        if (transliterationStyle != SHORT_TYPE)
            writer.writeAttributeUri("number:transliteration-style",
                    DateStyleConverter.format(transliterationStyle));

        if (textProperties != null)
            textProperties.writeElement("style", writer, "text-properties");

        Iterator iterator = numbers.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject e = (NamedObject) iterator.next();
                // The switch keys on the stored name, so each entry is cast back to the type the
                // reader created for that name. Text entries go out as text elements under the
                // "number" prefix.
                switch (ATTR_NAMES.indexOf(e.getName())) {
                    case 10:
                        ((NumberFormat4) e.getValue()).writeElement("number", writer, e.getName());
                        break;
                    case 11:
                        ((NumericFormat) e.getValue()).writeElement("number", writer, e.getName());
                        break;
                    case 12:
                        ((FractionFormatElement) e.getValue()).writeElement("number", writer, e.getName());
                        break;
                    case 13:
                        writeTextElement("number", writer, "text", (String) e.getValue(), false);
                        break;
                }
            }
        } finally {
            // Disposes the iterator when it implements IDisposable, even if writing throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        Iterator mapIterator = maps.iterator();
        try {
            while (mapIterator.hasNext()) {
                ((ConditionalStyle) mapIterator.next()).writeElement("style", writer, "map");
            }
        } finally {
            if (TypeHelper.isInstanceOf(mapIterator, IDisposable.class))
                ((IDisposable) mapIterator).dispose();
        }

        writer.writeEndElement();
    }

}
