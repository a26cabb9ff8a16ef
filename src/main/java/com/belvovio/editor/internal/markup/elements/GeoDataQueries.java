package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * One geoDataPointToEntityQueryResult: the point query (entity type, latitude, longitude) and the
 * entity it resolved to (entity type, entity id). A missing child is not written.
 */
public class GeoDataQueries extends TextElementBase {
    private GeoLocation pointQuery;
    private EntityReference3 entityQuery;

    private static final NameIndex childNames = new NameIndex("geoDataPointQuery", "geoDataPointToEntityQuery");

    public GeoDataQueries(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: pointQuery = new GeoLocation(reader); break;
                    case 1: entityQuery = new EntityReference3(reader); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public GeoDataQueries() { }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // The schema orders the point query before the entity query.
        if (pointQuery != null) { pointQuery.writeElement("cx", writer, "geoDataPointQuery"); }
        if (entityQuery != null) { entityQuery.writeElement("cx", writer, "geoDataPointToEntityQuery"); }
        writer.endElement();
    }
}
