/*
 * Captures a Rasterizer's drawing settings into fields, and applyTo writes them back through the
 * matching setters. The settings are the clip, interpolation, page scale and unit, render mode,
 * origin, text antialiasing, the two matrices, font quality, smoothing and two further counters.
 * When applyState is true, the constructor then resets the rasterizer to fixed values. It also
 * applies a page transform built from the captured matrix, page unit and page scale, followed by
 * the matrix p. statesEqual compares two snapshots field by field, parent link included.
 */
package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Shape;

/**
 * Snapshot of a Rasterizer's drawing state that applyTo restores; the parent link lets callers
 * chain saved states.
 */
public final class GraphicsState {

    int left, top;
    Shape clip;
    int mode;
    float miterLimit;
    int lineCap, lineJoin;
    IntPoint origin;
    int alpha;
    Matrix2 transform;
    Matrix2 baseTransform;
    int hintMode;
    int smoothing;

    /**
     * Stays null unless setParent is called; the constructor never sets it.
     */
    private GraphicsState parent = null;

    GraphicsState(Rasterizer context, boolean applyState) {
        // Passes Matrix2.IDENTITY as the matrix applied after the page transform.
        this(context, Matrix2.IDENTITY, applyState);
    }

    public GraphicsState getParent() {
        return parent;
    }

    public void setParent(GraphicsState newParent) {
        this.parent = newParent;
    }

    public GraphicsState(Rasterizer context, Matrix2 p, boolean applyState) {
        // Field names do not match the getters they read, but applyTo writes each field back to
        // the same property it came from. A new field must be added to both methods, and to
        // statesEqual, in step.
        this.left = context.getStateCount();
        this.top = context.getAlphaQuality();
        this.clip = context.getGraphics2D().getClip();
        this.mode = context.getInterpolationMode();
        this.miterLimit = context.getPageScale();
        this.lineCap = context.getPageUnit();
        this.lineJoin = context.getRenderMode();
        this.origin = context.getOrigin();
        this.alpha = context.getTextAntialiasMode();
        this.transform = context.getMatrix();
        this.baseTransform = context.getTransform4();
        // getTransform4 may return null; an identity copy is stored instead, so applyTo never
        // hands null to setTransform5.
        if (this.baseTransform == null) {
            this.baseTransform = Matrix2.IDENTITY.copy();
        }
        this.hintMode = context.getFontQuality();
        this.smoothing = context.getSmoothingMode();
        // Every field is captured before the reset, so the snapshot holds the prior state and
        // applyCanvasState can read the captured matrix, page unit and page scale.
        if (applyState) {
            applyCanvasState(context, p);
        }
    }

    public void applyTo(Rasterizer context2) {
        context2.setStateCount(this.left);
        context2.setAlphaQuality(this.top);
        context2.getGraphics2D().setClip(this.clip);
        context2.setInterpolationMode(this.mode);
        context2.setPageScale(this.miterLimit);
        context2.setPageUnit(this.lineCap);
        context2.setRenderMode(this.lineJoin);
        context2.setOrigin(this.origin);
        context2.setTextAntialiasMode(this.alpha);
        context2.setMatrix(this.transform);
        context2.setTransform5(this.baseTransform);
        context2.setFontQuality(this.hintMode);
        context2.setSmoothingMode(this.smoothing);
    }

    private void applyCanvasState(Rasterizer context2, Matrix2 p) {
        // Resetting first means the two applyTransform calls build on a fresh matrix rather than
        // on the captured one.
        context2.resetMatrix();
        context2.setStateCount(0);
        context2.setAlphaQuality(0);
        context2.reset();
        context2.setInterpolationMode(3);
        context2.setPageScale(1.0F);
        context2.setPageUnit(1);
        context2.setRenderMode(0);
        context2.setTextAntialiasMode(3);
        // Uses the captured page unit and scale, not the values just set above. The page scaling
        // that was in effect before the reset is therefore folded into the matrix.
        context2.applyTransform(ColorMatrixHelper.createPageTransform(this.transform.getTransform(), this.lineCap, this.miterLimit));
        context2.applyTransform(p.getTransform());
        context2.setFontQuality(4);
        context2.setSmoothingMode(0);
    }

    /**
     * first must not be null. A null or non-GraphicsState o returns false.
     */
    public static boolean statesEqual(GraphicsState first, Object o) {
        if (first == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof GraphicsState)) {
            return false;
        }
        GraphicsState other = (GraphicsState) o;

        if (first.baseTransform == null) {
            if (other.baseTransform != null) {
                return false;
            }
        } else if (!first.baseTransform.equals(other.baseTransform)) {
            return false;
        }

        if (first.clip == null) {
            if (other.clip != null) {
                return false;
            }
        } else if (!first.clip.equals(other.clip)) {
            return false;
        }

        if (first.left != other.left) {
            return false;
        }

        if (first.top != other.top) {
            return false;
        }

        if (first.mode != other.mode) {
            return false;
        }

        // GraphicsState does not override equals, so parents match only when both are the same
        // object or both null.
        if (first.parent == null) {
            if (other.parent != null) {
                return false;
            }
        } else if (!first.parent.equals(other.parent)) {
            return false;
        }

        // Comparing bit patterns makes NaN equal to NaN, but 0.0F and -0.0F unequal.
        if (Float.floatToIntBits(first.miterLimit) != Float.floatToIntBits(other.miterLimit)) {
            return false;
        }

        if (first.lineCap != other.lineCap) {
            return false;
        }

        if (first.lineJoin != other.lineJoin) {
            return false;
        }

        if (first.origin == null) {
            if (other.origin != null) {
                return false;
            }
        } else if (!first.origin.equals(other.origin)) {
            return false;
        }

        if (first.alpha != other.alpha) {
            return false;
        }

        if (first.hintMode != other.hintMode) {
            return false;
        }

        if (first.smoothing != other.smoothing) {
            return false;
        }

        if (first.transform == null) {
            if (other.transform != null) {
                return false;
            }
        } else if (!first.transform.equals(other.transform)) {
            return false;
        }

        return true;
    }
}
