/*
 * Holds image metadata: a point, width and height, a clip rectangle, a float region, a name, and
 * palette and index arrays. The point, rectangle and region are final instances filled through
 * CloneTo by their setters, while the arrays are kept by reference; width and indices depend on
 * the name through setName.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public final class ImageInfo extends DataRecord {
    private final Point2 matrix = new Point2();
    private int width;
    private int height;
    private final Rectangle2 clipRect = new Rectangle2();
    private String name;
    private int[] palette;
    private int[] indices;
    /**
     * Starts from RectangleF2.getEmpty() and is never reassigned; setRegion writes into this
     * instance through CloneTo.
     */
    private final RectangleF2 region = RectangleF2.getEmpty();

    public Point2 getMatrix() {
        return this.matrix;
    }

    public void setMatrix(Point2 value) {
        value.CloneTo(this.matrix);
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public Rectangle2 getClipRect() {
        return this.clipRect;
    }

    public void setClipRect(Rectangle2 value) {
        value.CloneTo(this.clipRect);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        // A name that differs from the current one resets the indices and the width.
        if (this.name != null && value != null && !StringUtils.equals(this.name, value, (short) 3)) {
            this.indices = null;
            this.width = 0;
        }
        this.name = value;
    }

    public final int[] getPalette() {
        return this.palette;
    }

    /**
     * Palette and indices keep the caller's array reference.
     */
    public final void setPalette(int[] value) {
        this.palette = value;
    }

    public int[] getIndices() {
        return this.indices;
    }

    public void setIndices(int[] value) {
        this.indices = value;
    }

    public final RectangleF2 getRegion() {
        return this.region;
    }

    public final void setRegion(RectangleF2 value) {
        value.CloneTo(this.region);
    }
}
