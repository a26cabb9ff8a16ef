/*
 * Reads the Point1 attribute of a line segment element and keeps it as an unparsed string. parse
 * creates the object, and populate scans every attribute and ignores other names. If Point1 is
 * missing the field stays null, and if it repeats, the last occurrence wins.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segments;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class LineToData
{
    private String point1;
    
    final String getPoint1() {
        return this.point1;
    }
    
    final void setPoint1(final String value) {
        this.point1 = value;
    }
    
    public static LineToData parse(final XmlNode context) {
        final LineToData result = new LineToData();
        populate(context, result);
        return result;
    }
    
    private static void populate(final XmlNode context, final LineToData item) {
        final Iterator iterator = context.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlAttribute attr = (XmlAttribute) iterator.next();
                // No coordinate parsing happens here, so a malformed point is stored as-is and is
                // only examined where the string is later read.
                if (Strings.matchesTag(attr.getName(), "Point1", (short)5)) {
                    item.setPoint1(attr.getValue());
                }
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if reading an attribute
            // throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
