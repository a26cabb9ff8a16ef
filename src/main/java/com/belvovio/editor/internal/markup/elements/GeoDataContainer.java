/*
 * Reads an element whose children are a geoDataEntityQuery and a geoData element into two optional
 * fields, and writes them back in that fixed order under the cx prefix, so at most one of each
 * child survives a round trip.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GeoDataContainer extends TextElementBase {
    private EntityReference4 entityQuery;
    private GeoEntity geoData;

    private static final NameIndex geoDataNames = new NameIndex("geoDataEntityQuery", "geoData");

    public GeoDataContainer(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated child replaces the earlier one. Any other name returns false, so this
                // filter does not take that child.
                switch (geoDataNames.indexOf(reader.getLocalName())) {
                    case 0: entityQuery = new EntityReference4(reader); break;
                    case 1: geoData = new GeoEntity(reader); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public GeoDataContainer() { }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (entityQuery != null) { entityQuery.writeElement("cx", writer, "geoDataEntityQuery"); }
        if (geoData != null) { geoData.writeElement("cx", writer, "geoData"); }
        writer.endElement();
    }
}
