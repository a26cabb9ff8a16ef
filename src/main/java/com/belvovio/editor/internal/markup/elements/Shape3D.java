/*
 * Holds 3-D shape settings: three lengths, a preset material code and up to five optional child
 * elements (top and bottom bevels, extrusion and contour colors, and an extension list). Lengths
 * are converted from EMUs to points when read and back to rounded EMUs when written, and
 * attributes equal to their defaults are omitted on write. The add methods create each child at
 * most once, while reading simply replaces any earlier child of the same name. One name index
 * holds attribute names at positions 0 to 3 and child names at 4 to 8.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 3-D shape properties in the DrawingML namespace.
 */
public class Shape3D extends TextElementBase {
    // zero depth by default
    private double depth;
    // zero extrusion height by default
    private double extrusionHeight;
    // zero contour width by default
    private double contourWidth;
    /**
     * Compared with defaultPresetMaterial on write, and not written when the two are equal.
     */
    private int presetMaterial;
    private PresetShapeSize bevelTop;
    private PresetShapeSize bevelBottom;
    private ColorChoice7 extrusionColor;
    private ColorChoice7 contourColor;
    private ExtensionList3 extensionList;
    /**
     * Computed once when the class loads, from the material name "warmMatte".
     */
    public static final int defaultPresetMaterial = MaterialType.parseMaterial("warmMatte");

    private static final NameIndex attributeNames = new NameIndex(
            // AttributeTypes
            "z", "extrusionH", "contourW", "prstMaterial",
            // ElementTypes
            "bevelT", "bevelB", "extrusionClr", "contourClr", "extLst"
    );

    public Shape3D(XmlReader2 reader) {
        resetDefaults();
        // Lengths are read in EMUs and kept in points (12700 EMUs per point).
        readAttributes(reader, new AttributeHandler() { public boolean handle(String name, String value) {
            switch (attributeNames.indexOf(name)) {
                case 0:
                    // Example: z="25400" gives 25400 / 12700.0 = 2.0 points.
                    depth = XmlConvert.parseLong(value) / 12700.0;
                    return true;
                case 1:
                    extrusionHeight = XmlConvert.parseLong(value) / 12700.0;
                    return true;
                case 2:
                    contourWidth = XmlConvert.parseLong(value) / 12700.0;
                    return true;
                case 3:
                    // MaterialType turns material names into int codes here, and formatMaterial
                    // turns them back on write.
                    presetMaterial = MaterialType.parseMaterial(value);
                    return true;
            }
            return false;
        }});

        // Each known child element is parsed into its field; a repeated child replaces the earlier
        // one, and unknown children return false.
        readChildren(reader, new NodeFilter2() { public boolean accept(XmlReader2 child) {
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 4:
                    bevelTop = new PresetShapeSize(reader);
                    break;
                case 5:
                    bevelBottom = new PresetShapeSize(reader);
                    break;
                case 6:
                    extrusionColor = new ColorChoice7(reader);
                    break;
                case 7:
                    contourColor = new ColorChoice7(reader);
                    break;
                case 8:
                    extensionList = new ExtensionList3(reader);
                    break;
                default:
                    return false;
            }
            return true;
        }});
    }

    public Shape3D() {
        resetDefaults();
    }

    /**
     * The reading constructor calls this before parsing, so any attribute missing from the input
     * keeps these values.
     */
    private void resetDefaults() {
        depth = 0;
        extrusionHeight = 0;
        contourWidth = 0;
        presetMaterial = defaultPresetMaterial;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Passes the DrawingML namespace URI to the start call only when the writer does not
        // already map it to the prefix "a"; otherwise the element is opened with no namespace
        // argument.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeAttributeValue(prefix, localName, null);
        }
        if (depth != 0) {
            // Zero lengths are omitted. Example: a depth of 2.0 gives round(2.0 * 12700.0) =
            // 25400, written as z="25400", while a depth of 0.00001 rounds to 0 but is still
            // written, because the check uses the unrounded value.
            writer.writeAttributeUri("z", XmlConvert.formatLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(depth * 12700.0)), 14)));
        }
        if (extrusionHeight != 0) {
            writer.writeAttributeUri("extrusionH", XmlConvert.formatLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(extrusionHeight * 12700.0)), 14)));
        }
        if (contourWidth != 0) {
            writer.writeAttributeUri("contourW", XmlConvert.formatLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(contourWidth * 12700.0)), 14)));
        }
        if (presetMaterial != defaultPresetMaterial) {
            writer.writeAttributeUri("prstMaterial", MaterialType.formatMaterial(presetMaterial));
        }
        // Children follow the attributes in a fixed order (bevelT, bevelB, extrusionClr,
        // contourClr, extLst), each with the "a" prefix, whatever order they were read in.
        if (bevelTop != null) {
            bevelTop.writeElement("a", writer, "bevelT");
        }
        if (bevelBottom != null) {
            bevelBottom.writeElement("a", writer, "bevelB");
        }
        if (extrusionColor != null) {
            extrusionColor.writeElement("a", writer, "extrusionClr");
        }
        if (contourColor != null) {
            contourColor.writeElement("a", writer, "contourClr");
        }
        if (extensionList != null) {
            extensionList.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty top bevel and returns it; a second call, or a call after a bevelT was read,
     * throws instead of replacing it.
     */
    public final PresetShapeSize addBevelTop() {
        if (bevelTop != null) {
            throw new Exception("Only one <bevelT> element can be added.");
        }
        bevelTop = new PresetShapeSize();
        return bevelTop;
    }

    public final PresetShapeSize addBevelBottom() {
        if (bevelBottom != null) {
            throw new Exception("Only one <bevelB> element can be added.");
        }
        bevelBottom = new PresetShapeSize();
        return bevelBottom;
    }

    /**
     * Follows the same once-only rule as the bevel methods, for the extrusion color.
     */
    public final ColorChoice7 addExtrusionColor() {
        if (extrusionColor != null) {
            throw new Exception("Only one <extrusionClr> element can be added.");
        }
        extrusionColor = new ColorChoice7();
        return extrusionColor;
    }

    public final ColorChoice7 addContourColor() {
        if (contourColor != null) {
            throw new Exception("Only one <contourClr> element can be added.");
        }
        contourColor = new ColorChoice7();
        return contourColor;
    }

    public final double getDepth() {
        return depth;
    }

    /**
     * The value is in points; writeElement multiplies it by 12700 and rounds it to EMUs.
     */
    public final void setDepth(double value) {
        depth = value;
    }

    public final double getExtrusionHeight() {
        return extrusionHeight;
    }

    public final void setExtrusionHeight(double value) {
        extrusionHeight = value;
    }

    public final double getContourWidth() {
        return contourWidth;
    }

    public final void setContourWidth(double value) {
        contourWidth = value;
    }

    public final int getPresetMaterial() {
        return presetMaterial;
    }

    public final void setPresetMaterial(int value) {
        presetMaterial = value;
    }

    public final PresetShapeSize getBevelTop() {
        return bevelTop;
    }

    public final PresetShapeSize getBevelBottom() {
        return bevelBottom;
    }

    public final ColorChoice7 getExtrusionColor() {
        return extrusionColor;
    }

    public final ColorChoice7 getContourColor() {
        return contourColor;
    }
}
