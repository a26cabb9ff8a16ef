/*
 * Builds a ColorStop from an XML element in two passes: parse first scans the child elements for a
 * color, then scans the attributes for a numeric position. The two passes set different fields, so
 * their order does not change the result. Each pass keeps the last matching item, and items that
 * do not match or fail to parse are skipped without error.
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

/**
 * A color paired with a position, read from an XML element.
 */
class ColorStop {
    private ColorSpace2 color;
    /**
     * The element stays null until a Position attribute parses, so callers must check it before
     * unboxing.
     */
    private Double[] position = new Double[1];

    final ColorSpace2 getColor() {
        return color;
    }

    final void setColor(ColorSpace2 value) {
        color = value;
    }

    final Double[] getPosition() {
        return position;
    }

    /**
     * Copies value[0] into the existing holder instead of replacing it, so the array returned by
     * getPosition stays the same object. An empty argument array throws
     * ArrayIndexOutOfBoundsException.
     */
    final void setPosition(Double[] value) {
        position[0] = value[0];
    }

    static ColorStop parse(XmlNode node) {
        ColorStop stop = new ColorStop();
        readColor(node, stop);
        readPosition(node, stop);
        return stop;
    }

    private static void readColor(XmlNode node, ColorStop stop) {
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode dictItem = (XmlNode) iterator.next();
                if (Strings.matches(dictItem.getName(), "Color", (short) 5)) {
                    // Each matching child overwrites the color, so with several Color children the
                    // last one wins. With none, the color stays null.
                    stop.setColor(ColorSpace2.parse(dictItem));
                }
            }
        } finally {
            // The dispose call runs even when parsing a child throws partway through the loop.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private static void readPosition(XmlNode node, ColorStop stop) {
        Iterator iterator = node.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute attribute = (XmlAttribute) iterator.next();
                if (Strings.matches(attribute.getName(), "Position", (short) 5)) {
                    double index = 0.0;
                    double[] tempObj = {0.0};
                    boolean boolresult = DoubleUtils.tryParse(attribute.getValue(), 32,
                            NumberFormatInfo.getInvariantInfo(), tempObj);
                    index = tempObj[0];
                    // tempObj receives the parsed value. When parsing fails, the earlier position,
                    // or null, is kept.
                    if (boolresult)
                        stop.setPosition(new Double[]{index});
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
