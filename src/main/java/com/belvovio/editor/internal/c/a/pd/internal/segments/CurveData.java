/*
 * Copies the Point1, Point2 and Point3 attributes of an XML node into a new object without parsing
 * their text. parse creates the holder and populate walks the node's attributes once. Each
 * attribute name is matched through Strings.matchesTag with the same (short)5 argument, and the
 * value is stored through the package-private setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segments;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Holds the three points of a curve segment as raw attribute strings. A point with no attribute
 * stays null.
 */
public class CurveData
{
    private String point1;
    private String point2;
    private String point3;
    
    final String getPoint1() {
        return this.point1;
    }
    
    final void setPoint1(final String value) {
        this.point1 = value;
    }
    
    final String getPoint2() {
        return this.point2;
    }
    
    final void setPoint2(final String value) {
        this.point2 = value;
    }
    
    final String getPoint3() {
        return this.point3;
    }
    
    final void setPoint3(final String value) {
        this.point3 = value;
    }
    
    /**
     * Returns a new object on each call, so results read from different nodes share no state.
     */
    public static CurveData parse(final XmlNode context) {
        final CurveData result = new CurveData();
        populate(context, result);
        return result;
    }
    
    /**
     * Attributes are read in order, so a repeated point attribute overwrites the earlier one.
     */
    private static void populate(final XmlNode context, final CurveData item) {
        // The iterator is taken before the try so the finally block can dispose it, whether the
        // loop ends normally or an attribute read throws.
        final Iterator iterator = context.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlAttribute attr = (XmlAttribute) iterator.next();
                // Point1 is tested first, then Point2, then Point3. The branches exclude each
                // other, so an attribute sets at most one point.
                if (Strings.matchesTag(attr.getName(), "Point1", (short)5)) {
                    item.setPoint1(attr.getValue());
                }
                else if (Strings.matchesTag(attr.getName(), "Point2", (short)5)) {
                    item.setPoint2(attr.getValue());
                }
                else {
                    // Names other than Point1, Point2 and Point3 reach this branch and are
                    // skipped.
                    if (!Strings.matchesTag(attr.getName(), "Point3", (short)5)) {
                        continue;
                    }
                    item.setPoint3(attr.getValue());
                }
            }
        } finally {
            // Only a Disposable iterator is disposed; any other iterator is left alone.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
