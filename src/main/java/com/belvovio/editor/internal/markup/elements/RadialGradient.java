/*
 * Models a radial gradient definition: its units, transform, spread method, name, display name,
 * centre cx/cy, radius r and focus fx/fy, plus a list of GradientStop2 children. Both constructors
 * call initDefaults first. The reading constructor therefore starts from defaults, and
 * readAttributes overwrites only the attributes that are present before readChildren appends the
 * stops. writeElement leaves out any attribute that still equals its default or is null, so a
 * parse-then-write round trip omits defaulted attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class RadialGradient extends TextElementBase {
    private int gradientUnits;
    private String transform;
    private int spreadMethod;
    private String name;
    private String displayName;
    private String cx;
    private String cy;
    private String r;
    private String fx;
    private String fy;
    private List<GradientStop2> stops;
    /**
     * Computed once when the class loads, from the names "objectBoundingBox" and "pad".
     * writeElement compares against these values to decide whether to emit the attribute.
     */
    public static final int defaultUnits = GradientUnitsConverter.parseUnits("objectBoundingBox");
    public static final int defaultSpread = SpreadMethodMapper.parseSpread("pad");
    /**
     * One table serves both the attribute names (indices 0 to 9) and the child name "stop" (index
     * 10), so the attribute handler and the child filter switch on ranges that do not overlap.
     */
    private static final NameIndex keywords = new NameIndex(new String[]{
        "svg:gradientUnits",
        "svg:gradientTransform",
        "svg:spreadMethod",
        "draw:name",
        "draw:display-name",
        "svg:cx",
        "svg:cy",
        "svg:r",
        "svg:fx",
        "svg:fy",
        "stop"
    });

    public RadialGradient(final XmlReader2 reader) {
        this.initDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (RadialGradient.keywords.indexOf(name)) {
                case 0: {
                    // Units and spread method are stored as codes and are turned back into names
                    // only when written.
                    gradientUnits = GradientUnitsConverter.parseUnits(value);
                    return true;
                }
                case 1: {
                    transform = value;
                    return true;
                }
                case 2: {
                    spreadMethod = SpreadMethodMapper.parseSpread(value);
                    return true;
                }
                case 3: {
                    RadialGradient.this.name = value;
                    return true;
                }
                case 4: {
                    displayName = value;
                    return true;
                }
                case 5: {
                    cx = value;
                    return true;
                }
                case 6: {
                    cy = value;
                    return true;
                }
                case 7: {
                    r = value;
                    return true;
                }
                case 8: {
                    fx = value;
                    return true;
                }
                case 9: {
                    fy = value;
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

    });
        this.readChildren(reader, new TextElementBase.NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (RadialGradient.keywords.indexOf(reader.getLocalName())) {
                // Only "stop" children are kept; each is appended, so the stops stay in document
                // order.
                case 10: {
                    GradientStop2 stop = new GradientStop2(reader);
                    stops.addItem(stop);
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

    });
    }

    public RadialGradient() {
        this.initDefaults();
    }

    /**
     * Must run before attributes are read, because calling it afterwards would reset parsed values
     * to defaults. cx, cy and r default to "50%", while fx and fy stay null.
     */
    private void initDefaults() {
        this.gradientUnits = defaultUnits;
        this.spreadMethod = defaultSpread;
        this.cx = "50%";
        this.cy = "50%";
        this.r = "50%";
        this.stops = new List();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        // Only non-default values are written; for example, units parsed from "objectBoundingBox"
        // equal defaultUnits and produce no attribute.
        if (this.gradientUnits != defaultUnits) {
            writer.writeAttributeUri("svg:gradientUnits", GradientUnitsConverter.formatUnits(this.gradientUnits));
        }
        if (this.transform != null) {
            writer.writeAttributeUri("svg:gradientTransform", this.transform);
        }
        if (this.spreadMethod != defaultSpread) {
            writer.writeAttributeUri("svg:spreadMethod", SpreadMethodMapper.spreadName(this.spreadMethod));
        }
        // Unlike the other strings, draw:name is written with no null check.
        writer.writeAttributeUri("draw:name", this.name);
        if (this.displayName != null) {
            writer.writeAttributeUri("draw:display-name", this.displayName);
        }
        // The comparison is on the exact string, so "50%" is omitted while an equal value spelled
        // differently, such as "50.0%", is written.
        if (!"50%".equals(this.cx)) {
            writer.writeAttributeUri("svg:cx", this.cx);
        }
        if (!"50%".equals(this.cy)) {
            writer.writeAttributeUri("svg:cy", this.cy);
        }
        if (!"50%".equals(this.r)) {
            writer.writeAttributeUri("svg:r", this.r);
        }
        if (this.fx != null) {
            writer.writeAttributeUri("svg:fx", this.fx);
        }
        if (this.fy != null) {
            writer.writeAttributeUri("svg:fy", this.fy);
        }
        Iterator iterator = this.stops.iterator();
        try {
            while (iterator.hasNext()) {
                GradientStop2 stop = (GradientStop2) iterator.next();
                // Each stop is written with the pair ("svg", "stop").
                stop.writeElement("svg", writer, "stop");
            }
        } finally {
            // Disposes the iterator when it supports that, even when a stop's write throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
