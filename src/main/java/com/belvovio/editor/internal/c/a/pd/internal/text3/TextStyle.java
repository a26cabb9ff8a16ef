package com.belvovio.editor.internal.c.a.pd.internal.text3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.fill.FillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.IntFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.model.GroupRecord;
import com.belvovio.editor.internal.c.a.pd.internal.stroke2.StrokeSettings;

/**
 * A mutable set of text formatting values. A new instance starts with font Arial, the font size
 * computed in the constructor, color 0xFF000000, flags 1, opacity 100, an outline of weight 1 and
 * opacity 1, and zero in every float field.
 */
public class TextStyle {
    /**
     * outline and font are final. Their objects are created once in the constructor and are only
     * changed through their own setters, never replaced.
     */
    private final StrokeSettings outline;
    private final com.belvovio.editor.internal.c.a.pd.internal.resourceinfo.ResourceInfo font;
    private int color = 0xFF000000;
    private int flags = 1;
    private int opacity = 100;
    private Spacing spacing = new Spacing();
    private GroupRecord strokeBrush;
    private GroupRecord fillBrush;
    private float spaceBefore;
    private float spaceAfter;
    private int alignment;
    private float indent;
    private float tracking;
    private float kerning;
    private float leading;
    private float baseline;
    private FillValue path;
    private float scaleX;
    private float scaleY;
    private float skew;
    private float rotation;
    private float lineHeight;
    private float letterSpacing;

    public final FillValue getPath() {
        return this.path;
    }

    public final void setPath(FillValue value) {
        this.path = value;
    }

    public StrokeSettings getOutline() {
        return this.outline;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.resourceinfo.ResourceInfo getFont() {
        return this.font;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int value) {
        this.color = value;
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Flags are combined with bitwise OR, so a bit that is set stays set, and nothing here clears
     * one. For example, flags 1 followed by addFlags(4) gives 5.
     */
    public void addFlags(int value) {
        this.flags |= value;
    }

    public int getOpacity() {
        return this.opacity;
    }

    public void setOpacity(int value) {
        this.opacity = value;
    }

    public Spacing getSpacing() {
        return this.spacing;
    }

    public GroupRecord getStrokeBrush() {
        return this.strokeBrush;
    }

    public void setStrokeBrush(GroupRecord value) {
        this.strokeBrush = value;
    }

    public GroupRecord getFillBrush() {
        return this.fillBrush;
    }

    public void setFillBrush(GroupRecord value) {
        this.fillBrush = value;
    }

    public float getSpaceBefore() {
        return this.spaceBefore;
    }

    public void setSpaceBefore(float value) {
        this.spaceBefore = value;
    }

    public float getSpaceAfter() {
        return this.spaceAfter;
    }

    public void addSpaceAfter(float value) {
        this.spaceAfter = value;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public float getIndent() {
        return this.indent;
    }

    public void setIndent(float value) {
        this.indent = value;
    }

    public float getTracking() {
        return this.tracking;
    }

    public void setTracking(float value) {
        this.tracking = value;
    }

    public float getKerning() {
        return this.kerning;
    }

    public void setKerning(float value) {
        this.kerning = value;
    }

    public float getLeading() {
        return this.leading;
    }

    public void setLeading(float value) {
        this.leading = value;
    }

    public float getBaseline() {
        return this.baseline;
    }

    public void setBaseline(float value) {
        this.baseline = value;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(float value) {
        this.scaleX = value;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float value) {
        this.scaleY = value;
    }

    public float getSkew() {
        return this.skew;
    }

    public void setSkew(float value) {
        this.skew = value;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float value) {
        this.rotation = value;
    }

    public float getLineHeight() {
        return this.lineHeight;
    }

    public void setLineHeight(float value) {
        this.lineHeight = value;
    }

    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    public void setLetterSpacing(float value) {
        this.letterSpacing = value;
    }

    public TextStyle() {
        this.font = new com.belvovio.editor.internal.c.a.pd.internal.resourceinfo.ResourceInfo();
        this.font.setName("Arial");
        // 18.661998748779297 is not a tie, so rounding half to even gives 19, which is stored as
        // the whole size 19.
        this.font.setSize(TypeHelper.toInt(Double.valueOf(ExtendedMath.roundToEven(18.661998748779297)), 14));

        IntFillValue brushValue = new IntFillValue();
        brushValue.setValue(0xFF000000);
        this.outline = new StrokeSettings();
        this.outline.setBrush(brushValue);
        this.outline.setWeight(1);
        this.outline.setOpacity(1);
    }

    /**
     * Builds a fresh default instance and then overwrites values on it. The result owns its own
     * font, outline and spacing objects instead of sharing them with this one.
     */
    public TextStyle copy() {
        TextStyle result = new TextStyle();
        if (this.path != null) {
            // Deep clone, so later changes to either path leave the other unchanged.
            result.path = (FillValue) this.path.deepClone();
        }

        if (this.outline != null) {
            // The brush is deep cloned as well. Weight and opacity are plain values and are copied
            // directly.
            result.outline.setBrush((FillValue) this.outline.getBrush().deepClone());
            result.outline.setWeight(this.outline.getWeight());
            result.outline.setOpacity(this.outline.getOpacity());
        }

        // result.font is the instance created by its own constructor. Fields are copied onto it
        // one by one rather than sharing this.font.
        result.font.setName(this.font.getName());
        result.font.setSize(this.font.getSize());
        result.font.setCompressed(this.font.isCompressed());
        result.font.setEmbedded(this.font.isEmbedded());
        result.font.setStreamed(this.font.isStreamed());

        result.color = this.color;
        result.opacity = this.opacity;
        // Spacing is mutable, so the copy gets its own instance.
        result.spacing = this.spacing.copy();

        result.alignment = this.alignment;
        result.indent = this.indent;
        result.spaceBefore = this.spaceBefore;
        result.spaceAfter = this.spaceAfter;
        result.kerning = this.kerning;
        result.tracking = this.tracking;
        result.skew = this.skew;
        result.rotation = this.rotation;
        result.lineHeight = this.lineHeight;
        result.letterSpacing = this.letterSpacing;
        return result;
    }
}
