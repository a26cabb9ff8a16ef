package com.belvovio.editor.internal.c.a.pd.internal.segments;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Holds the two endpoints of a line segment as raw attribute strings. The coordinates are not
 * parsed.
 */
public class LineData
{
    private String point1;
    private String point2;
    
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
    
    /**
     * Attributes other than Point1 and Point2 are ignored. A missing one leaves its field null.
     */
    public static LineData parse(final XmlNode context) {
        final LineData result = new LineData();
        populate(context, result);
        return result;
    }
    
    private static void populate(final XmlNode context, final LineData item) {
        final Iterator iterator = context.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlAttribute attr = (XmlAttribute) iterator.next();
                if (Strings.matchesTag(attr.getName(), "Point1", (short)5)) {
                    item.setPoint1(attr.getValue());
                }
                else {
                    if (!Strings.matchesTag(attr.getName(), "Point2", (short)5)) {
                        continue;
                    }
                    item.setPoint2(attr.getValue());
                }
            }
        } finally {
            // Runs on every exit path, including when reading an attribute throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
