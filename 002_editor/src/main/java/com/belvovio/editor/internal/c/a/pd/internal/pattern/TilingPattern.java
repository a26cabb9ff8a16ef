/*
 * Reads a tiling pattern's XML element into cell content, numeric geometry, two coded settings and
 * a raw CTM string. parse first scans the child elements, so the CellContent child is built
 * through ObjectPattern.parse. It then scans the attributes and routes each recognized name to its
 * own parser. Width, height and the steps use DoubleUtils.tryParse with the invariant
 * NumberFormatInfo, while ReflectMethod and RelativeTo go through small helpers that map a name to
 * a code. Missing or unparsable values leave the defaults in place, and unknown attribute names
 * are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pattern;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;

import java.util.Iterator;

/**
 * Tiling pattern read from an XML element. The "CellContent" child becomes the cell content, and
 * the attributes set size, step, reflection, reference frame and the CTM string.
 */
public class TilingPattern {
    /**
     * Null when the element has no CellContent child. With several, the last one parsed is kept.
     */
    private ObjectPattern cellContent;
    /**
     * Width and height default to 0.0, which is also what a missing or unparsable attribute
     * leaves, so a stored 0.0 cannot be told apart from an absent value.
     */
    private double width;
    private double height;
    /**
     * The steps use one-element holders whose element stays null until the attribute parses, so
     * unlike width and height an absent step can be told apart from 0.0.
     */
    private Double[] xStep = new Double[1];
    private Double[] yStep = new Double[1];
    /**
     * Defaults to 0, the code that readReflectMethod gives Normal, so a missing or unrecognized
     * ReflectMethod reads as Normal.
     */
    private int reflectMethod;
    /**
     * Defaults to 0, the code for Page, so a missing or unrecognized RelativeTo reads the same as
     * Page.
     */
    private int relativeTo;
    /**
     * Stored exactly as the attribute text, without parsing. Null when there is no CTM attribute.
     */
    private String ctm;

    final ObjectPattern getCellContent() {
        return cellContent;
    }

    final void setCellContent(ObjectPattern value) {
        cellContent = value;
    }

    final double getWidth() {
        return width;
    }

    final void setWidth(double value) {
        width = value;
    }

    final double getHeight() {
        return height;
    }

    final void setHeight(double value) {
        height = value;
    }

    final Double[] getXStep() {
        return xStep;
    }

    /**
     * Writes into the existing holder, so the array from getXStep keeps its identity. The same
     * holds for setYStep.
     */
    final void setXStep(Double[] value) {
        xStep[0] = value[0];
    }

    final Double[] getYStep() {
        return yStep;
    }

    final void setYStep(Double[] value) {
        yStep[0] = value[0];
    }

    final int getReflectMethod() {
        return reflectMethod;
    }

    final void setReflectMethod(int value) {
        reflectMethod = value;
    }

    final int getRelativeTo() {
        return relativeTo;
    }

    final void setRelativeTo(int value) {
        relativeTo = value;
    }

    final String getCtm() {
        return ctm;
    }

    final void setCtm(String value) {
        ctm = value;
    }

    public static TilingPattern parse(XmlNode node) {
        TilingPattern pattern = new TilingPattern();
        // Children are read before attributes, but the two passes set separate fields, so swapping
        // them would not change the result.
        readCellContent(node, pattern);
        readAttributes(node, pattern);
        return pattern;
    }

    private static void readCellContent(XmlNode node, TilingPattern pattern) {
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode dictItem = (XmlNode) iterator.next();
                if (Strings.matches(dictItem.getName(), "CellContent", (short) 5)) {
                    // The CellContent element itself goes to ObjectPattern.parse, which reads its
                    // children as the tile's objects and also reads its Thumbnail and ID
                    // attributes.
                    pattern.setCellContent(ObjectPattern.parse(dictItem));
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // Maps the reflect method name to its code: Normal 0, Row 1, Column 2, RowAndColumn 3.
    private static void readReflectMethod(TilingPattern pattern, XmlAttribute attribute) {
        // A value that matches none of the four names changes nothing, so the field keeps its
        // previous code.
        if (Strings.matches(attribute.getValue(), "Normal", (short) 5))
            pattern.setReflectMethod(0);
        else if (Strings.matches(attribute.getValue(), "Row", (short) 5))
            pattern.setReflectMethod(1);
        else if (Strings.matches(attribute.getValue(), "Column", (short) 5))
            pattern.setReflectMethod(2);
        else if (Strings.matches(attribute.getValue(), "RowAndColumn", (short) 5))
            pattern.setReflectMethod(3);
    }

    // Maps the reference frame name to its code: Page 0, Object 1.
    private static void readRelativeTo(TilingPattern pattern, XmlAttribute attribute) {
        // A value that matches neither name leaves relativeTo at its current code rather than
        // resetting it.
        if (Strings.matches(attribute.getValue(), "Page", (short) 5))
            pattern.setRelativeTo(0);
        else if (Strings.matches(attribute.getValue(), "Object", (short) 5))
            pattern.setRelativeTo(1);
    }

    private static void readAttributes(XmlNode node, TilingPattern pattern) {
        Iterator iterator = node.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute attribute = (XmlAttribute) iterator.next();

                if (Strings.matches(attribute.getName(), "Width", (short) 5)) {
                    double index = 0.0;
                    double[] tempObj = {0.0};
                    boolean boolresult = DoubleUtils.tryParse(attribute.getValue(), 32,
                            NumberFormatInfo.getInvariantInfo(), tempObj);
                    index = tempObj[0];
                    // Only a successful parse changes width. A failed parse leaves the earlier
                    // value, which is 0.0 by default.
                    if (boolresult)
                        pattern.setWidth(index);
                } else if (Strings.matches(attribute.getName(), "Height", (short) 5)) {
                    double index = 0.0;
                    double[] tempObj = {0.0};
                    boolean boolresult = DoubleUtils.tryParse(attribute.getValue(), 32,
                            NumberFormatInfo.getInvariantInfo(), tempObj);
                    index = tempObj[0];
                    if (boolresult)
                        pattern.setHeight(index);
                } else if (Strings.matches(attribute.getName(), "XStep", (short) 5)) {
                    double index = 0.0;
                    double[] tempObj = {0.0};
                    boolean boolresult = DoubleUtils.tryParse(attribute.getValue(), 32,
                            NumberFormatInfo.getInvariantInfo(), tempObj);
                    index = tempObj[0];
                    // Wrapped in a new array because setXStep copies element 0 into the holder
                    // rather than keeping this array.
                    if (boolresult)
                        pattern.setXStep(new Double[]{index});
                } else if (Strings.matches(attribute.getName(), "YStep", (short) 5)) {
                    double index = 0.0;
                    double[] tempObj = {0.0};
                    boolean boolresult = DoubleUtils.tryParse(attribute.getValue(), 32,
                            NumberFormatInfo.getInvariantInfo(), tempObj);
                    index = tempObj[0];
                    if (boolresult)
                        pattern.setYStep(new Double[]{index});
                } else if (Strings.matches(attribute.getName(), "ReflectMethod", (short) 5)) {
                    readReflectMethod(pattern, attribute);
                } else if (Strings.matches(attribute.getName(), "RelativeTo", (short) 5)) {
                    readRelativeTo(pattern, attribute);
                } else if (Strings.matches(attribute.getName(), "CTM", (short) 5)) {
                    // No validation happens here, so any attribute text is stored as it is.
                    pattern.setCtm(attribute.getValue());
                }
            }
        } finally {
            // The dispose call runs even if a handler throws partway through the attributes.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
