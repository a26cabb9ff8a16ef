/*
 * Reads one glyph placement from an XML element. The X and Y attributes become doubles, the DeltaX
 * and DeltaY attributes are kept as raw strings, and the element's inner text becomes the name.
 * parse fills the attributes through populate first and then sets the name. Missing or unparsable
 * coordinates stay at 0.0, and missing deltas or name stay null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class GlyphPosition
{
    private double x;
    private double y;
    private String deltaX;
    private String deltaY;
    private String name;
    
    public final String getName() {
        return this.name;
    }
    
    final void setName(final String value) {
        this.name = value;
    }
    
    public final double getX() {
        return this.x;
    }
    
    final void setX(final double value) {
        this.x = value;
    }
    
    public final double getY() {
        return this.y;
    }
    
    final void setY(final double value) {
        this.y = value;
    }
    
    public final String getDeltaX() {
        return this.deltaX;
    }
    
    final void setDeltaX(final String value) {
        this.deltaX = value;
    }
    
    public final String getDeltaY() {
        return this.deltaY;
    }
    
    final void setDeltaY(final String value) {
        this.deltaY = value;
    }
    
    public static GlyphPosition parse(final XmlNode context) {
        final GlyphPosition result = new GlyphPosition();
        populate(context, result);
        // The name is set after populate, so it comes from the element's text content, not from
        // any attribute.
        result.setName(context.getInnerText());
        return result;
    }
    
    private static void populate(final XmlNode context, final GlyphPosition item) {
        final Iterator iterator = context.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlAttribute attr = (XmlAttribute) iterator.next();
                // The chain stops at the first matching name, so each attribute sets at most one
                // field, and a repeated attribute overwrites the earlier value.
                if (Strings.matchesTag(attr.getName(), "X", (short)5)) {
                    // Receives the parsed value.
                    final double[] parsed = { 0.0 };
                    // The invariant number format makes the result independent of the default
                    // locale; a value that fails to parse is skipped, leaving X at 0.0 unless an
                    // earlier X attribute succeeded.
                    final boolean flag = DoubleUtils.tryParse(attr.getValue(), 32, NumberFormatInfo.getInvariantInfo(), parsed);
                    if (!flag) {
                        continue;
                    }
                    item.setX(parsed[0]);
                }
                else if (Strings.matchesTag(attr.getName(), "Y", (short)5)) {
                    final double[] parsed = { 0.0 };
                    // Same rule as X: on failure Y keeps its previous value instead of aborting
                    // the glyph.
                    final boolean flag = DoubleUtils.tryParse(attr.getValue(), 32, NumberFormatInfo.getInvariantInfo(), parsed);
                    if (!flag) {
                        continue;
                    }
                    item.setY(parsed[0]);
                }
                else if (Strings.matchesTag(attr.getName(), "DeltaX", (short)5)) {
                    // Delta values are not parsed here; callers get the attribute text exactly as
                    // written.
                    item.setDeltaX(attr.getValue());
                }
                else {
                    // Every other attribute name reaches this continue and is ignored.
                    if (!Strings.matchesTag(attr.getName(), "DeltaY", (short)5)) {
                        continue;
                    }
                    item.setDeltaY(attr.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
