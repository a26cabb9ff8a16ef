/*
 * Keeps an ordered list of geoChildEntitiesQueryResult children, each parsed into a
 * ChartExGeoData. The reader constructor appends every child with that name. writeElement writes
 * them back in the same order under the "cx" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GeoChildEntityList extends TextElementBase {
    /**
     * Created by initEntities in both constructors, so the list is never null and is empty when no
     * matching child was read.
     */
    private List<ChartExGeoData> entities;

    private static final NameIndex entityKey = new NameIndex("geoChildEntitiesQueryResult");

    public GeoChildEntityList(final XmlReader2 reader) {
        this.initEntities();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {

				// Any other child name is refused by returning false. Repeats of the matching name
				// are all kept, in document order.
				switch (entityKey.indexOf(reader.getLocalName())) {
				case 0: {
					ChartExGeoData data = new ChartExGeoData(reader);
					entities.addItem(data);
					return true;
				}
				default:
					return false;
				}
			}
		});
    }

    public GeoChildEntityList() {
        this.initEntities();
    }

    private void initEntities() {
        this.entities = new List<ChartExGeoData>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Each entry is written under the fixed name it was read from, whatever name was passed in
        // for the outer element.
        Iterator iterator = this.entities.iterator();
        try {
            while (iterator.hasNext()) {
                ChartExGeoData data = (ChartExGeoData) iterator.next();
                data.writeElement("cx", writer, "geoChildEntitiesQueryResult");
            }
        } finally {
            // Releases the iterator when it implements IDisposable, even if writing an entry
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
