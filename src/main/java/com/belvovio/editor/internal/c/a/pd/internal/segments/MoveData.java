/*
 * Reads the single Point1 attribute of a move segment element and stores its text unchanged. parse
 * builds a fresh object, and populate walks all attributes, keeping only Point1. Other attributes
 * are ignored, an absent Point1 leaves the field null, and a repeated one overwrites the earlier
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segments;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class MoveData
{
    private String point1;
    
    final String getPoint1() {
        return this.point1;
    }
    
    final void setPoint1(final String value) {
        this.point1 = value;
    }
    
    public static MoveData parse(final XmlNode context) {
        final MoveData result = new MoveData();
        populate(context, result);
        return result;
    }
    
    private static void populate(final XmlNode context, final MoveData item) {
        final Iterator iterator = context.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlAttribute attr = (XmlAttribute) iterator.next();
                // The point stays a string; splitting it into coordinates is left to the code that
                // reads getPoint1.
                if (Strings.matchesTag(attr.getName(), "Point1", (short)5)) {
                    item.setPoint1(attr.getValue());
                }
            }
        } finally {
            // Disposal is in finally so the iterator is released even when the loop exits by an
            // exception.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
