/*
 * Holds the four arc attributes wR, hR, stAng and swAng as raw strings, filled either from an XML
 * reader or through setters, and writes them back out as attributes of one element. Reading maps
 * each attribute name to a field through a name index. Writing emits the element start, then the
 * four attributes in fixed order, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ArcGeometry extends TextElementBase {

    /**
     * The four fields keep the attribute text unparsed, so whatever string was read is written
     * back unchanged.
     */
    private String wRadius;
    private String hRadius;
    private String startAngle;
    private String swingAngle;

    /**
     * Positions in this index are the case numbers used by the attribute switch, so reordering the
     * names changes which field each attribute lands in.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "wR",
            "hR",
            "stAng",
            "swAng"
    );

    public ArcGeometry(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        wRadius = value;
                        return true;
                    case 1:
                        hRadius = value;
                        return true;
                    case 2:
                        startAngle = value;
                        return true;
                    case 3:
                        swingAngle = value;
                        return true;
                    default:
                        // Returning false reports the attribute as not handled here.
                        return false;
                }
            }
        });

        // Any child content is skipped rather than parsed, which leaves the reader past this
        // element.
        skipElement(reader);
    }

    public ArcGeometry() {
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String namespaceKey) {
        writer.writeAttributeValue(localName, namespaceKey, null);
        writer.writeAttributeUri("wR", this.wRadius);
        writer.writeAttributeUri("hR", this.hRadius);
        writer.writeAttributeUri("stAng", this.startAngle);
        writer.writeAttributeUri("swAng", this.swingAngle);
        writer.endElement();
    }

    public final String getWRadius() {
        return wRadius;
    }

    public final void setWRadius(String value) {
        wRadius = value;
    }

    public final String getHRadius() {
        return hRadius;
    }

    public final void setHRadius(String value) {
        hRadius = value;
    }

    public final String getStartAngle() {
        return startAngle;
    }

    public final void setStartAngle(String value) {
        startAngle = value;
    }

    public final String getSwingAngle() {
        return swingAngle;
    }

    public final void setSwingAngle(String value) {
        swingAngle = value;
    }
}
