/*
 * Reads one mesh vertex from an XML element: a color from its Color child element, and X and Y
 * coordinates from its attributes. MeshShading.parse calls parse once for each Point child. Both
 * passes walk the full collection, so a repeated Color child or coordinate attribute leaves the
 * last valid one. Missing or unparsable values leave the color null and the coordinate holder
 * elements null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pattern;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;

import java.util.Iterator;

class MeshVertex {
    private ColorSpace2 color;
    /**
     * xValues and yValues are one-element holders whose element stays null until the matching
     * attribute parses, so read getXValues()[0] and check it for null before unboxing.
     */
    private Double[] xValues = new Double[1];
    private Double[] yValues = new Double[1];

    final ColorSpace2 getColor() {
        return color;
    }

    final void setColor(ColorSpace2 value) {
        color = value;
    }

    final Double[] getXValues() {
        return xValues;
    }

    /**
     * Copies the first element into the existing holder, so the array returned by getXValues stays
     * the same object. The setter for Y values follows the same rule.
     */
    final void setXValues(Double[] value) {
        xValues[0] = value[0];
    }

    final Double[] getYValues() {
        return yValues;
    }

    final void setYValues(Double[] value) {
        yValues[0] = value[0];
    }

    static MeshVertex parse(XmlNode node) {
        MeshVertex vertex = new MeshVertex();
        // The color and the coordinates are read in separate passes over the children and the
        // attributes, and neither pass depends on the other.
        readColor(node, vertex);
        readCoordinates(node, vertex);
        return vertex;
    }

    private static void readColor(XmlNode node, MeshVertex vertex) {
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode dictItem = (XmlNode) iterator.next();
                if (Strings.matches(dictItem.getName(), "Color", (short) 5)) {
                    vertex.setColor(ColorSpace2.parse(dictItem));
                }
            }
        } finally {
            // The dispose call runs even if ColorSpace2.parse throws partway through the children.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private static void readCoordinates(XmlNode node, MeshVertex vertex) {
        Iterator iterator = node.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute attribute = (XmlAttribute) iterator.next();
                if (Strings.matches(attribute.getName(), "X", (short) 5)) {
                    double index = 0.0;
                    double[] tempObj = {0.0};
                    boolean boolresult = DoubleUtils.tryParse(attribute.getValue(), 32,
                            NumberFormatInfo.getInvariantInfo(), tempObj);
                    index = tempObj[0];
                    // A value that fails to parse leaves any earlier X unchanged instead of
                    // resetting it to 0.
                    if (boolresult)
                        vertex.setXValues(new Double[]{index});
                } else if (Strings.matches(attribute.getName(), "Y", (short) 5)) {
                    double index = 0.0;
                    double[] tempObj = {0.0};
                    boolean boolresult = DoubleUtils.tryParse(attribute.getValue(), 32,
                            NumberFormatInfo.getInvariantInfo(), tempObj);
                    index = tempObj[0];
                    if (boolresult)
                        vertex.setYValues(new Double[]{index});
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
