/*
 * Implements GraphicsOptions by keeping each text style property in its own private field. The
 * constructor applies a fixed set of defaults. Font and language have no public setter and change
 * only through applyFont and applyLanguage. Copying and comparison are delegated to
 * ParagraphUtils, and TextSegments uses isSameAs to decide where one style run ends and the next
 * begins.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.GraphicsOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ParagraphUtils;

/**
 * A GraphicsOptions that holds outline settings as plain fields. Every accessor reads or writes one
 * field with no validation.
 */
public class OutlineStyle implements GraphicsOptions {
    /**
     * Field names do not match the properties they back, so the accessor pairs fix the mapping:
     * font size lives in width, font in lineCount, leading in offset and language in dashOffset.
     */
    private double width;
    private int lineCount;
    private boolean visible;
    private double offset;
    private int cap;
    private int join;
    private int dashStyle;
    /**
     * Both colors pass through Clone on every get and set.
     */
    private Color2 color = new Color2();
    private Color2 background = new Color2();
    private boolean enabled;
    private boolean locked;
    private boolean reversed;
    private boolean transparent;
    private boolean selected;
    private int depth;
    private double scale;
    private int priority;
    private boolean smooth;
    private boolean hidden;
    private boolean clipped;
    private int dashOffset;
    private double opacity;
    private double threshold;
    private boolean autoScale;

    /**
     * Defaults are size 12, HindiNumbers on, leading, tracking and kerning 0, baseline 1, black
     * fill, transparent stroke, auto leading on and both scales 1. Font, language, underline,
     * DLigatures, auto kerning, baseline shift and caps are not set, so they keep Java's zero or
     * false defaults.
     */
    public OutlineStyle() {
        setFontSize(12.0);
        setHindiNumbers(true);
        setLeading(0.0);
        setTracking(0);
        setKerning(0);
        setFontBaseline(1);
        // The fill and stroke defaults are Clone results of the Color2 constants, not the
        // constants themselves.
        setFillColor(Color2.getBlack().Clone());
        setStrokeColor(Color2.getTransparent().Clone());
        setLigatures(false);
        setFauxBold(false);
        setFauxItalic(false);
        setAutoLeading(true);
        setContextualAlternates(false);
        setStrikethrough(false);
        setFractions(false);
        setVerticalScale(1d);
        setHorizontalScale(1d);
    }

    @Override
    public final double getFontSize() {
        return width;
    }

    @Override
    public final void setFontSize(double value) {
        width = value;
    }

    @Override
    public final int getFont() {
        return lineCount;
    }

    /**
     * Private; applyFont is the only way for outside code to change the line count.
     */
    private void setLineCount(int value) {
        lineCount = value;
    }

    @Override
    public final boolean getHindiNumbers() {
        return visible;
    }

    @Override
    public final void setHindiNumbers(boolean value) {
        visible = value;
    }

    @Override
    public final double getLeading() {
        return offset;
    }

    @Override
    public final void setLeading(double value) {
        offset = value;
    }

    @Override
    public final int getTracking() {
        return cap;
    }

    @Override
    public final void setTracking(int value) {
        cap = value;
    }

    @Override
    public final int getKerning() {
        return join;
    }

    @Override
    public final void setKerning(int value) {
        join = value;
    }

    @Override
    public final int getFontBaseline() {
        return dashStyle;
    }

    @Override
    public final void setFontBaseline(int value) {
        dashStyle = value;
    }

    @Override
    public final Color2 getFillColor() {
        return color.Clone();
    }

    @Override
    public final void setFillColor(Color2 value) {
        color = value.Clone();
    }

    @Override
    public final Color2 getStrokeColor() {
        return background.Clone();
    }

    @Override
    public final void setStrokeColor(Color2 value) {
        background = value.Clone();
    }

    @Override
    public final boolean getLigatures() {
        return enabled;
    }

    @Override
    public final void setLigatures(boolean value) {
        enabled = value;
    }

    @Override
    public final boolean getFauxBold() {
        return locked;
    }

    @Override
    public final void setFauxBold(boolean value) {
        locked = value;
    }

    @Override
    public final boolean getFauxItalic() {
        return reversed;
    }

    @Override
    public final void setFauxItalic(boolean value) {
        reversed = value;
    }

    @Override
    public final boolean getUnderline() {
        return transparent;
    }

    @Override
    public final void setUnderline(boolean value) {
        transparent = value;
    }

    @Override
    public final boolean getDLigatures() {
        return selected;
    }

    @Override
    public final void setDLigatures(boolean value) {
        selected = value;
    }

    @Override
    public final int getAutoKerning() {
        return depth;
    }

    @Override
    public final void setAutoKerning(int value) {
        depth = value;
    }

    @Override
    public final double getBaselineShift() {
        return scale;
    }

    @Override
    public final void setBaselineShift(double value) {
        scale = value;
    }

    @Override
    public final int getFontCaps() {
        return priority;
    }

    @Override
    public final void setFontCaps(int value) {
        priority = value;
    }

    @Override
    public final boolean getAutoLeading() {
        return smooth;
    }

    @Override
    public final void setAutoLeading(boolean value) {
        smooth = value;
    }

    @Override
    public final boolean getContextualAlternates() {
        return hidden;
    }

    @Override
    public final void setContextualAlternates(boolean value) {
        hidden = value;
    }

    @Override
    public final boolean getStrikethrough() {
        return clipped;
    }

    @Override
    public final void setStrikethrough(boolean value) {
        clipped = value;
    }

    @Override
    public final int getLanguage() {
        return dashOffset;
    }

    /**
     * Private; applyLanguage is the only way for outside code to change the dash offset.
     */
    private void setDashOffset(int value) {
        dashOffset = value;
    }

    @Override
    public final double getVerticalScale() {
        return opacity;
    }

    @Override
    public final void setVerticalScale(double value) {
        opacity = value;
    }

    @Override
    public final double getHorizontalScale() {
        return threshold;
    }

    @Override
    public final void setHorizontalScale(double value) {
        threshold = value;
    }

    @Override
    public final boolean getFractions() {
        return autoScale;
    }

    @Override
    public final void setFractions(boolean value) {
        autoScale = value;
    }

    /**
     * Delegates to ParagraphUtils.copyStyle with this object as the first argument, and what gets
     * copied is decided there.
     */
    @Override
    public final void copyFrom(GraphicsOptions z) {
        ParagraphUtils.copyStyle(this, z);
    }

    /**
     * Equality is decided by ParagraphUtils.stylesEqual. TextSegments relies on it to merge
     * adjacent segments into one style run and to close a run where styles differ.
     */
    @Override
    public final boolean isSameAs(GraphicsOptions z) {
        return ParagraphUtils.stylesEqual(this, z);
    }

    /**
     * Both apply methods store the value as given, with no check on its range.
     */
    @Override
    public final void applyFont(int value) {
        setLineCount(value);
    }

    @Override
    public final void applyLanguage(int value) {
        setDashOffset(value);
    }
}
