package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.GraphicsOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ParagraphUtils;

/**
 * A ParagraphStyle that holds outline settings as plain fields. Every accessor reads or writes one
 * field with no validation.
 */
public class OutlineStyle implements ParagraphStyle {
    private double width;
    private int lineCount;
    private boolean visible;
    private double offset;
    private int cap;
    private int join;
    private int dashStyle;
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
     * Fields not set here keep Java defaults: lineCount, dashOffset, depth and priority are 0,
     * scale is 0.0, and transparent and selected are false.
     */
    public OutlineStyle() {
        setWidth(12.0);
        setVisible(true);
        setOffset(0.0);
        setCap(0);
        setJoin(0);
        setDashStyle(1);
        setColor(Color2.getBlack().Clone());
        setBackground(Color2.getTransparent().Clone());
        setEnabled(false);
        setLocked(false);
        setReversed(false);
        setSmooth(true);
        setHidden(false);
        setClipped(false);
        setAutoScale(false);
        setOpacity(1d);
        setThreshold(1d);
    }

    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final void setWidth(double value) {
        width = value;
    }

    @Override
    public final int getLineCount() {
        return lineCount;
    }

    /**
     * Private; setLines is the only way for outside code to change the line count.
     */
    private void setLineCount(int value) {
        lineCount = value;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final void setVisible(boolean value) {
        visible = value;
    }

    @Override
    public final double getOffset() {
        return offset;
    }

    @Override
    public final void setOffset(double value) {
        offset = value;
    }

    @Override
    public final int getCap() {
        return cap;
    }

    @Override
    public final void setCap(int value) {
        cap = value;
    }

    @Override
    public final int getJoin() {
        return join;
    }

    @Override
    public final void setJoin(int value) {
        join = value;
    }

    @Override
    public final int getDashStyle() {
        return dashStyle;
    }

    @Override
    public final void setDashStyle(int value) {
        dashStyle = value;
    }

    @Override
    public final Color2 getColor() {
        return color.Clone();
    }

    @Override
    public final void setColor(Color2 value) {
        color = value.Clone();
    }

    @Override
    public final Color2 getBackground() {
        return background.Clone();
    }

    @Override
    public final void setBackground(Color2 value) {
        background = value.Clone();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public final boolean isLocked() {
        return locked;
    }

    @Override
    public final void setLocked(boolean value) {
        locked = value;
    }

    @Override
    public final boolean isReversed() {
        return reversed;
    }

    @Override
    public final void setReversed(boolean value) {
        reversed = value;
    }

    @Override
    public final boolean isTransparent() {
        return transparent;
    }

    @Override
    public final void setTransparent(boolean value) {
        transparent = value;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void setSelected(boolean value) {
        selected = value;
    }

    @Override
    public final int getDepth() {
        return depth;
    }

    @Override
    public final void setDepth(int value) {
        depth = value;
    }

    @Override
    public final double getScale() {
        return scale;
    }

    @Override
    public final void setScale(double value) {
        scale = value;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final void setPriority(int value) {
        priority = value;
    }

    @Override
    public final boolean isSmooth() {
        return smooth;
    }

    @Override
    public final void setSmooth(boolean value) {
        smooth = value;
    }

    @Override
    public final boolean isHidden() {
        return hidden;
    }

    @Override
    public final void setHidden(boolean value) {
        hidden = value;
    }

    @Override
    public final boolean isClipped() {
        return clipped;
    }

    @Override
    public final void setClipped(boolean value) {
        clipped = value;
    }

    @Override
    public final int getDashOffset() {
        return dashOffset;
    }

    /**
     * Private; setDashOffsets is the only way for outside code to change the dash offset.
     */
    private void setDashOffset(int value) {
        dashOffset = value;
    }

    @Override
    public final double getOpacity() {
        return opacity;
    }

    @Override
    public final void setOpacity(double value) {
        opacity = value;
    }

    @Override
    public final double getThreshold() {
        return threshold;
    }

    @Override
    public final void setThreshold(double value) {
        threshold = value;
    }

    @Override
    public final boolean isAutoScale() {
        return autoScale;
    }

    @Override
    public final void setAutoScale(boolean value) {
        autoScale = value;
    }

    /**
     * The argument is cast to ParagraphStyle, so passing any other GraphicsOptions implementation
     * throws ClassCastException.
     */
    @Override
    public final void copyFrom(GraphicsOptions z) {
        ParagraphUtils.copyStyle(this, (ParagraphStyle) z);
    }

    /**
     * Where instances serve as segment styles, this comparison decides where TextSegments splits
     * style runs.
     */
    @Override
    public final boolean isSameAs(GraphicsOptions z) {
        return ParagraphUtils.stylesEqual(this, z);
    }

    @Override
    public final void setLines(int value) {
        setLineCount(value);
    }

    @Override
    public final void setDashOffsets(int value) {
        setDashOffset(value);
    }
}
