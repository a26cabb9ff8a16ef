/*
 * Describes a zoom animation. It has two optional attributes, zoomContents and p14:bounceEnd, one
 * required behavior child, and optional by, from and to position children. A single NameIndex
 * serves both steps: indices 0–1 are attributes and 2–5 are child elements. Sentinel values mark
 * an attribute as unset, -1 for zoomContents and NaN for bounceEnd, and writeElement skips an
 * attribute while it holds its sentinel. The reader constructor reads attributes before children,
 * and the no-argument constructor creates a blank behavior so that writing always has one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ZoomAnimation extends TextElementBase {

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String ns) {
        uriWriter.writeAttributeValue(localName, ns, null);
        // -1 means unset; any other value is written as "1" when it equals 1 and "0" otherwise.
        if (this.zoomContents != (byte) -1) {
            uriWriter.writeAttributeUri("zoomContents", this.zoomContents == 1 ? "1" : "0");
        }
        // NaN means the attribute was never read or set.
        if (!SingleUtils.isNaN(this.bounceEnd)) {
            // In strict mode the value is written as a percentage, so 50 becomes the formatted 50
            // followed by "%".
            if (uriWriter.useStrictUris) {
                uriWriter.writeAttributeUri("p14:bounceEnd", StringHelper.concat(new String[] { XmlConvert.formatFloat(this.bounceEnd), "%" }));
            } else {
                // Otherwise the value is written as a whole number of thousandths: 50 times 1000
                // rounds to 50000.
                uriWriter.writeAttributeUri("p14:bounceEnd", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round((this.bounceEnd * 1000.0f))), 14)));
            }
        }
        // The behavior is written unconditionally and must be present.
        this.behavior.writeElement("p", uriWriter, "cBhvr");
        if (this.by != null) {
            this.by.writeElement("p", uriWriter, "by");
        }
        if (this.from != null) {
            this.from.writeElement("p", uriWriter, "from");
        }
        if (this.to != null) {
            this.to.writeElement("p", uriWriter, "to");
        }
        uriWriter.endElement();
    }

    public final ManualPosition addBy() {
        if (this.by != null) {
            throw new Exception("Only one <by> element can be added.");
        }
        this.by = new ManualPosition();
        return this.by;
    }

    public final ManualPosition addFrom() {
        if (this.from != null) {
            throw new Exception("Only one <from> element can be added.");
        }
        this.from = new ManualPosition();
        return this.from;
    }

    public final ManualPosition addTo() {
        if (this.to != null) {
            throw new Exception("Only one <to> element can be added.");
        }
        this.to = new ManualPosition();
        return this.to;
    }

    public final byte getZoomContents() {
        return this.zoomContents;
    }

    public final void setZoomContents(byte value) {
        this.zoomContents = value;
    }

    public final AnimateBehavior getBehavior() {
        return this.behavior;
    }

    public final ManualPosition getBy() {
        return this.by;
    }

    public final ManualPosition getFrom() {
        return this.from;
    }

    public final ManualPosition getTo() {
        return this.to;
    }

    private byte zoomContents;

    private float bounceEnd; // p14:bounceEnd, read either as a percentage or in thousandths

    private AnimateBehavior behavior;

    private ManualPosition by;

    private ManualPosition from;

    private ManualPosition to;

    /**
     * Positions 0–1 are matched against attribute names and 2–5 against child element names.
     */
    private static final NameIndex attributeNames = new NameIndex("zoomContents", "p14:bounceEnd", "cBhvr",
            "by", "from", "to");

    public ZoomAnimation(final XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        zoomContents = parseBoolean(value);
                        return true;
                    case 1: {
                        // A trailing "%" marks a percentage that is stored as is, so "50%" gives
                        // 50; any other value is read as thousandths, so "50000" gives 50000 /
                        // 1000 = 50.
                        bounceEnd = value.charAt(value.length() - 1) == '%'
                            ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1))
                            : XmlConvert.parseInt(value) / 1000f;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Children are read after the attributes; names at positions 0 and 1, or any unknown name,
        // return false.
        this.readChildren(reader, new NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 xmlReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2: {
                        behavior = new AnimateBehavior(reader);
                        break;
                    }
                    case 3:
                        by = new ManualPosition(reader);
                        break;
                    case 4:
                        from = new ManualPosition(reader);
                        break;
                    case 5:
                        to = new ManualPosition(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ZoomAnimation() {
        this.resetDefaults();
        // The reader constructor gets its behavior only from a cBhvr child, but this constructor
        // creates one up front because writeElement writes it unconditionally.
        this.behavior = new AnimateBehavior();
    }

    private void resetDefaults() {
        // Sentinels that tell writeElement to leave each attribute out until a value is read or
        // set.
        this.zoomContents = (byte) -1;
        this.bounceEnd = Float.NaN;
    }

}
