/*
 * Captures a page matrix state, resolution and scale and pairs them with start and end clip
 * states. toAffineTransform combines the three page values into a java.awt transform through
 * ColorMatrixHelper. The Rasterizer constructors store whatever context.getPageState() returns,
 * while copy() clones the page with clone3 and copies both clip states. equals and hashCode
 * compare all five fields, so two states match only when clips, page, resolution and scale all
 * agree.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import java.awt.geom.AffineTransform;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;

/**
 * Holds start and end clip states together with the page matrix state, resolution and scale.
 */
final class TransformState {
    ClipState start;

    ClipState end;

    com.belvovio.editor.internal.c.a.i.internal.drawing3.PageMatrixState page;

    int resolution;

    float scale;

    public TransformState(Rasterizer context) {
        // Both clip states start fresh; only the page values are taken from the context.
        this(new ClipState(), new ClipState(), context);
    }

    /**
     * Note: the given start and end states are not used; fresh clip states are created instead.
     */
    public TransformState(ClipState start, ClipState end, Rasterizer context) {
        this(new ClipState(), new ClipState(), context.getPageState(), context.getResolution(), context.getScale());
    }

    /**
     * Every other constructor ends here, so all field assignment happens in this one place plus
     * setState.
     */
    public TransformState(ClipState start, ClipState end, com.belvovio.editor.internal.c.a.i.internal.drawing3.PageMatrixState page, int resolution, float scale) {
        this.start = start;
        this.end = end;
        setState(page, resolution, scale);
    }

    /**
     * Set transform state 
     */
    public void setState(com.belvovio.editor.internal.c.a.i.internal.drawing3.PageMatrixState page, int resolution, float scale) {
        this.page = page;
        this.resolution = resolution;
        this.scale = scale;
    }

    public ClipState getEnd() { return end; }

    /**
     * Get resolving transform matrix
     */
    public AffineTransform toAffineTransform() {
        // Requires page to be non-null, since getMatrix is called on it directly.
        return ColorMatrixHelper.createPageTransform(this.page.getMatrix(), this.resolution, this.scale);
    }

    /**
        Gets PageMatrixState instance
    */
    public com.belvovio.editor.internal.c.a.i.internal.drawing3.PageMatrixState getPage() { return page; }

    /**
        Gets Resolution
    */
    public int getResolution() { return resolution; }

    /**
        Gets Scale
    */
    public float getScale() { return scale; }

    public ClipState getStart() { return start; }

    public TransformState copy() {
        // Unlike equals and hashCode, this requires start, end and page to be non-null.
        return new TransformState(start.copy(), end.copy(), page.clone3(), resolution, scale);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((start == null) ? 0 : start.hashCode());
        // floatToIntBits matches equals: NaN equals NaN, and 0.0f differs from -0.0f.
        result = prime * result + Float.floatToIntBits(scale);
        result = prime * result + resolution;
        result = prime * result + ((page == null) ? 0 : page.hashCode());
        result = prime * result + ((end == null) ? 0 : end.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class is final, so instanceof here amounts to an exact class check.
        if (!(obj instanceof TransformState)) {
            return false;
        }
        TransformState other = (TransformState) obj;
        if (start == null) {
            if (other.start != null) {
                return false;
            }
        } else if (!ClipState.areEqual(start, other.start)) {
            return false;
        }
        if (Float.floatToIntBits(scale) != Float.floatToIntBits(other.scale)) {
            return false;
        }
        if (resolution != other.resolution) {
            return false;
        }
        if (page == null) {
            if (other.page != null) {
                return false;
            }
        } else if (!page.equals(other.page)) {
            return false;
        }
        if (end == null) {
            if (other.end != null) {
                return false;
            }
        } else if (!ClipState.areEqual(end, other.end)) {
            return false;
        }
        return true;
    }
}
