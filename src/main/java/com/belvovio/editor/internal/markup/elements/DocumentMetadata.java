/*
 * Reads a document-metadata element into an ordered list of named properties and writes it back.
 * The reading constructor walks the children and uses metaNames to choose how each known child's
 * value is taken: plain text, a parsed date, a count, a duration or a nested element object. Each
 * value is stored under its name, while unknown children go into a separate list. writeElement
 * replays the properties in list order with a dc or meta prefix chosen per name, then writes the
 * unknown children, then closes the element. Values added through addProperty must have the type
 * the reader would store for that name, because writeElement casts by name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DocumentMetadata extends TextElementBase {
    /**
     * Keeps read order and allows repeated names; each entry pairs a name from metaNames with its
     * typed value.
     */
    private List<NamedObject> properties;
    /**
     * Children whose names are not in metaNames, kept whole so they can be written back.
     */
    private List<HeaderFooterElement> unknownElements;
    /**
     * The order of the names fixes the case numbers used by both the reading switch and the
     * writing switch, so inserting or reordering a name shifts both.
     */
    private static final NameIndex metaNames = new NameIndex("generator", "title", "description", "subject", "keyword", "initial-creator", "creator", "printed-by", "creation-date", "date", "print-date", "template", "auto-reload", "hyperlink-behaviour", "language", "editing-cycles", "editing-duration", "document-statistic", "user-defined");


    public DocumentMetadata(XmlReader2 reader) {
        initLists();
        // An empty element has no children, so both lists stay empty.
        if (reader.isEmptyElement()) {
            return;
        }

        // The element's own local name identifies the end tag that stops the loop.
        String elementName = reader.getLocalName();
        boolean skipped = false;

        // Node type 1 starts a child element, 15 ends the element being read.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName))) {
            // skipped records that the previous child's reader already moved past it. While it is
            // set, the loop condition only checks for end of file instead of reading again, so the
            // node after that child is not lost.
            skipped = false;
            // Only element starts are dispatched; text, whitespace or other nodes between children
            // are passed over without being stored.
            if (reader.getNodeType() == 1) {
                switch (metaNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // For text-valued names the reader steps onto the child's text node and
                        // stores its value as a string; for example, <dc:title>Q3</dc:title>
                        // becomes the pair title and Q3.
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("generator", value));
                        break;
                    }
                    case 1: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("title", value));
                        break;
                    }
                    case 2: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("description", value));
                        break;
                    }
                    case 3: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("subject", value));
                        break;
                    }
                    case 4: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("keyword", value));
                        break;
                    }
                    case 5: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("initial-creator", value));
                        break;
                    }
                    case 6: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("creator", value));
                        break;
                    }
                    case 7: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("printed-by", value));
                        break;
                    }
                    case 8: {
                        reader.read();
                        // Creation and print dates are parsed into DateTimeValue using the binding
                        // context's format provider, whereas date at case 9 stays a raw string.
                        DateTimeValue creationDate = DateTimeValue.parse(reader.getValue(), BindingContext.getFormatProvider(), 16).copy();
                        properties.addItem(new NamedObject("creation-date", creationDate.copy()));
                        break;
                    }
                    case 9: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("date", value));
                        break;
                    }
                    case 10: {
                        reader.read();
                        DateTimeValue printDate = DateTimeValue.parse(reader.getValue(), BindingContext.getFormatProvider(), 16).copy();
                        properties.addItem(new NamedObject("print-date", printDate.copy()));
                        break;
                    }
                    case 11: {
                        // Nested-element names build their own object from the reader. skipped
                        // stays false here, so the loop reads on from wherever that constructor
                        // left the reader.
                        TemplateProperty template = new TemplateProperty(reader);
                        properties.addItem(new NamedObject("template", template));
                        break;
                    }
                    case 12: {
                        HyperlinkElement5 autoReload = new HyperlinkElement5(reader);
                        properties.addItem(new NamedObject("auto-reload", autoReload));
                        break;
                    }
                    case 13: {
                        HyperlinkAttributes hyperlinkBehaviour = new HyperlinkAttributes(reader);
                        properties.addItem(new NamedObject("hyperlink-behaviour", hyperlinkBehaviour));
                        break;
                    }
                    case 14: {
                        reader.read();
                        String value = reader.getValue();
                        properties.addItem(new NamedObject("language", value));
                        break;
                    }
                    case 15: {
                        reader.read();
                        // editing-cycles is stored as a long and editing-duration as a TimeSpan2,
                        // the types writeElement later unwraps.
                        long editingCycles = parseUnsignedLong(reader.getValue());
                        properties.addItem(new NamedObject("editing-cycles", editingCycles));
                        break;
                    }
                    case 16: {
                        reader.read();
                        TimeSpan2 editingDuration = parseDuration(reader.getValue()).copy();
                        properties.addItem(new NamedObject("editing-duration", editingDuration.copy()));
                        break;
                    }
                    case 17: {
                        DocumentStatistics statistics = new DocumentStatistics(reader);
                        properties.addItem(new NamedObject("document-statistic", statistics));
                        break;
                    }
                    case 18: {
                        MetaProperty userDefined = new MetaProperty(reader);
                        properties.addItem(new NamedObject("user-defined", userDefined));
                        break;
                    }
                    default: {
                        // Unknown elements are kept as they are; their reader already moved past them.
                        HeaderFooterElement element = new HeaderFooterElement(reader);
                        unknownElements.addItem(element);
                        skipped = true;
                        break;
                    }
                }
            }
        }
    }


    /**
     * Creates empty lists so properties can be added through addProperty and written without any
     * reading.
     */
    public DocumentMetadata() {
        initLists();
    }


    /**
     * Both constructors call this first, so neither list is ever null, even for an empty element.
     */
    private void initLists() {
        properties = new List<NamedObject>();
        unknownElements = new List<HeaderFooterElement>();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        {
            // Properties are written in the order they were read or added, not in metaNames order.
            Iterator<NamedObject> propertyIterator = this.properties.iterator();
            try {
                while (propertyIterator.hasNext()) {
                    NamedObject property = propertyIterator.next();
                    // Each property is routed by its name's index in metaNames. title,
                    // description, subject, creator, date and language use the dc prefix; the rest
                    // use meta.
                    switch (metaNames.indexOf(property.getName())) {
                        case 0: {
                            // Text properties go through writeTextElement, and the cast throws if
                            // a caller stored a non-string value under one of these names.
                            writeTextElement("meta", writer, "generator", (String) property.getValue(), false);
                            break;
                        }
                        case 1: {
                            writeTextElement("dc", writer, "title", (String) property.getValue(), false);
                            break;
                        }
                        case 2: {
                            writeTextElement("dc", writer, "description", (String) property.getValue(), false);
                            break;
                        }
                        case 3: {
                            writeTextElement("dc", writer, "subject", (String) property.getValue(), false);
                            break;
                        }
                        case 4: {
                            writeTextElement("meta", writer, "keyword", (String) property.getValue(), false);
                            break;
                        }
                        case 5: {
                            writeTextElement("meta", writer, "initial-creator", (String) property.getValue(), false);
                            break;
                        }
                        case 6: {
                            writeTextElement("dc", writer, "creator", (String) property.getValue(), false);
                            break;
                        }
                        case 7: {
                            writeTextElement("meta", writer, "printed-by", (String) property.getValue(), false);
                            break;
                        }
                        case 8: {
                            // Dates are written in the pattern yyyy-MM-ddTHH:mm:ss.fffffffK, with
                            // seven fractional-second digits and a zone suffix.
                            writeTextElement("meta", writer, "creation-date", XmlConvert.formatDateTime(TypeHelper.checkNotNull(property.getValue(), DateTimeValue.class).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                            break;
                        }
                        case 9: {
                            writeTextElement("dc", writer, "date", (String) property.getValue(), false);
                            break;
                        }
                        case 10: {
                            writeTextElement("meta", writer, "print-date", XmlConvert.formatDateTime(TypeHelper.checkNotNull(property.getValue(), DateTimeValue.class).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                            break;
                        }
                        // Element-valued properties write themselves with prefix meta and the
                        // stored name as their local name.
                        case 11: {
                            ((TemplateProperty) property.getValue()).writeElement("meta", writer, property.getName());
                            break;
                        }
                        case 12: {
                            ((HyperlinkElement5) property.getValue()).writeElement("meta", writer, property.getName());
                            break;
                        }
                        case 13: {
                            ((HyperlinkAttributes) property.getValue()).writeElement("meta", writer, property.getName());
                            break;
                        }
                        case 14: {
                            writeTextElement("dc", writer, "language", (String) property.getValue(), false);
                            break;
                        }
                        case 15: {
                            // editing-cycles is formatted from the stored long; editing-duration
                            // goes through formatDuration from the stored TimeSpan2.
                            writeTextElement("meta", writer, "editing-cycles", XmlConvert.formatInt64(TypeHelper.checkNotNull(property.getValue(), long.class).longValue()), false);
                            break;
                        }
                        case 16: {
                            writeTextElement("meta", writer, "editing-duration", formatDuration(TypeHelper.checkNotNull(property.getValue(), TimeSpan2.class).copy()), false);
                            break;
                        }
                        case 17: {
                            ((DocumentStatistics) property.getValue()).writeElement("meta", writer, property.getName());
                            break;
                        }
                        case 18: {
                            ((MetaProperty) property.getValue()).writeElement("meta", writer, property.getName());
                            break;
                        }
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable; the same check
                // guards the unknown-element iterator below.
                if (TypeHelper.isDisposableIterator(propertyIterator, IDisposable.class)) {
                    ((IDisposable) propertyIterator).dispose();
                }
            }
        }


        // Unknown children come after all known properties, so an unknown child that sat between
        // known ones moves to the end when written back.
        Iterator<HeaderFooterElement> elementIterator = this.unknownElements.iterator();
        try {
            while (elementIterator.hasNext()) {
                elementIterator.next().writeElement("", writer, "");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(elementIterator, IDisposable.class)) {
                ((IDisposable) elementIterator).dispose();
            }
        }


        writer.writeEndElement();
    }


    /**
     * Appends without checking for an entry of the same name, so adding title twice writes two
     * title elements.
     */
    public final void addProperty(NamedObject namedObject) {
        properties.addItem(namedObject);
    }


    /**
     * Returns the live list rather than a copy, so a caller's changes affect later writes.
     */
    public final List<NamedObject> getProperties() {
        return properties;
    }
}
