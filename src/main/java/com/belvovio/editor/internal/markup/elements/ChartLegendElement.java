/*
 * Reads a chart legend element's attributes into typed fields and writes them back, emitting only
 * those that were set. The reading constructor calls initialize before readAttributes so the
 * absent markers are in place, then the handler converts each recognised attribute through its
 * converter class, and any child content is skipped. Enumerated values use 0, the aspect ratio
 * uses NaN and the strings use null to mean absent, and writeElement tests each field against its
 * marker.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChartLegendElement extends TextElementBase {
    public ChartLegendElement(XmlReader2 reader) {
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                       legendPosition = PlacementType.parseValue(value);
                        return true;
                    case 1:
                        legendAlign = TextAlignment2.parseAlignment(value);
                        return true;
                    case 2:
                        svgX = value;
                        return true;
                    case 3:
                        svgY = value;
                        return true;
                    case 4:
                        legendExpansion = ScaleModeConverter.parseScaleMode(value);
                        return true;
                    case 5:
                        // The ratio is kept as a double; if the attribute is never seen it stays
                        // NaN.
                        legendExpansionAspectRatio = TextElementBase.parseDouble(value);
                        return true;
                    case 6:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public ChartLegendElement() {
        initialize();
    }

    /**
     * Sets the absent markers. Both constructors call it, and the reading constructor must call it
     * before readAttributes, or the values just parsed would be reset.
     */
    private void initialize() {
        legendPosition = 0;
        legendAlign = 0;
        legendExpansion = 0;
        legendExpansionAspectRatio = Double.NaN;
    }

    private int legendPosition;
    private int legendAlign;
    private String svgX;
    private String svgY;
    private int legendExpansion;
    private double legendExpansionAspectRatio;
    private String styleName;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("chart:legend-position", "chart:legend-align", "svg:x", "svg:y", "style:legend-expansion", "style:legend-expansion-aspect-ratio", "chart:style-name");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);

        // A position of 0 counts as unset, so a parsed value that maps to 0 is also dropped on
        // write.
        if (legendPosition != 0) {
            writer.writeAttributeUri("chart:legend-position", PlacementType.formatValue(legendPosition));
        }

        if (legendAlign != 0) {
            writer.writeAttributeUri("chart:legend-align", TextAlignment2.formatAlignment(legendAlign));
        }

        if (svgX != null) {
            writer.writeAttributeUri("svg:x", svgX);
        }

        if (svgY != null) {
            writer.writeAttributeUri("svg:y", svgY);
        }

        if (legendExpansion != 0) {
            writer.writeAttributeUri("style:legend-expansion", ScaleModeConverter.formatScaleMode(legendExpansion));
        }

        // NaN never compares equal to anything, so the isNaN test is how the ratio's absent marker
        // is detected. A value such as 1.5 is written as text through XmlConvert.
        if (!DoubleUtils.isNaN(legendExpansionAspectRatio)) {
            writer.writeAttributeUri("style:legend-expansion-aspect-ratio", XmlConvert.toString(legendExpansionAspectRatio));
        }

        if (styleName != null) {
            writer.writeAttributeUri("chart:style-name", styleName);
        }

        writer.writeEndElement();
    }
}
