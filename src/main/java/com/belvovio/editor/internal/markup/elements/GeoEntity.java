package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Geographic entity element with its bounds, polygons and copyrights.
 */
public class GeoEntity extends TextElementBase {
    private String entityName;

    /**
     * The entity's identifier.
     */
    private String entityId;
    /**
     * The four bounds start as NaN, so a bound missing from the input stays NaN rather than
     * becoming 0.
     */
    private double east;
    private double west;
    private double north;
    private double south;
    private GeoPolygonElement geoPolygons;
    private CopyrightList copyrights;

    private static final NameIndex attributeNames;

    /**
     * Initializes a new instance of the GeoEntity class.
     */
    public GeoEntity(XmlReader2 reader) {
        initCoordinates();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        entityName = value;
                        return true;

                    case 1:
                        entityId = value;
                        return true;

                    case 2:
                        east = TextElementBase.parseDouble(value);
                        return true;

                    case 3:
                        west = TextElementBase.parseDouble(value);
                        return true;

                    case 4:
                        north = TextElementBase.parseDouble(value);
                        return true;

                    case 5:
                        south = TextElementBase.parseDouble(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributeNames.indexOf(reader.getName())) {
                    case 6:
                        geoPolygons = new GeoPolygonElement(reader);
                        return true;

                    case 7:
                        copyrights = new CopyrightList(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the GeoEntity class.
     */
    public GeoEntity() {
        initCoordinates();
    }

    private void initCoordinates() {
        east = Double.NaN;
        west = Double.NaN;
        north = Double.NaN;
        south = Double.NaN;
    }

    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("entityName", entityName);
        writer.writeAttributeUri("entityId", entityId);
        // NaN bounds are passed to the writer too; unlike the optional children, no coordinate is
        // ever omitted.
        writer.writeAttributeUri("east", XmlConvert.toXmlString(east));
        writer.writeAttributeUri("west", XmlConvert.toXmlString(west));
        writer.writeAttributeUri("north", XmlConvert.toXmlString(north));
        writer.writeAttributeUri("south", XmlConvert.toXmlString(south));
        if (geoPolygons != null) {
            geoPolygons.writeElement("cx", writer, "geoPolygons");
        }
        if (copyrights != null) {
            copyrights.writeElement("cx", writer, "copyrights");
        }

        writer.endElement();
    }

    static {
        // Positions 0 to 5 are attribute names and 6 and 7 are child names; the switch cases
        // depend on this order.
        attributeNames = new NameIndex("entityName", "entityId", "east", "west", "north", "south", "geoPolygons", "copyrights");
    }
}
