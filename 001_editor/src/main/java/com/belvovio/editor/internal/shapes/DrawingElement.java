/*
 * Holds an element's position and size as integers with auto flags, and for kinds 1 and 10 clamps
 * the reported values into a 0 to 4000 range. setLeft, setTop and setWidth store the value and
 * clear the matching auto flag. The getters apply the kind-specific rules, and getWidth and
 * getHeight call getLeft and getTop. The scaled getters convert those results into container units
 * using getAvailableWidth, which returns 0 here and which a subclass can override. The format
 * accessors return null here, so getScaleFactor and refresh depend on a subclass supplying them.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.system.common.DisposeUtil;
import com.belvovio.editor.internal.shapes.system.common.FormatSource;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.c.Color;

class DrawingElement implements FormatSource {
    protected int width = 0;
    protected int height = 0;
    protected int left = 0;
    protected int top = 0;
    protected boolean leftAuto = true;
    protected boolean topAuto = true;
    protected boolean widthAuto = true;
    protected boolean heightAuto = true;
    protected int minWidth;
    protected int containerWidth;
    protected int containerHeight;
    /**
     * Selects the layout rules in the getters; only kinds 1 and 10 get clamping.
     */
    protected int kind;
    protected Border2 style;
    protected Font font;
    protected ItemOptions owner;
    protected Color color;
    protected boolean printable = true;
    /**
     * Read by isEmpty after initialize runs, so a subclass's initialize can fill it in first.
     */
    Bounds defaultBounds = Bounds.empty();

    public CollectionItem getLineFormat() {
        return null;
    }

    public ChartElementFormat getFillFormat() {
        return null;
    }

    public FillSettings getShadowFormat() {
        return null;
    }

    public Border2 getStyle() {
        return this.style;
    }

    public void setStyle(Border2 value) {
        this.style = value;
    }

    public Font getFont() {
        return this.font;
    }

    public void setFont(Font value) {
        this.font = value;
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color value) {
        this.color = value;
    }

    public int getLeft() throws Exception {
        // For kinds 1 and 10 the left edge depends on the stored width. A width of exactly 4000
        // gives 0, and more than 4000 gives 13 * getAvailableWidth() / getContainerWidth(), e.g.
        // 13 * 4000 / 2000 = 26. Otherwise a negative left is raised to 0. The integer division
        // throws ArithmeticException when the container width is 0.
        switch (this.kind) {
            case 1: 
            case 10: {
                if (this.width == 4000) {
                    return 0;
                }
                if (this.width > 4000) {
                    return 13 * this.getAvailableWidth() / this.getContainerWidth();
                }
                if (this.left < 0) {
                    return 0;
                }
                return this.left;
            }
        }
        return this.left;
    }

    public void setLeft(int value) {
        this.left = value;
        this.leftAuto = false;
    }

    public int getTop() throws Exception {
        // Same rules as getLeft, driven by the stored height and divided by getContainerHeight.
        switch (this.kind) {
            case 1: 
            case 10: {
                if (this.height == 4000) {
                    return 0;
                }
                if (this.height > 4000) {
                    return 13 * this.getAvailableWidth() / this.getContainerHeight();
                }
                if (this.top < 0) {
                    return 0;
                }
                return this.top;
            }
        }
        return this.top;
    }

    public void setTop(int value) {
        this.top = value;
        this.topAuto = false;
    }

    public int getWidth() throws Exception {
        switch (this.kind) {
            case 1: 
            case 10: {
                // Only an explicitly set width is adjusted, and 4000 stays as it is. A width or
                // left above 4000 gives 4000 - 26 * getAvailableWidth() / getContainerWidth().
                // Otherwise the width is cut so the right edge stays at 4000, e.g. width 3000 with
                // left 1500 returns 2500.
                if (!this.isWidthAuto()) {
                    if (this.width == 4000) {
                        return this.width;
                    }
                    if (this.width > 4000 || this.left > 4000) {
                        return 4000 - 26 * this.getAvailableWidth() / this.getContainerWidth();
                    }
                    if (this.width + this.getLeft() > 4000) {
                        return 4000 - this.getLeft();
                    }
                }
                return this.width;
            }
        }
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
        this.widthAuto = false;
    }

    public int getHeight() throws Exception {
        switch (this.kind) {
            case 1: 
            case 10: {
                // This guard reads the width auto flag, which setHeight also clears, so a height
                // set through setHeight is clamped like the width. 4000 stays, a value above 4000
                // is derived from 4000, and otherwise the bottom edge is held at 4000.
                if (!this.isWidthAuto()) {
                    if (this.height == 4000) {
                        return this.height;
                    }
                    if (this.height > 4000 || this.top > 4000) {
                        return 4000 - 26 * this.getAvailableWidth() / this.getContainerHeight();
                    }
                    if (this.height + this.getTop() > 4000) {
                        return 4000 - this.getTop();
                    }
                }
                return this.height;
            }
        }
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
        this.widthAuto = false;
    }

    protected int getAvailableWidth() {
        return 0;
    }

    protected int getContainerWidth() throws Exception {
        return this.containerWidth;
    }

    void setContainerWidth(int value) {
        this.containerWidth = value;
    }

    void setContainerHeight(int value) {
        this.containerHeight = value;
    }

    protected int getContainerHeight() throws Exception {
        return this.containerHeight;
    }

    /**
     * Uses the raw fields, so the kind 1 and 10 clamping done in the getters is not applied.
     */
    public Bounds toBounds() {
        return new Bounds(this.left, this.top, this.width, this.height);
    }

    public boolean isLeftAuto() {
        return this.leftAuto;
    }

    public void setLeftAuto(boolean leftAuto) {
        this.leftAuto = leftAuto;
    }

    public boolean isTopAuto() {
        return this.topAuto;
    }

    public void setTopAuto(boolean topAuto) {
        this.topAuto = topAuto;
    }

    public boolean isWidthAuto() {
        return this.widthAuto;
    }

    public void setWidthAuto(boolean widthAuto) {
        this.widthAuto = widthAuto;
    }

    public boolean isPrintable() {
        return this.printable;
    }

    public void setPrintable(boolean printable) {
        this.printable = printable;
    }

    public boolean isHeightAuto() {
        return this.heightAuto;
    }

    public void setHeightAuto(boolean heightAuto) {
        this.heightAuto = heightAuto;
    }

    public ItemOptionsBase getOwner() {
        return this.owner;
    }

    /**
     * initialize runs first so a subclass can set defaultBounds; a width or height of zero or less
     * counts as empty.
     */
    boolean isEmpty() throws Exception {
        this.initialize();
        if (this.defaultBounds.getWidth() <= 0 || this.defaultBounds.getHeight() <= 0) {
            return true;
        }
        return false;
    }

    int getScaledWidth() throws Exception {
        // Scales the clamped width by containerWidth / getAvailableWidth() in float arithmetic
        // before MathUtil.toInt, e.g. 2000 * 800 / 4000 = 400. The height and top variants use the
        // container height as multiplier but the same divisor.
        return MathUtil.toInt((double)((float)this.getWidth() * this.getContainerWidth() / this.getAvailableWidth()));
    }

    int getScaledHeight() throws Exception {
        return MathUtil.toInt((double)((float)this.getHeight() * this.getContainerHeight() / this.getAvailableWidth()));
    }

    int getScaledLeft() throws Exception {
        return MathUtil.toInt((double)((float)this.getLeft() * this.getContainerWidth() / this.getAvailableWidth()));
    }

    int getScaledTop() throws Exception {
        return MathUtil.toInt((double)((float)this.getTop() * this.getContainerHeight() / this.getAvailableWidth()));
    }

    Size2 getScaledSize() throws Exception {
        int width = this.getScaledWidth();
        int height = this.getScaledHeight();
        return new Size2(width, height);
    }

    void initialize() throws Exception {
    }

    float getScaleFactor() {
        // Measures resolveStyle() with the metrics of getLineFormat()'s document, so it needs a
        // subclass whose getLineFormat does not return null.
        return MathUtil.toFloat((double)this.getLineFormat().getDocument().getMetrics().measure(this.resolveStyle()));
    }

    Border2 resolveStyle() {
        return this.style;
    }

    /**
     * Applies the fill format, resets the shadow format and replaces color with its
     * ConnectorRouteUtils.toGrayscale result. Like getScaleFactor, it needs non-null formats from
     * a subclass.
     */
    void refresh() throws Exception {
        this.getFillFormat().applyFormat();
        this.getShadowFormat().reset();
        this.color = ConnectorRouteUtils.toGrayscale(this.color);
    }

    @Override
    public void dispose() {
        DisposeUtil.release(this);
    }
}
