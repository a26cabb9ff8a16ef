/*
 * Reads and writes an element holding an entity type, a latitude and a longitude. The reader
 * constructor defaults the entity type to 0 and both coordinates to NaN, replaces them from any
 * attributes present, and then calls skipElement. writeElement writes all three attributes every
 * time, so a coordinate that was never read is written as whatever XmlConvert.toString gives for
 * NaN.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Specifies a geographic entity that shall be used to identify a specific location.
/// </summary>
public class GeoLocation extends TextElementBase {

    private int entityType;
    private double latitude;
    private double longitude;

    public GeoLocation(XmlReader2 xml) {
        initDefaults();
        readAttributes(
                xml,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        // Case constants are positions in attributeNames: "entityType" is 0,
                        // "latitude" is 1 and "longitude" is 2.
                        switch (attributeNames.indexOf(attributeName)) {
                            case EntityType:
                                // The mapping from name to code, including unknown names, is
                                // decided by LocationKind.parseLocationKind.
                                entityType = LocationKind.parseLocationKind(value);
                                return true;

                            case Latitude:
                                latitude = parseDouble(value);
                                return true;

                            case Longitude:
                                longitude = parseDouble(value);
                                return true;

                            default:
                                return false;
                        }
                    }
                });

        skipElement(xml);
    }

    public GeoLocation() {
        initDefaults();
    }

    private void initDefaults() {
        entityType = 0;
        // NaN marks a coordinate that was not read, but writeElement does not test for it.
        latitude = Double.NaN;
        longitude = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);
        // No attribute is guarded by a condition, so the default values are written as well.
        xml.writeAttributeUri("entityType", LocationKind.formatLocationKind(entityType));
        xml.writeAttributeUri("latitude", XmlConvert.toString(latitude));
        xml.writeAttributeUri("longitude", XmlConvert.toString(longitude));

        xml.writeEndElement();
    }

    /**
     * These values must match the order of names in attributeNames.
     */
    private static final int EntityType = 0;
    private static final int Latitude = 1;
    private static final int Longitude = 2;

    private static final NameIndex attributeNames = new NameIndex("entityType", "latitude", "longitude");
}
