/*
 * Reads a provider attribute and an ordered mix of binary and clear child elements, then writes
 * them back in the same order. One NameIndex serves both steps: index 0 matches the attribute, and
 * indices 1 and 2 match child element names. Each child is wrapped in a NamedObject tagged with
 * its name, so writeElement can dispatch on that name, cast the value back to ElementWrapper3 or
 * GeoQueryResults, and write it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ProviderElement extends TextElementBase {
    public ProviderElement(XmlReader2 reader) {
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        provider = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no children, so the items list stays empty.
        if (reader.isEmptyElement()) {
            return;
        }
        final String startName = reader.getName();
        // Read child elements until the matching end element is reached
        for (boolean advanced = false; advanced && !reader.isEof() || reader.read(); ) {
            if (reader.getNodeType() == 15 && StringHelper.isEqual(reader.getName(), startName)) {
                break;
            }
            // Reset on each pass, so a node handled without moving the reader is followed by a
            // read() call.
            advanced = false;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 1:
                        ElementWrapper3 elementWrapper = new ElementWrapper3(reader);
                        items.addItem(new NamedObject("binary", elementWrapper));
                        // The ElementWrapper3 constructor is treated as having consumed the child,
                        // so no read() follows.
                        advanced = true;
                        break;
                    case 2:
                        GeoQueryResults geoQueryResults = new GeoQueryResults(reader);
                        items.addItem(new NamedObject("clear", geoQueryResults));
                        // advanced stays false here, so the loop calls read() before the next
                        // test.
                        break;
                    default:
                        // Unknown children are skipped whole, and so is any child element named
                        // provider, since index 0 falls to this default.
                        reader.skip();
                        advanced = true;
                        break;
                }
            }
        }
    }

    public ProviderElement() {
        initialize();
    }

    private void initialize() {
        items = new List<NamedObject>();
    }

    private String provider;
    private List<NamedObject> items;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("provider", "binary", "clear");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        writer.writeAttributeUri("provider", provider);
        Iterator<NamedObject> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = iterator.next();
                // Only names at index 1 or 2 are written, and every item is given one of those
                // names when it is read.
                switch (ATTRIBUTE_NAMES.indexOf(item.getName())) {
                    case 1:
                        ElementWrapper3 elementWrapper = (ElementWrapper3) item.getValue();
                        elementWrapper.writeElement("cx", writer, item.getName());
                        break;
                    case 2:
                        GeoQueryResults geoQueryResults = (GeoQueryResults) item.getValue();
                        geoQueryResults.writeElement("cx", writer, item.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
