/*
 * Reads and writes an animation timing element that has numeric by, from, to and p14:bounceEnd
 * attributes and a cBhvr child holding an AnimateBehavior. The reading constructor sets defaults,
 * turns each known attribute into a float, then builds the behavior from a cBhvr child.
 * writeElement scales the floats back, skips any that are still NaN, and writes the behavior after
 * the attributes. NaN is the shared marker for a value that was absent or never set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class AnimationTiming extends TextElementBase {
    private float by;

    private float from;

    private float to;

    private float bounceEnd;

    private AnimateBehavior behavior;

    /**
     * One table holds both the attribute names (indexes 0 to 3) and the child name cBhvr (index
     * 4), so the switch cases below must follow this order.
     */
    private static final NameIndex attrNames = new NameIndex("by", "from", "to", "p14:bounceEnd", "cBhvr");

    public AnimationTiming(final XmlReader2 reader) {

        this.initDefaults();
        {
            this.readAttributes(reader, new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {

                    // by, from and to are stored in units of 60000
                    switch (AnimationTiming.attrNames.indexOf(name)) {
                        case 0: {
                            // Example: by="120000" gives 2.0 and by="-30000" gives -0.5.
                            AnimationTiming.this.by = XmlConvert.toInt32(value) / 60000.0F;
                        }
                        return true;
                        case 1: {
                            AnimationTiming.this.from = XmlConvert.toInt32(value) / 60000.0F;
                        }
                        return true;
                        case 2: {
                            AnimationTiming.this.to = XmlConvert.toInt32(value) / 60000.0F;
                        }
                        return true;

                        case 3: {
                            // Two forms are accepted. A trailing percent sign, as in "50%", parses
                            // the text before it directly to 50.0, while a plain integer is
                            // divided by 1000, so "50000" also gives 50.0. The value must not be
                            // empty, because its last character is read first.
                            AnimationTiming.this.bounceEnd = (value.charAt(value.length() - 1) == '%') ? ((float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))) : (XmlConvert.toInt64(value) / 1000.0F);
                        }
                        return true;
                    }

                    return false;
                }

            });
        }
        {
            this.readChildren(reader, new NodeFilter2() {

                @Override
                public boolean accept(XmlReader2 node) {
                    {
                        // Only a cBhvr child is taken, and a later cBhvr replaces an earlier one;
                        // any other name returns false.
                        switch (AnimationTiming.attrNames.indexOf(reader.getName())) {
                            case 4: {
                                AnimationTiming.this.behavior = new AnimateBehavior(reader);
                                return true;
                            }
                        }
                        return false;
                    }
                }

            });
        }
    }

    /**
     * Starts with every number unset and an empty behavior, so writeElement has a behavior to
     * write without any reading.
     */
    public AnimationTiming() {
        this.initDefaults();
        this.behavior = new AnimateBehavior();
    }

    /**
     * NaN is used rather than 0 because 0 is a real by, from or to value; the checks must use
     * isNaN, since NaN never equals itself.
     */
    private void initDefaults() {
        this.by = Float.NaN;
        this.from = Float.NaN;
        this.to = Float.NaN;
        this.bounceEnd = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (!SingleUtils.isNaN(this.by)) {
            // Reverses the reading scale: 2.0 times 60000 gives 120000, which is rounded to a
            // whole number before it becomes text.
            writer.writeAttributeUri("by", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.by * 60000)), 14)));
        }
        if (!SingleUtils.isNaN(this.from)) {
            writer.writeAttributeUri("from", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.from * 60000)), 14)));
        }
        if (!SingleUtils.isNaN(this.to)) {
            writer.writeAttributeUri("to", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.to * 60000)), 14)));
        }
        if (!SingleUtils.isNaN(this.bounceEnd)) {
            // Strict output keeps the percent form, so 50.0 is written as "50%"; otherwise the
            // value is scaled back by 1000 and rounded, giving "50000".
            if (writer.useStrictUris) {
                writer.writeAttributeUri("p14:bounceEnd", StringHelper.concat(new String[]{XmlConvert.toString(this.bounceEnd), "%"}));
            } else {
                writer.writeAttributeUri("p14:bounceEnd", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.bounceEnd * 1000)), 14)));
            }
        }
        this.behavior.writeElement("p", writer, "cBhvr");
        writer.writeEndElement();
    }

    public final float getBy() {
        return this.by;
    }

    public final void setBy(float value) {
        this.by = value;
    }

    public final float getFrom() {
        return this.from;
    }

    public final void setFrom(float value) {
        this.from = value;
    }

    public final float getTo() {
        return this.to;
    }

    public final void setTo(float value) {
        this.to = value;
    }

    public final AnimateBehavior getBehavior() {
        return this.behavior;
    }
}
