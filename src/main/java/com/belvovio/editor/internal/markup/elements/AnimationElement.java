/*
 * Keeps the timing and target attributes of an animation element, reading them from an XmlReader2
 * and writing them back through an OoxmlUriWriter. The reading constructor first sets the
 * defaults, then lets readAttributes pass each attribute to a handler that stores strings as they
 * are and turns enumerated values into int codes through separate codecs. The element's contents
 * are then skipped, so only attributes survive. writeElement does the reverse, leaving out unset
 * strings and any coded value still equal to its default, so such attributes are dropped on a
 * round trip.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class AnimationElement extends TextElementBase {
    private String targetElement;
    private String subItem;
    private String attributeName;
    private int accumulate;
    private int additive;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    private int svgType;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    /**
     * Restart value that resetDefaults sets and writeElement leaves out; it is parsed with the
     * same DisplayMode codec used for smil:restart, so an explicit "default" maps to it and is not
     * written back.
     */
    public static final int DEFAULT_RESTART = DisplayMode.parse("default");
    /**
     * Default for restartDefault, made with the TrackingModeCodec that also parses and formats
     * that attribute, so an explicit "inherit" is dropped on output.
     */
    public static final int INHERIT_RESTART = TrackingModeCodec.parse("inherit");

    /**
     * The handler's case numbers follow the order of this list, so adding or removing a name means
     * renumbering every later case.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("smil:targetElement","anim:sub-item","smil:attributeName","smil:accumulate","smil:additive","smil:values","anim:formula","smil:to","smil:from","smil:by","svg:type","smil:begin","smil:end","smil:dur","smil:repeatDur","smil:repeatCount","smil:restart","smil:restartDefault","smil:fill","smil:fillDefault","smil:accelerate","smil:decelerate","smil:autoReverse");

    public AnimationElement(XmlReader2 reader)
    {
        // Defaults must be set before attributes are read, so any attribute absent from the XML
        // keeps the value the writer treats as unset.
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String attributeValue) {
                // Any index without a case below falls through to return false, so unknown
                // attributes are not stored here.
                switch (ATTRIBUTE_KEYS.indexOf(localName))
                {
                    case 0:
                        targetElement = attributeValue;
                        return true;
                    case 1:
                        subItem = attributeValue;
                        return true;
                    case 2:
                        attributeName = attributeValue;
                        return true;
                    case 3:
                        // Enumerated attributes are stored as int codes; each must be written back
                        // with the format method of the same codec, here SubtotalFunctions.
                        accumulate = SubtotalFunctions.parse(attributeValue);
                        return true;
                    case 4:
                        additive = MergeMode.parse(attributeValue);
                        return true;
                    case 5:
                        values = attributeValue;
                        return true;
                    case 6:
                        formula = attributeValue;
                        return true;
                    case 7:
                        to = attributeValue;
                        return true;
                    case 8:
                        from = attributeValue;
                        return true;
                    case 9:
                        by = attributeValue;
                        return true;
                    case 10:
                        // svgType starts at 0 and is written on every output, parsed or not.
                        svgType = TransformType.fromName(attributeValue);
                        return true;
                    case 11:
                        begin = attributeValue;
                        return true;
                    case 12:
                        end = attributeValue;
                        return true;
                    case 13:
                        dur = attributeValue;
                        return true;
                    case 14:
                        repeatDur = attributeValue;
                        return true;
                    case 15:
                        repeatCount = attributeValue;
                        return true;
                    case 16:
                        // restart and restartDefault use different codecs, and each is compared
                        // against its own default constant when writing.
                        restart = DisplayMode.parse(attributeValue);
                        return true;
                    case 17:
                        restartDefault = TrackingModeCodec.parse(attributeValue);
                        return true;
                    case 18:
                        fill = FillModeConverter.parse(attributeValue);
                        return true;
                    case 19:
                        fillDefault = AnimationFillMode.parseFillMode(attributeValue);
                        return true;
                    case 20:
                        // A parsed 0 is the same as absent, since writeElement omits accelerate
                        // and decelerate when they equal 0.
                        accelerate = parseDouble(attributeValue);
                        return true;
                    case 21:
                        decelerate = parseDouble(attributeValue);
                        return true;
                    case 22:
                        // Only a true result is ever written back; false and absent look the same
                        // on output.
                        autoReverse = XmlConvert.toBoolean(attributeValue);
                        return true;
                }
                return false;
            }
        });
        // Runs after the attributes are read; any child content of the element is consumed and not
        // kept.
        skipElement(reader);
    }

    public AnimationElement() {
        resetDefaults();
    }

    /**
     * Only the coded and numeric fields are reset; the string fields stay null from construction
     * and count as unset in writeElement.
     */
    private void resetDefaults() {
        this.accumulate = 0;
        this.additive = 0;
        this.svgType = 0;
        this.restart = DEFAULT_RESTART;
        this.restartDefault = INHERIT_RESTART;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0;
        this.decelerate = 0;
        this.autoReverse = false;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String uri) {
        uriWriter.writeAttributeValue(localName, uri, null);
        if (targetElement != null)
        {
            uriWriter.writeAttributeUri("smil:targetElement", targetElement);
        }
        if (subItem != null)
        {
            uriWriter.writeAttributeUri("anim:sub-item", subItem);
        }
        // Written with no null check, unlike the other string attributes.
        uriWriter.writeAttributeUri("smil:attributeName", attributeName);
        if (accumulate != 0)
        {
            uriWriter.writeAttributeUri("smil:accumulate", SubtotalFunctions.format(accumulate));
        }
        if (additive != 0)
        {
            uriWriter.writeAttributeUri("smil:additive", MergeMode.toString(additive));
        }
        if (values != null)
        {
            uriWriter.writeAttributeUri("smil:values", values);
        }
        if (formula != null)
        {
            uriWriter.writeAttributeUri("anim:formula", formula);
        }
        if (to != null)
        {
            uriWriter.writeAttributeUri("smil:to", to);
        }
        if (from != null)
        {
            uriWriter.writeAttributeUri("smil:from", from);
        }
        if (by != null)
        {
            uriWriter.writeAttributeUri("smil:by", by);
        }
        // Written on every call, even when svgType is still 0.
        uriWriter.writeAttributeUri("svg:type", TransformType.toName(svgType));
        if (begin != null)
        {
            uriWriter.writeAttributeUri("smil:begin", begin);
        }
        if (end != null)
        {
            uriWriter.writeAttributeUri("smil:end", end);
        }
        if (dur != null)
        {
            uriWriter.writeAttributeUri("smil:dur", dur);
        }
        if (repeatDur != null)
        {
            uriWriter.writeAttributeUri("smil:repeatDur", repeatDur);
        }
        if (repeatCount != null)
        {
            uriWriter.writeAttributeUri("smil:repeatCount", repeatCount);
        }
        // Example: a source restart of "default" parses to DEFAULT_RESTART, so this test fails and
        // the attribute is not emitted.
        if (restart != DEFAULT_RESTART)
        {
            uriWriter.writeAttributeUri("smil:restart", DisplayMode.format(restart));
        }
        if (restartDefault != INHERIT_RESTART)
        {
            uriWriter.writeAttributeUri("smil:restartDefault", TrackingModeCodec.format(restartDefault));
        }
        if (fill != 0)
        {
            uriWriter.writeAttributeUri("smil:fill", FillModeConverter.format(fill));
        }
        if (fillDefault != 0)
        {
            uriWriter.writeAttributeUri("smil:fillDefault", AnimationFillMode.formatFillMode(fillDefault));
        }
        if (accelerate != 0)
        {
            uriWriter.writeAttributeUri("smil:accelerate", XmlConvert.formatDouble(accelerate));
        }
        if (decelerate != 0)
        {
            uriWriter.writeAttributeUri("smil:decelerate", XmlConvert.formatDouble(decelerate));
        }
        // Since the attribute appears only when autoReverse is true, the value written is always
        // "true".
        if (autoReverse)
        {
            uriWriter.writeAttributeUri("smil:autoReverse", autoReverse ? "true":"false");
        }
        uriWriter.writeEndElement();
    }

}
