package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Page setup of a PostScript page: the page size in points, the content bounds in PostScript
 * space (the document's bounding box), the background color (empty for none) and whether the
 * background is transparent.
 */
public final class TransformSettings {
    private final SizeF2 pageSize;
    private final RectangleF2 bounds;
    private final Color2 backgroundColor;
    private final boolean transparent;

    public TransformSettings(SizeF2 pageSize, RectangleF2 bounds, Color2 backgroundColor, boolean transparent) {
        this.pageSize = pageSize;
        this.bounds = bounds;
        this.backgroundColor = backgroundColor;
        this.transparent = transparent;
    }

    public SizeF2 getPageSize() {
        return this.pageSize;
    }

    public RectangleF2 getBounds() {
        return this.bounds;
    }

    public Color2 getBackgroundColor() {
        return this.backgroundColor;
    }

    public boolean isTransparent() {
        return this.transparent;
    }

    /**
     * Maps PostScript space (y up) onto the page (y down): the top-left corner of the bounds goes
     * to the page origin, and the bounds are scaled to the page size.
     */
    public Matrix2 getTransform() {
        float sx = this.pageSize.getWidth() / this.bounds.getWidth();
        float sy = this.pageSize.getHeight() / this.bounds.getHeight();
        return new Matrix2(sx, 0, 0, -sy, -this.bounds.getX() * sx, (this.bounds.getY() + this.bounds.getHeight()) * sy);
    }
}
