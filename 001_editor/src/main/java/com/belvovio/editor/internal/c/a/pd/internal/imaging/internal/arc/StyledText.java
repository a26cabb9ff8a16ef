/*
 * Represents a run of text placed at a baseline origin, with a font, a fill brush and an outline
 * pen, and grows as characters are appended with their measured widths. The constructors turn
 * colour arguments into a solid brush and a pen of the outline width. The brush and pen setters
 * also derive the matching colours, so the colour getters follow them. Top, bottom and bounds are
 * computed from the origin, the font's ascender and descender and the accumulated text size.
 * Visiting hands the element to the visitor's StyledText overload only while it is visible.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class StyledText extends Shape2 implements GraphNode {

    private final FontMetrics2 font;
    /**
     * Defaults to 1. Only the constructors taking a kind argument and setKind change it.
     */
    private byte kind = 1;
    private final float lineHeight;
    private float outlineWidth;
    private Brush2 startCap;
    private Pen2 endCap;
    private final PointF2 origin = PointF2.getEmpty().copy();
    private String text;
    private DrawingColor startOffset;
    private DrawingColor endOffset;
    private Matrix2 style;
    private PathShape owner;
    /**
     * Backs isSelected and setSelected.
     */
    private boolean wrapped = false;
    private Object tagValue;
    private StyleKey decorator;
    private PathData highlight;
    private SizeF2 textSize = SizeF2.getEmpty().copy();

    /**
     * Uses defaultSpacing (0.5) as the outline width, so the pen is built 0.5 wide, and then sets
     * the kind.
     */
    public StyledText(FontMetrics2 font, DrawingColor startOffset, DrawingColor endOffset, PointF2 origin, String value, SizeF2 size, float lineHeight, byte kind) {
        this(font, startOffset, endOffset, defaultSpacing, origin, value, size, lineHeight, kind);
    }

    public StyledText(FontMetrics2 font, DrawingColor startOffset, DrawingColor endOffset, PointF2 origin, String value, SizeF2 size, float lineHeight) {
        this(font, startOffset, endOffset, defaultSpacing, origin, value, size, lineHeight);
    }

    public StyledText(FontMetrics2 font, Brush2 startCap, Pen2 endCap, PointF2 origin, String value, SizeF2 size, float lineHeight) {
        this(font, startCap, endCap, defaultSpacing, origin, value, size, lineHeight);
    }

    /**
     * All other constructors end here. A null font or text is rejected before any field is set,
     * while a null brush or pen is accepted and yields a transparent colour.
     */
    public StyledText(FontMetrics2 font, Brush2 startCap, Pen2 endCap, float outlineWidth, PointF2 origin, String text, SizeF2 textSize, float lineHeight) {
        if (font == null) {
            throw new ArgumentNullException("font");
        }

        if (text == null) {
            throw new ArgumentNullException("text");
        }

        this.font = font;
        // Going through the setters rather than assigning the fields also fills startOffset and
        // endOffset.
        setStartCap(startCap);
        setEndCap(endCap);
        this.outlineWidth = outlineWidth;
        origin.copyFrom(this.origin);
        this.text = text;
        textSize.copyFrom(this.textSize);
        this.lineHeight = lineHeight;

    }

    /**
     * The same outline width is used for the pen and for the stored outlineWidth, so a width of 2
     * gives a pen 2 wide.
     */
    public StyledText(FontMetrics2 font, DrawingColor startOffset, DrawingColor endOffset, float outlineWidth, PointF2 origin, String value, SizeF2 size, float lineHeight) {
        this(font, new SolidBrush2(startOffset), new Pen2(endOffset, outlineWidth), outlineWidth, origin, value, size, lineHeight);
    }

    public StyledText(FontMetrics2 font, DrawingColor startOffset, DrawingColor endOffset, float outlineWidth, PointF2 origin, String value, SizeF2 size, float lineHeight, byte kind) {
        this(font, new SolidBrush2(startOffset), new Pen2(endOffset, outlineWidth), outlineWidth, origin, value, size, lineHeight);
        this.kind = kind;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        if (isVisible()) {
            visitor.visit(this);
        }
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public FontMetrics2 getFont() {
        return font;
    }

    public DrawingColor getStartOffset() {
        return startOffset;
    }

    public Brush2 getStartCap() {
        return startCap;
    }

    /**
     * Setting the brush also refreshes startOffset, and a null brush gives a transparent colour.
     */
    public void setStartCap(Brush2 value) {
        startCap = value;
        if (startCap != null) {
            // Only a solid brush has a single colour; anything else counts as transparent.
            startOffset = startCap.getType() == 0
                    ? ((SolidBrush2) startCap).getColor()
                    : DrawingColor.Transparent;
        } else {
            startOffset = DrawingColor.Transparent;
        }
    }

    public DrawingColor getEndOffset() {
        return endOffset;
    }

    public Pen2 getEndCap() {
        return endCap;
    }

    /**
     * A null pen makes endOffset transparent. A pen with a brush takes that brush's colour when it
     * is solid (type 0) and transparent otherwise. A pen without a brush leaves endOffset as it
     * was, which during construction is still null.
     */
    public void setEndCap(Pen2 value) {
        endCap = value;
        if (endCap == null) {
            endOffset = DrawingColor.Transparent;
        } else if (endCap.getBrush() != null) {
            endOffset = endCap.getBrush().getType() == 0
                    ? ((SolidBrush2) endCap.getBrush()).getColor()
                    : DrawingColor.Transparent;
        }
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    float getWidthInternal() {
        return outlineWidth;
    }

    /**
     * Zero is accepted and only negatives throw. The constructors assign the field directly, so
     * this check only guards later changes.
     */
    void setOutlineWidth(float value) {
        if (value < 0f) {
            throw new ArgumentOutOfRangeException(
                    "value",
                    StringUtils.format("Invalid value of outline stroke width {0}. A negative value is an error.", new Object[]{value}));
        }

        outlineWidth = value;
    }

    public PointF2 getOrigin() {
        return origin;
    }

    public void copyOriginTo(PointF2 operand) {
        operand.copyFrom(origin);
    }

    public String getText() {
        return text;
    }

    /**
     * The transform reported to the base class is the same matrix held as style, so setStyle
     * changes both getters.
     */
    @Override
    public Matrix2 getTransform() {
        return style;
    }

    public Matrix2 getStyle() {
        return style;
    }

    public void setStyle(Matrix2 value) {
        style = value;
    }

    /**
     * The clip reported here is the owning path, so setOwner also changes what getClip returns.
     */
    @Override
    public PathShape getClip() {
        return owner;
    }

    public PathShape getOwner() {
        return owner;
    }

    public void setOwner(PathShape value) {
        owner = value;
    }

    /**
     * Built fresh on each call from getLeft and getTop, so it reflects the current origin.
     */
    public PointF2 getTextPosition() {
        return new PointF2(getLeft(), getTop());
    }

    public SizeF2 getTextSize() {
        return textSize;
    }

    public void copyTextSizeTo(SizeF2 operand) {
        operand.copyFrom(textSize);
    }

    /**
     * The origin is the baseline point and top lies one ascender above it: y 100 with ascender 9
     * gives 91.
     */
    public float getTop() {
        return origin.getY() - font.getAscender();
    }

    /**
     * Adds the font's descender to the baseline y as given: y 100 with descender 3 gives 103.
     */
    public float getBottom() {
        return origin.getY() + font.getDescender();
    }

    public float getLeft() {
        return origin.getX();
    }

    public StyleKey getDecorator() {
        return decorator;
    }

    public void setDecorator(StyleKey value) {
        decorator = value;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * Width grows by the given amount while height stays as it was, so a 20 by 12 size with a
     * 6-wide character becomes 26 by 12. A new size object is stored each time, so a size obtained
     * earlier from getTextSize is not changed by this call.
     */
    public void appendText(String c, float width) {
        text = StringUtils.concat(text, c);
        textSize = new SizeF2(textSize.getWidth() + width, textSize.getHeight());
    }

    /**
     * Resets the text to StringUtils.EMPTY and the size to SizeF2.getEmpty(), so later appends
     * start from that empty size.
     */
    public void clearText() {
        text = StringUtils.EMPTY;
        textSize = SizeF2.getEmpty();
    }

    /**
     * Height comes from the accumulated text size rather than from getBottom, so the box starts at
     * getTop and spans textSize.
     */
    public RectangleF2 getBounds() {
        return new RectangleF2(getLeft(), getTop(), textSize.getWidth(), textSize.getHeight());
    }

    public Object getTag() {
        return tagValue;
    }

    public void setTag(Object value) {
        tagValue = value;
    }

    /**
     * Outline width used by the constructors that take colours but no width.
     */
    private static final float defaultSpacing = 0.5f;

    public PathData getHighlight() {
        return highlight;
    }

    public void setHighlight(PathData value) {
        highlight = value;
    }

    public boolean isSelected() {
        return wrapped;
    }

    public void setSelected(boolean value) {
        wrapped = value;
    }
}
