/*
 * Holds a list of GeoDataContainer objects, each read from and written as a
 * geoDataEntityQueryResult element. Both constructors start with an empty list. Reading appends
 * one container per matching child and rejects other names. Writing emits the wrapper under the
 * given prefix, then every container under cx.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GeoDataEntityQueryResults extends TextElementBase {
    private List<GeoDataContainer> items;

    private static final NameIndex ELEMENT_NAME = new NameIndex("geoDataEntityQueryResult");

    public GeoDataEntityQueryResults(final XmlReader2 reader) {
        // The list must exist before readChildren runs, because the callback appends to it.
        this.initItems();

        this.readChildren(reader, new NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (ELEMENT_NAME.indexOf(reader.getName())) {
                    case 0:
                        GeoDataContainer geoData = new GeoDataContainer(reader);
                        // Every match is appended, so repeated children are all kept.
                        items.addItem(geoData);
                        return true;
                }
                // Children with any other name are not accepted.
                return false;
            }
        });
    }

    public GeoDataEntityQueryResults() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<GeoDataContainer>();
    }

    @Override
    public void writeElement(
            final String prefix,
            final OoxmlUriWriter writer,
            final String name) {

        // namespace
        writer.writeAttributeValue(prefix, name, null);

        // children
        Iterator iterator = items.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a child throws.
        try {
            while (iterator.hasNext()) {
                ((GeoDataContainer) iterator.next()).writeElement("cx", writer, "geoDataEntityQueryResult");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // done
        writer.endElement();
    }
}
