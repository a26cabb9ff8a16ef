/*
 * Models a number format with decimal replacement, display factor, decimal places, minimum integer
 * digits and grouping attributes, plus a list of embedded-text children. Both constructors run
 * initialize, so the fields start at their defaults and the list exists before parsing.
 * writeElement writes each attribute only when it differs from its default. Before each one it
 * declares the namespace that branch uses if the writer cannot yet resolve it. It then writes the
 * embedded texts under the number prefix, in order.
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

public class NumberFormat4 extends TextElementBase {
    public NumberFormat4(XmlReader2 reader) {
        initialize();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names are matched with their number: prefix as given in the table.
                // Indices 0 to 4 are attributes; 5 is a child name.
                switch (attributeNames.indexOf(name)) {
                    case 0: // number:decimal-replacement
                        decimalReplacement = value;
                        return true;
                    case 1: // number:display-factor
                        displayFactor = parseDouble(value);
                        return true;
                    case 2: // number:decimal-places
                        // Parsed straight from the attribute text, so XmlConvert.parseInt and
                        // parseBoolean decide what happens to a malformed value.
                        decimalPlaces = XmlConvert.parseInt(value);
                        return true;
                    case 3: // number:min-integer-digits
                        minIntegerDigits = XmlConvert.parseInt(value);
                        return true;
                    case 4: // number:grouping
                        grouping = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 5: // embedded-text
                        NumberPosition text = new NumberPosition(reader);
                        embeddedTexts.addItem(text);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public NumberFormat4() {
        initialize();
    }

    private void initialize() {
        // These defaults are the same values writeElement leaves out: factor 1.0, 0 places, 0
        // digits, no grouping. A format read without these attributes is written back without
        // them.
        displayFactor = 1.0;
        decimalPlaces = 0;
        minIntegerDigits = 0;
        grouping = false;

        embeddedTexts = new List<NumberPosition>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // decimalReplacement has no default, so it is written whenever it was read, even as an
        // empty string.
        if (decimalReplacement != null) {
            // This branch declares the xs prefix for the XML Schema namespace. The other attribute
            // branches declare odftext instead.
            if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }
            writer.writeAttributeUri("number:decimal-replacement", decimalReplacement);
        }

        // For example, a display factor of 1000 is written, but a factor of exactly 1.0 is not, so
        // it reads back as the default.
        if (displayFactor != 1.0) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttributeUri("number:display-factor", XmlConvert.format(displayFactor));
        }

        if (decimalPlaces != 0) {
            // Each branch repeats the check, so the check holds for whichever of these attributes
            // is written first.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttributeUri("number:decimal-places", XmlConvert.format(decimalPlaces));
        }

        if (minIntegerDigits != 0) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttributeUri("number:min-integer-digits", XmlConvert.format(minIntegerDigits));
        }

        // grouping defaults to false, so it is written only when true.
        if (grouping) {
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttributeUri("number:grouping", grouping ? "true" : "false");
        }

        // Embedded texts follow the attributes, in the order they were read. An IDisposable
        // iterator is disposed in the finally block.
        Iterator textIterator = embeddedTexts.iterator();
        try {
            while (textIterator.hasNext()) {
                ((NumberPosition) textIterator.next()).writeElement("number", writer, "embedded-text");
            }
        } finally {
            if (TypeHelper.isInstanceOf(textIterator, IDisposable.class)) {
                ((IDisposable) textIterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private String decimalReplacement;
    private double displayFactor;
    private int decimalPlaces;
    private int minIntegerDigits;
    private boolean grouping;
    private List<NumberPosition> embeddedTexts;

    private static final NameIndex attributeNames = new NameIndex(
            "number:decimal-replacement",
            "number:display-factor",
            "number:decimal-places",
            "number:min-integer-digits",
            "number:grouping",
            "embedded-text");
}
