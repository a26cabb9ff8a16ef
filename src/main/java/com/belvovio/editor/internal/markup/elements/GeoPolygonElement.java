/*
 * Collects the geoPolygon children of an element as DrawPolygon objects and writes them back in
 * the order they were read. The reading constructor hands a child filter to readChildren, and the
 * filter builds a DrawPolygon for each matching child and appends it to the list. writeElement
 * then writes the list items inside a single enclosing element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class GeoPolygonElement extends TextElementBase {
    public GeoPolygonElement(XmlReader2 reader) {
        initialize();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 0:
                        DrawPolygon polygon = new DrawPolygon(reader);
                        geoPolygons.addItem(polygon);
                        return true;
                    default:
                        // Any name other than geoPolygon returns false, which leaves that node to
                        // readChildren.
                        return false;
                }
            }
        });
    }

    public GeoPolygonElement() {
        initialize();
    }

    private void initialize() {
        // The list starts empty and is filled only by the reading constructor.
        geoPolygons = new List<DrawPolygon>();
    }

    private List<DrawPolygon> geoPolygons;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("geoPolygon");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        Iterator<DrawPolygon> iterator = geoPolygons.iterator();
        try {
            while (iterator.hasNext()) {
                DrawPolygon item = iterator.next();
                // Each polygon is written under the fixed prefix cx and element name geoPolygon,
                // whatever prefix this element itself was given.
                item.writeElement("cx", writer, "geoPolygon");
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs even if a write throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
