/*
 * Reads the attributes of a VML element into fields, turning enumerated values into int or byte
 * codes through per-attribute converter classes, and then skips the element's content.
 * writeElement writes back only the attributes whose field differs from an "absent" marker: null
 * for strings, 0 for int codes and -1 for the three byte codes. Only attributes take part in a
 * read-write round trip, because no child content is stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class VmlShapeElement extends TextElementBase {
    /**
     * Int-coded fields use 0 to mean "not set". Any value a converter parses to 0 is therefore
     * dropped on output.
     */
    private int ext;
    private int on;
    private String weight;
    private String color;
    private String color2;
    private String opacity;
    /**
     * lineStyle, joinStyle and endCap are bytes whose "not set" value is -1, assigned in
     * initFields, so for these three a parsed 0 is still written back.
     */
    private byte lineStyle;
    private String miterLimit;
    private byte joinStyle;
    private byte endCap;
    private String dashStyle;
    private int insetPen;
    private int fillType;
    private String src;
    private int imageAspect;
    private String imageSize;
    private int imageAlignShape;
    private int startArrow;
    private int startArrowWidth;
    private int startArrowLength;
    private int endArrow;
    private int endArrowWidth;
    private int endArrowLength;
    private String hrefUrl;
    private String altHref;
    private String title;
    private int forceDash;
    /**
     * A name's position here is its case number in the constructor's switch. Most names are
     * unprefixed, while ext and the last four carry v: or o: prefixes, so they are matched only
     * when the incoming attribute name includes that prefix.
     */
    private static final StringSwitchMap attributeIndex = new StringSwitchMap("v:ext", "on", "weight", "color", "color2", "opacity", "linestyle", "miterlimit", "joinstyle", "endcap", "dashstyle", "insetpen", "filltype", "src", "imageaspect", "imagesize", "imagealignshape", "startarrow", "startarrowwidth", "startarrowlength", "endarrow", "endarrowwidth", "endarrowlength", "o:href", "o:althref", "o:title", "o:forcedash");

    public VmlShapeElement() {
        super();
        // Defaults from initFields make a newly built shape write no attributes at all, because
        // every field starts at its "not set" marker.
        this.initFields();
    }

    public VmlShapeElement(final XmlReader2 reader) {
        super();
        // initFields must run before readAttributes; running it afterwards would reset the three
        // byte fields to -1 and every int field to 0, wiping out the parsed values.
        this.initFields();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Example: linestyle="thick" gives index 6, so lineStyle becomes
                // CompoundLineType.parseCompoundLine("thick"). Unrecognised names fall to default
                // and are returned to readAttributes as not handled.
                switch (attributeIndex.indexOf(name)) {
                    case 0:
                        // ext is converted and formatted with ProtectionModeMap, and the same pair
                        // is used in writeElement.
                        VmlShapeElement.this.ext = ProtectionModeMap.parseProtectionMode(value);
                        return true;
                    case 1:
                        // The on, insetpen, imagealignshape and o:forcedash attributes all go
                        // through BooleanValueMap, and each is written back only when its parsed
                        // code is non-zero.
                        VmlShapeElement.this.on = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    case 2:
                        VmlShapeElement.this.weight = value;
                        return true;
                    case 3:
                        VmlShapeElement.this.color = value;
                        return true;
                    case 4:
                        VmlShapeElement.this.color2 = value;
                        return true;
                    case 5:
                        VmlShapeElement.this.opacity = value;
                        return true;
                    case 6:
                        VmlShapeElement.this.lineStyle = CompoundLineType.parseCompoundLine(value);
                        return true;
                    case 7:
                        // miterlimit, like weight, color, opacity and dashstyle, is kept as the
                        // raw string and written back unchanged.
                        VmlShapeElement.this.miterLimit = value;
                        return true;
                    case 8:
                        VmlShapeElement.this.joinStyle = LineJoins.parseLineJoin(value);
                        return true;
                    case 9:
                        VmlShapeElement.this.endCap = EndCap.parse(value);
                        return true;
                    case 10:
                        VmlShapeElement.this.dashStyle = value;
                        return true;
                    case 11:
                        VmlShapeElement.this.insetPen = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    case 12:
                        VmlShapeElement.this.fillType = FillTypeMap.parse(value);
                        return true;
                    case 13:
                        VmlShapeElement.this.src = value;
                        return true;
                    case 14:
                        VmlShapeElement.this.imageAspect = LimitMode.parseMode(value);
                        return true;
                    case 15:
                        VmlShapeElement.this.imageSize = value;
                        return true;
                    case 16:
                        VmlShapeElement.this.imageAlignShape = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    case 17:
                        // Start and end arrows share the same three converters, ArrowType,
                        // WidthTypeConverter and SizeKind2, so the two ends accept the same value
                        // sets.
                        VmlShapeElement.this.startArrow = ArrowType.parse(value);
                        return true;
                    case 18:
                        VmlShapeElement.this.startArrowWidth = WidthTypeConverter.parseWidth(value);
                        return true;
                    case 19:
                        VmlShapeElement.this.startArrowLength = SizeKind2.parse(value);
                        return true;
                    case 20:
                        VmlShapeElement.this.endArrow = ArrowType.parse(value);
                        return true;
                    case 21:
                        VmlShapeElement.this.endArrowWidth = WidthTypeConverter.parseWidth(value);
                        return true;
                    case 22:
                        VmlShapeElement.this.endArrowLength = SizeKind2.parse(value);
                        return true;
                    case 23:
                        VmlShapeElement.this.hrefUrl = value;
                        return true;
                    case 24:
                        VmlShapeElement.this.altHref = value;
                        return true;
                    case 25:
                        VmlShapeElement.this.title = value;
                        return true;
                    case 26:
                        VmlShapeElement.this.forceDash = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Called once all attributes are read, so the reader moves past this element and none of
        // its child content is kept.
        skipElement(reader);
    }

    private void initFields() {
        this.ext = 0;
        this.on = 0;
        // -1 marks these byte codes as absent, which differs from the 0 used by the int fields.
        this.lineStyle = -1;
        this.joinStyle = -1;
        this.endCap = -1;
        this.insetPen = 0;
        this.fillType = 0;
        this.imageAspect = 0;
        this.imageAlignShape = 0;
        this.startArrow = 0;
        this.startArrowWidth = 0;
        this.startArrowLength = 0;
        this.endArrow = 0;
        this.endArrowWidth = 0;
        this.endArrowLength = 0;
        this.forceDash = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The element is closed by the endElement call at the end, and every attribute written in
        // between belongs to it.
        writer.writeAttributeValue(prefix, name, null);
        // Each int field is formatted with the same converter class that parsed it, so a read
        // value that is non-zero comes back out as the matching name.
        if (this.ext != 0) {
            writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(this.ext));
        }

        if (this.on != 0) {
            writer.writeAttributeUri("on", BooleanValueMap.formatBooleanValue(this.on));
        }

        if (this.weight != null) {
            writer.writeAttributeUri("weight", this.weight);
        }

        if (this.color != null) {
            writer.writeAttributeUri("color", this.color);
        }

        if (this.color2 != null) {
            writer.writeAttributeUri("color2", this.color2);
        }

        if (this.opacity != null) {
            writer.writeAttributeUri("opacity", this.opacity);
        }

        // The byte fields are compared with -1 rather than 0, so a parsed code of 0 is still
        // written.
        if (this.lineStyle != -1) {
            writer.writeAttributeUri("linestyle", CompoundLineType.formatCompoundLine(this.lineStyle));
        }

        if (this.miterLimit != null) {
            writer.writeAttributeUri("miterlimit", this.miterLimit);
        }

        if (this.joinStyle != -1) {
            writer.writeAttributeUri("joinstyle", LineJoins.formatLineJoin(this.joinStyle));
        }

        if (this.endCap != -1) {
            writer.writeAttributeUri("endcap", EndCap.format(this.endCap));
        }

        if (this.dashStyle != null) {
            writer.writeAttributeUri("dashstyle", this.dashStyle);
        }

        if (this.insetPen != 0) {
            writer.writeAttributeUri("insetpen", BooleanValueMap.formatBooleanValue(this.insetPen));
        }

        if (this.fillType != 0) {
            writer.writeAttributeUri("filltype", FillTypeMap.format(this.fillType));
        }

        // String attributes, such as src, are written only when non-null; an empty string read
        // from input is non-null and is written back as empty.
        if (this.src != null) {
            writer.writeAttributeUri("src", this.src);
        }

        if (this.imageAspect != 0) {
            writer.writeAttributeUri("imageaspect", LimitMode.formatMode(this.imageAspect));
        }

        if (this.imageSize != null) {
            writer.writeAttributeUri("imagesize", this.imageSize);
        }

        if (this.imageAlignShape != 0) {
            writer.writeAttributeUri("imagealignshape", BooleanValueMap.formatBooleanValue(this.imageAlignShape));
        }

        if (this.startArrow != 0) {
            writer.writeAttributeUri("startarrow", ArrowType.format(this.startArrow));
        }

        if (this.startArrowWidth != 0) {
            writer.writeAttributeUri("startarrowwidth", WidthTypeConverter.formatWidth(this.startArrowWidth));
        }

        if (this.startArrowLength != 0) {
            writer.writeAttributeUri("startarrowlength", SizeKind2.format(this.startArrowLength));
        }

        if (this.endArrow != 0) {
            writer.writeAttributeUri("endarrow", ArrowType.format(this.endArrow));
        }

        if (this.endArrowWidth != 0) {
            writer.writeAttributeUri("endarrowwidth", WidthTypeConverter.formatWidth(this.endArrowWidth));
        }

        if (this.endArrowLength != 0) {
            writer.writeAttributeUri("endarrowlength", SizeKind2.format(this.endArrowLength));
        }

        // The o: attributes are written last, after all unprefixed ones, whatever order they had
        // on input.
        if (this.hrefUrl != null) {
            writer.writeAttributeUri("o:href", this.hrefUrl);
        }

        if (this.altHref != null) {
            writer.writeAttributeUri("o:althref", this.altHref);
        }

        if (this.title != null) {
            writer.writeAttributeUri("o:title", this.title);
        }

        if (this.forceDash != 0) {
            writer.writeAttributeUri("o:forcedash", BooleanValueMap.formatBooleanValue(this.forceDash));
        }

        // Closes the element with no child content, because none is stored on read.
        writer.endElement();
    }
}
