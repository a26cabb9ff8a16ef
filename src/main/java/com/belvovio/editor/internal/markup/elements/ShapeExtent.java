package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Specifies the cx/cy extent of a DrawingML element.
/// </summary>
public class ShapeExtent extends TextElementBase {

    /**
     * Stored in points. The attribute is in EMU and one point is 12700 EMU, so cx="914400" reads
     * as 72.0.
     */
    private double cx;
    private double cy;

    public ShapeExtent(XmlReader2 xml) {
        initDefaults();
        readAttributes(
                xml,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        switch (attributeNames.indexOf(attributeName)) {
                            case Cx:
                                // Dividing at read time means the getters and setters work in
                                // points, not EMU.
                                cx = XmlConvert.parseDouble(value) / 12700D;
                                return true;
                            case Cy:
                                cy = XmlConvert.parseDouble(value) / 12700D;
                                return true;
                            default:
                                return false;
                        }
                    }
                });

        skipElement(xml);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ShapeExtent"/> class without parameters.
    /// </summary>
    public ShapeExtent() {
        initDefaults();
    }

    private void initDefaults() {
        // NaN marks a dimension that was never read or set.
        cx = Double.NaN;
        cy = Double.NaN;
    }

    /// <summary>
    /// Writes the element data.
    /// </summary>
    /// <param name="prefix">
    /// Xml element prefix.
    /// </param>
    /// <param name="xml">
    /// Output xml writing buffer.
    /// </param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        // The namespace is declared unless it is already bound to the "a" prefix
        if ("a".equals(xml.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            xml.writeAttributeValue(prefix, tagName, null);
        } else {
            xml.writeAttributeValue(prefix, tagName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        // Converts back to EMU with rounding, so 72.5 points is written as 920750. cx and cy are
        // always written, with no NaN check.
        xml.writeAttributeUri("cx", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(cx * 12700D), 14)));
        xml.writeAttributeUri("cy", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(cy * 12700D), 14)));
        xml.writeEndElement();
    }

    /// <summary>
    /// Gets or sets the cx attribute value divided by 12700.
    /// </summary>
    public final double getCx() {
        return cx;
    }

    /**
     * Takes points; writeElement multiplies by 12700 on output.
     */
    public final void setCx(double value) {
        cx = value;
    }

    /// <summary>
    /// Gets or sets the cy attribute value divided by 12700.
    /// </summary>
    public final double getCy() {
        return cy;
    }

    public final void setCy(double value) {
        cy = value;
    }

    private final static int Cx = 0;
    private final static int Cy = 1;
    private static final NameIndex attributeNames = new NameIndex("cx", "cy");
}
