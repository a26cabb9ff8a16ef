/*
 * Carries the stroke attributes of a VML shape plus up to five side or column sub-elements,
 * reading them from markup and writing them back. Each field starts at a sentinel: null for
 * strings, 0 for int codes and -1 for byte codes, which resetDefaults sets. The reading
 * constructor overwrites only what the input holds and parses enumerated attributes through their
 * converter classes. writeElement emits an attribute only when its field differs from the
 * sentinel, in a fixed order independent of input order, then writes the children that are present
 * under the "o" prefix and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * <para>Stroke properties of a VML shape.</para>
 *
 *
 * @see TextElementBase
 */
public class VmlStroke extends TextElementBase
{
    /**
     * Read from and written as the "id" attribute, with null meaning absent; no accessor exposes
     * it.
     */
    private String shapeId;
    /**
     * BooleanTokens code for "on". Because 0 marks the field as unset, a value that parses to 0 is
     * not written back.
     */
    private int onFlag;
    /**
     * Kept as raw text and written back unchanged, like the other String attributes; null leaves
     * the attribute out.
     */
    private String weight;
    private String color;
    private String opacity;
    /**
     * CompoundLineType code stored in a byte, where -1 marks it unset; the byte fields use a
     * different sentinel from the int ones.
     */
    private byte lineStyle;
    private String miterLimit;
    private byte joinStyle;
    private byte endCap;
    private String dashStyle;
    /**
     * FillTypeMap code, where 0 means no filltype attribute is written.
     */
    private int fillType;
    private String src;
    /**
     * LimitMode code for "imageaspect", where 0 means unset.
     */
    private int imageAspect;
    private String imageSize;
    private int imageAlignShape;
    private String color2;
    /**
     * The arrow fields hold codes from ArrowType, WidthTypeConverter and SizeKind2 for each end of
     * the line, and each is written only when nonzero.
     */
    private int startArrow;
    private int startArrowWidth;
    private int startArrowLength;
    private int endArrow;
    private int endArrowWidth;
    private int endArrowLength;
    /**
     * href, altHref and title are written under names that carry the "o:" prefix.
     */
    private String href;
    private String altHref;
    private String title;
    /**
     * Holds a BooleanValueMap code, unlike onFlag, imageAlignShape and insetPen, which hold
     * BooleanTokens codes.
     */
    private int forceDash;
    /**
     * Written as "r:id", so writeElement binds the r prefix to the relationships namespace first
     * when that prefix is not already bound.
     */
    private String relId;
    private int insetPen;
    /**
     * Written as "o:relid", separately from relId.
     */
    private String officeRelId;
    /**
     * The five sub-elements are children rather than attributes, and null means the child is
     * absent.
     */
    private VmlShapeElement leftElement;
    private VmlShapeElement topElement;
    private VmlShapeElement rightElement;
    private VmlShapeElement bottomElement;
    private VmlShapeElement columnElement;
    /**
     * Indexes 0 to 28 are attribute names and 29 to 33 are child names. The attribute handler and
     * the child filter each accept only their own range, so this list must stay in step with both
     * switches.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    public VmlStroke(final XmlReader2 reader) {
        // The sentinels are set first, so any attribute missing from the input keeps its unset
        // value.
        this.resetDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                // For example, "joinstyle" has index 7, so its value is parsed by LineJoins into
                // joinStyle. Any name with no case, including the child names at 29 and above,
                // returns false.
                switch (VmlStroke.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        VmlStroke.this.shapeId = value;
                        return true;
                    }
                    case 1: {
                        // onFlag, imageAlignShape and insetPen share BooleanTokens, so each of
                        // these fields is read and written with the same converter.
                        VmlStroke.this.onFlag = BooleanTokens.parseBoolean(value);
                        return true;
                    }
                    case 2: {
                        VmlStroke.this.weight = value;
                        return true;
                    }
                    case 3: {
                        VmlStroke.this.color = value;
                        return true;
                    }
                    case 4: {
                        VmlStroke.this.opacity = value;
                        return true;
                    }
                    case 5: {
                        VmlStroke.this.lineStyle = CompoundLineType.parseCompoundLine(value);
                        return true;
                    }
                    case 6: {
                        VmlStroke.this.miterLimit = value;
                        return true;
                    }
                    case 7: {
                        VmlStroke.this.joinStyle = LineJoins.parseLineJoin(value);
                        return true;
                    }
                    case 8: {
                        VmlStroke.this.endCap = EndCap.parse(value);
                        return true;
                    }
                    case 9: {
                        VmlStroke.this.dashStyle = value;
                        return true;
                    }
                    case 10: {
                        VmlStroke.this.fillType = FillTypeMap.parse(value);
                        return true;
                    }
                    case 11: {
                        VmlStroke.this.src = value;
                        return true;
                    }
                    case 12: {
                        VmlStroke.this.imageAspect = LimitMode.parseMode(value);
                        return true;
                    }
                    case 13: {
                        VmlStroke.this.imageSize = value;
                        return true;
                    }
                    case 14: {
                        VmlStroke.this.imageAlignShape = BooleanTokens.parseBoolean(value);
                        return true;
                    }
                    case 15: {
                        VmlStroke.this.color2 = value;
                        return true;
                    }
                    case 16: {
                        VmlStroke.this.startArrow = ArrowType.parse(value);
                        return true;
                    }
                    case 17: {
                        VmlStroke.this.startArrowWidth = WidthTypeConverter.parseWidth(value);
                        return true;
                    }
                    case 18: {
                        VmlStroke.this.startArrowLength = SizeKind2.parse(value);
                        return true;
                    }
                    case 19: {
                        VmlStroke.this.endArrow = ArrowType.parse(value);
                        return true;
                    }
                    case 20: {
                        VmlStroke.this.endArrowWidth = WidthTypeConverter.parseWidth(value);
                        return true;
                    }
                    case 21: {
                        VmlStroke.this.endArrowLength = SizeKind2.parse(value);
                        return true;
                    }
                    case 22: {
                        VmlStroke.this.href = value;
                        return true;
                    }
                    case 23: {
                        VmlStroke.this.altHref = value;
                        return true;
                    }
                    case 24: {
                        VmlStroke.this.title = value;
                        return true;
                    }
                    case 25: {
                        VmlStroke.this.forceDash = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    }
                    case 26: {
                        VmlStroke.this.relId = value;
                        return true;
                    }
                    case 27: {
                        VmlStroke.this.insetPen = BooleanTokens.parseBoolean(value);
                        return true;
                    }
                    case 28: {
                        VmlStroke.this.officeRelId = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // readChildren runs only after readAttributes has consumed the attributes of the start
        // tag.
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Child local names are looked up in the same table. "top", for instance, gives 30
                // and is parsed into topElement, while "id" gives 0 and is rejected. A repeated
                // child replaces the earlier one.
                switch (VmlStroke.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 29: {
                        VmlStroke.this.leftElement = new VmlShapeElement(reader);
                        return true;
                    }
                    case 30: {
                        VmlStroke.this.topElement = new VmlShapeElement(reader);
                        return true;
                    }
                    case 31: {
                        VmlStroke.this.rightElement = new VmlShapeElement(reader);
                        return true;
                    }
                    case 32: {
                        VmlStroke.this.bottomElement = new VmlShapeElement(reader);
                        return true;
                    }
                    case 33: {
                        VmlStroke.this.columnElement = new VmlShapeElement(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    /**
     * Creates a stroke with every field at its unset sentinel, so writeElement would emit only the
     * bare element.
     */
    public VmlStroke() {
        this.resetDefaults();
    }

    /**
     * Only the coded fields need explicit values here, because the String and child fields are
     * already null after construction. The byte codes use -1 and the int codes use 0 as unset,
     * matching the checks in writeElement.
     */
    private void resetDefaults() {
        this.onFlag = 0;
        this.lineStyle = (byte)(-1);
        this.joinStyle = (byte)(-1);
        this.endCap = (byte)(-1);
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
        this.insetPen = 0;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String tagName) {
        // All attribute writes come before the first child write, because the children are nested
        // inside the element after its attributes.
        writer.writeAttributeValue(prefix, tagName, null);
        if (this.shapeId != null) {
            writer.writeAttributeUri("id", this.shapeId);
        }
        if (this.onFlag != 0) {
            writer.writeAttributeUri("on", BooleanTokens.formatBoolean(this.onFlag));
        }
        if (this.weight != null) {
            writer.writeAttributeUri("weight", this.weight);
        }
        if (this.color != null) {
            writer.writeAttributeUri("color", this.color);
        }
        if (this.opacity != null) {
            writer.writeAttributeUri("opacity", this.opacity);
        }
        // Compared with -1, the byte sentinel; the int-coded fields further down compare with 0
        // instead.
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
        if (this.fillType != 0) {
            writer.writeAttributeUri("filltype", FillTypeMap.format(this.fillType));
        }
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
            writer.writeAttributeUri("imagealignshape", BooleanTokens.formatBoolean(this.imageAlignShape));
        }
        if (this.color2 != null) {
            writer.writeAttributeUri("color2", this.color2);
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
        if (this.href != null) {
            // These three attributes use a literal "o:" prefix in the attribute name instead of a
            // namespace lookup.
            writer.writeAttributeUri("o:href", this.href);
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
        // When resolveUri returns null, xmlns:r is written on this element just before r:id, so a
        // relationships namespace already bound by an ancestor is not declared again.
        if (this.relId != null) {
            // Declare the relationships namespace if it is not in scope yet.
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttributeUri("r:id", this.relId);
        }
        if (this.insetPen != 0) {
            writer.writeAttributeUri("insetpen", BooleanTokens.formatBoolean(this.insetPen));
        }
        if (this.officeRelId != null) {
            writer.writeAttributeUri("o:relid", this.officeRelId);
        }
        // Children are written after every attribute under the "o" prefix, in the fixed order
        // left, top, right, bottom, column, whatever their input order.
        if (this.leftElement != null) {
            this.leftElement.writeElement("o", writer, "left");
        }
        if (this.topElement != null) {
            this.topElement.writeElement("o", writer, "top");
        }
        if (this.rightElement != null) {
            this.rightElement.writeElement("o", writer, "right");
        }
        if (this.bottomElement != null) {
            this.bottomElement.writeElement("o", writer, "bottom");
        }
        if (this.columnElement != null) {
            this.columnElement.writeElement("o", writer, "column");
        }
        writer.endElement();
    }

    public final int getOnFlag() {
        return this.onFlag;
    }

    /**
     * Pass 0 to drop the on attribute from the output.
     */
    public final void setOnFlag(final int value) {
        this.onFlag = value;
    }

    public final String getWeight() {
        return this.weight;
    }

    public final void setWeight(final String value) {
        this.weight = value;
    }

    public final String getColor() {
        return this.color;
    }

    public final void setColor(final String value) {
        this.color = value;
    }

    /**
     * Opacity has no setter, so it changes only through the reading constructor.
     */
    public final String getOpacity() {
        return this.opacity;
    }

    public final byte getLineStyle() {
        return this.lineStyle;
    }

    /**
     * Pass -1 to omit linestyle on write; any other value is formatted by
     * CompoundLineType.formatCompoundLine.
     */
    public final void setLineStyle(final byte value) {
        this.lineStyle = value;
    }

    public final String getMiterLimit() {
        return this.miterLimit;
    }

    public final void setMiterLimit(final String value) {
        this.miterLimit = value;
    }

    public final byte getJoinStyle() {
        return this.joinStyle;
    }

    /**
     * Pass -1 to omit joinstyle; any other value is formatted by LineJoins.formatLineJoin.
     */
    public final void setJoinStyle(final byte value) {
        this.joinStyle = value;
    }

    public final byte getEndCap() {
        return this.endCap;
    }

    /**
     * Pass -1 to omit endcap; any other value goes through EndCap.format.
     */
    public final void setEndCap(final byte value) {
        this.endCap = value;
    }

    public final String getDashStyle() {
        return this.dashStyle;
    }

    /**
     * null omits dashstyle, and any other string is written exactly as given.
     */
    public final void setDashStyle(final String value) {
        this.dashStyle = value;
    }

    public final int getFillType() {
        return this.fillType;
    }

    /**
     * Pass 0 to omit filltype on write.
     */
    public final void setFillType(final int value) {
        this.fillType = value;
    }

    public final String getColor2() {
        return this.color2;
    }

    public final void setColor2(final String value) {
        this.color2 = value;
    }

    static {
        // The o: and r: entries keep their prefix in the name, so a lookup matches them only when
        // it is given the name in that prefixed form.
        ATTRIBUTE_NAMES = new NameIndex("id", "on", "weight", "color", "opacity", "linestyle", "miterlimit", "joinstyle", "endcap", "dashstyle", "filltype", "src", "imageaspect", "imagesize", "imagealignshape", "color2", "startarrow", "startarrowwidth", "startarrowlength", "endarrow", "endarrowwidth", "endarrowlength", "o:href", "o:althref", "o:title", "o:forcedash", "r:id", "insetpen", "o:relid", "left", "top", "right", "bottom", "column");
    }
}
