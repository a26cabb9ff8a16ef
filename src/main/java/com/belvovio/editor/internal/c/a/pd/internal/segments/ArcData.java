/*
 * Reads the parameters of an elliptical arc segment from the attributes of one XML element.
 * SweepDirection and LargeArc are parsed as booleans, RotationAngle as a double in the invariant
 * number format, and EllipseSize and EndPoint are kept as raw strings. parse creates the object,
 * and populate fills it in one pass over the attributes, ignoring unrecognised ones. A missing or
 * unparsable value leaves its field at the default: false, 0.0 or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class ArcData
{
    private boolean sweepDirection;
    private boolean largeArc;
    private double rotationAngle;
    private String ellipseSize;
    private String endPoint;
    
    final boolean getSweepDirection() {
        return this.sweepDirection;
    }
    
    final void setSweepDirection(final boolean value) {
        this.sweepDirection = value;
    }
    
    final boolean getLargeArc() {
        return this.largeArc;
    }
    
    final void setLargeArc(final boolean value) {
        this.largeArc = value;
    }
    
    final double getRotationAngle() {
        return this.rotationAngle;
    }
    
    final void setRotationAngle(final double value) {
        this.rotationAngle = value;
    }
    
    final String getEllipseSize() {
        return this.ellipseSize;
    }
    
    final void setEllipseSize(final String value) {
        this.ellipseSize = value;
    }
    
    final String getEndPoint() {
        return this.endPoint;
    }
    
    final void setEndPoint(final String value) {
        this.endPoint = value;
    }
    
    public static ArcData parse(final XmlNode context) {
        final ArcData result = new ArcData();
        populate(context, result);
        return result;
    }
    
    private static void populate(final XmlNode context, final ArcData item) {
        final Iterator iterator = context.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlAttribute attr = (XmlAttribute) iterator.next();
                // Names are tested in a fixed order and the chain stops at the first match, so
                // each attribute sets at most one field; a repeated attribute overwrites the
                // earlier value.
                if (Strings.matchesTag(attr.getName(), "SweepDirection", (short)5)) {
                    // Receives the parsed value.
                    final boolean[] parsed = { false };
                    final boolean result = BooleanUtils.tryParse(attr.getValue(), parsed);
                    // A value BooleanUtils cannot parse is skipped with continue, so the flag
                    // keeps false or an earlier parsed value instead of failing the whole arc.
                    if (!result) {
                        continue;
                    }
                    item.setSweepDirection(parsed[0]);
                }
                else if (Strings.matchesTag(attr.getName(), "LargeArc", (short)5)) {
                    final boolean[] parsed = { false };
                    final boolean result = BooleanUtils.tryParse(attr.getValue(), parsed);
                    // Same skip-on-failure rule as SweepDirection: an unparsable LargeArc leaves
                    // the flag unchanged.
                    if (!result) {
                        continue;
                    }
                    item.setLargeArc(parsed[0]);
                }
                else if (Strings.matchesTag(attr.getName(), "RotationAngle", (short)5)) {
                    final double[] parsed = { 0.0 };
                    // The invariant number format keeps parsing independent of the default locale;
                    // the angle is stored as parsed, with no unit conversion or range
                    // normalisation here.
                    final boolean result = DoubleUtils.tryParse(attr.getValue(), 32, NumberFormatInfo.getInvariantInfo(), parsed);
                    if (!result) {
                        continue;
                    }
                    item.setRotationAngle(parsed[0]);
                }
                else if (Strings.matchesTag(attr.getName(), "EllipseSize", (short)5)) {
                    // Size and end point are not split into numbers here; the strings pass on
                    // unchanged for callers to interpret.
                    item.setEllipseSize(attr.getValue());
                }
                else {
                    // This final else catches every remaining attribute name, and only an EndPoint
                    // match gets past the continue.
                    if (!Strings.matchesTag(attr.getName(), "EndPoint", (short)5)) {
                        continue;
                    }
                    item.setEndPoint(attr.getValue());
                }
            }
        } finally {
            // Dispose the iterator when it holds resources.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
