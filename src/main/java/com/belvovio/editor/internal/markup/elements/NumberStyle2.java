/*
 * Reads a number-style element and writes it back. Attributes become fields, and children are
 * sorted into three places: text-properties into one field, text, number and currency-symbol
 * children into the ordered parts list as named entries, and map children into mapElements. One
 * NameIndex serves both roles: indices 0–9 are attribute names, and 10–14 are child element names
 * used when reading children and again when writing parts. writeElement writes attributes that
 * differ from their defaults, first declaring a namespace prefix for some of them when none is
 * bound. It then writes text-properties, the parts in the order they were read, and finally all
 * map elements.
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

/// <summary>
/// Number style element.
/// </summary>
/// <seealso cref="TextElementBase" />
public class NumberStyle2 extends TextElementBase {
    /// <summary>
    /// Name of the style attr.
    /// </summary>
    private String styleName;
    /// <summary>
    /// Language style attr.
    /// </summary>
    private String language;
    /// <summary>
    /// Country style attr.
    /// </summary>
    private String country;
    /// <summary>
    /// Title style attr.
    /// </summary>
    private String title;
    /// <summary>
    /// Volatile style attr.
    /// </summary>
    private byte volatileFlag;
    /// <summary>
    /// Transliteration format style attr.
    /// </summary>
    private String transliterationFormat;
    /// <summary>
    /// Transliteration language style attr.
    /// </summary>
    private String transliterationLanguage;
    /// <summary>
    /// Transliteration country style attr.
    /// </summary>
    private String transliterationCountry;
    /// <summary>
    /// Transliteration style.
    /// </summary>
    private int transliterationStyle;
    /// <summary>
    /// If unit of formatting is automatically handled.
    /// </summary>
    private boolean automaticOrder;
    /// <summary>
    /// Text properties.
    /// </summary>
    private TextProperties textProperties;
    /// <summary>
    /// Elements.
    /// </summary>
    private List<NamedObject> parts;
    /// <summary>
    /// List of map elements.
    /// </summary>
    private List<ConditionalStyle> mapElements;

    /// <summary>
    /// The default transliteration style.
    /// </summary>
    public static final int defaultTransliterationStyle = DateStyleConverter.parse("short");

    /// <summary>
    /// The name index for this element's attributes and children
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex(
            "style:name",
            "number:language",
            "number:country",
            "number:title",
            "style:volatile",
            "number:transliteration-format",
            "number:transliteration-language",
            "number:transliteration-country",
            "number:transliteration-style",
            "number:automatic-order",
            "text-properties",
            "text",
            "number",
            "currency-symbol",
            "map"
    );

    /// <summary>
    /// Initializes a new instance of the <see cref="NumberStyle2"/> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public NumberStyle2(XmlReader2 reader) {
        // Besides setting the attribute defaults, this creates the parts and mapElements lists
        // that the child filter below adds to. It must run before readChildren, or addItem would
        // be called on a null list.
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            /// <summary>
            /// Handles the specified name.
            /// </summary>
            /// <param name="name">The name.</param>
            /// <param name="value">The value.</param>
            /// <returns>Value indicating whether the attribute was handled or not.</returns>
            @Override
            public boolean handle(String name, String value) {
                // Only indices 0–9 have cases here. A name that matches a child entry, such as
                // "text" (index 11), falls through to return false, just like an unknown name.
                switch (attributeNames.indexOf(name)) {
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
                        // volatileFlag is three-state: -1 means the attribute was absent.
                        // writeElement writes "true" for 1 and "false" for any other value except
                        // -1.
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
                        // The default compared against on output is
                        // DateStyleConverter.parse("short"), so an explicit "short" in the input
                        // is not written back.
                        transliterationStyle = DateStyleConverter.parse(value);
                        return true;

                    case 9:
                        automaticOrder = XmlConvert.toBoolean(value);
                        return true;
                }

                return false;
            }
        });

        // Each child element is dispatched on the current element name through the same
        // attributeNames index, using indices 10–14.
        readChildren(reader, new NodeFilter2() {
            /// <summary>
            /// Accepts the specified node.
            /// </summary>
            /// <param name="node">The node.</param>
            /// <returns>Value indicating whether the node was handled or not.</returns>
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getName())) {
                    case 10:
                        textProperties = new TextProperties(reader);
                        break;

                    // For a text child, the reader is moved forward one node into the element's
                    // content, and that node's value is kept as the literal string, tagged with
                    // the name "text".
                    case 11:
                        reader.read();
                        final String text = reader.getValue();
                        parts.addItem(new NamedObject("text", text));
                        break;

                    // The number and currency-symbol children go into the same parts list as text,
                    // so their relative order is kept. For example, children currency-symbol,
                    // number, text are written back in that same order.
                    case 12:
                        final NumberFormat4 numberFormat = new NumberFormat4(reader);
                        parts.addItem(new NamedObject("number", numberFormat));
                        break;

                    case 13:
                        final NumberLanguageElement currencySymbol = new NumberLanguageElement(reader);
                        parts.addItem(new NamedObject("currency-symbol", currencySymbol));
                        break;

                    // Map elements are kept apart from parts, so on output they always come after
                    // every part, even if they were interleaved with parts in the input.
                    case 14:
                        final ConditionalStyle mapElement = new ConditionalStyle(reader);
                        mapElements.addItem(mapElement);
                        break;

                    default:
                        // Children not in the index are left unhandled by returning false.
                        return false;
                }

                return true;
            }
        });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="NumberStyle2"/> class.
    /// </summary>
    public NumberStyle2() {
        // A new instance has empty parts and map lists and default attributes, so writeElement
        // emits only style:name and the closing tag.
        initDefaults();
    }

    /// <summary>
    /// Initializes the defaults.
    /// </summary>
    private void initDefaults() {
        // -1 marks volatile as unset, and "1" is the transliteration format that writeElement
        // treats as the default and omits.
        volatileFlag = (byte) -1;
        transliterationFormat = "1";
        transliterationStyle = defaultTransliterationStyle;
        automaticOrder = false;
        // Each instance gets its own lists, because the reading constructor appends to them.
        parts = new List<NamedObject>();
        mapElements = new List<ConditionalStyle>();
    }

    /// <summary>
    /// Writes the element.
    /// </summary>
    /// <param name="prefix">The prefix.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="localName">Name of the local.</param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // style:name is written with no null check, unlike the other string attributes.
        writer.writeAttributeUri(
                "style:name",
                styleName);

        if (language != null) {
            // Before writing a number attribute, this declares the prefix odftext for the ODF text
            // namespace, but only when resolveUri finds no prefix already bound to that URI. The
            // same guard is repeated before each attribute that needs it.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri(
                    "number:language",
                    language);
        }

        if (country != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri(
                    "number:country",
                    country);
        }

        if (title != null) {
            // title is guarded by a different namespace, the XML Schema URI, which is bound to the
            // prefix xs when no prefix is found for it.
            if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }

            writer.writeAttributeUri(
                    "number:title",
                    title);
        }

        // Writes nothing for -1, "true" for 1 and "false" for any other stored value.
        if (volatileFlag != (byte) -1) {
            writer.writeAttributeUri(
                    "style:volatile",
                    volatileFlag == 1 ? "true" : "false");
        }

        // The comparison is written as "1".equals(...) so that a null transliterationFormat counts
        // as "not default" without throwing.
        if (!"1".equals(transliterationFormat)) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri(
                    "number:transliteration-format",
                    transliterationFormat);
        }

        if (transliterationLanguage != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri(
                    "number:transliteration-language",
                    transliterationLanguage);
        }

        if (transliterationCountry != null) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri(
                    "number:transliteration-country",
                    transliterationCountry);
        }

        // Omitted when it equals the "short" code, the same default set in initDefaults.
        if (transliterationStyle != defaultTransliterationStyle) {
            writer.writeAttributeUri(
                    "number:transliteration-style",
                    DateStyleConverter.format(transliterationStyle));
        }

        // Written only when true, so the conditional below always gives "true".
        if (automaticOrder) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttributeUri(
                    "number:automatic-order",
                    automaticOrder ? "true" : "false");
        }

        // text-properties is written before the parts and maps, whatever its position in the
        // input.
        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }

        // Each entry's name is looked up in attributeNames again to pick how to write it. Index 11
        // holds a String written as a text element, and 12 and 13 hold the objects the reading
        // constructor stored under those names, so the casts rely on that pairing. The entry name
        // is reused as the output local name.
        Iterator<NamedObject> partIterator = parts.iterator();
        try {
            while (partIterator.hasNext()) {
                NamedObject entry = partIterator.next();
                switch (attributeNames.indexOf(entry.getName())) {
                    case 11:
                        writeTextElement("number", writer, "text", (String) entry.getValue(), false);
                        break;

                    case 12:
                        ((NumberFormat4) entry.getValue())
                                .writeElement("number", writer, entry.getName());
                        break;

                    case 13:
                        ((NumberLanguageElement) entry.getValue()).writeElement(
                                "number",
                                writer,
                                entry.getName());
                        break;
                }
            }
        } finally {
            // The finally block disposes the iterator if it implements IDisposable, even when
            // writing a part throws.
            if (TypeHelper.isInstance(partIterator, IDisposable.class)) {
                ((IDisposable) partIterator).dispose();
            }
        }

        // All map elements are written after the parts, in the order they were read.
        Iterator<ConditionalStyle> mapIterator = mapElements.iterator();
        try {
            while (mapIterator.hasNext()) {
                mapIterator.next().writeElement(
                        "style",
                        writer,
                        "map");
            }
        } finally {
            if (TypeHelper.isInstance(mapIterator, IDisposable.class)) {
                ((IDisposable) mapIterator).dispose();
            }
        }

        // Closes the element opened at the top of writeElement, after all of its children.
        writer.writeEndElement();
    }
}
