/*
 * Holds a 2D transform matrix and an optional clip rectangle, and reads scale, offset and rotation
 * values from the matrix's affine transform. The no-argument constructor starts from a reset
 * (identity) matrix, one constructor converts a TransformMatrix, and one keeps the given Matrix2
 * reference so the caller's later changes show here. copy builds a state with a copied matrix and
 * a cloned clip rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformMatrix;

import java.awt.geom.Rectangle2D;

public class GraphicsState {
    private Matrix2 matrix;
    private Rectangle2D.Float clipRect;

    public GraphicsState() {
        matrix = new Matrix2();
        matrix.reset();
    }

    public GraphicsState(TransformMatrix transform) {
        matrix = TransformConverter.toFloatMatrix(transform);
    }

    public GraphicsState(Matrix2 matrix) {
        this.matrix = matrix;
    }

    public float getHorizontalScale() {
        float scaleX = (float) matrix.getTransform().getScaleX();
        // When scaleX is 0, as for a quarter-turn rotation, the scale sits in the shear term, so
        // shearX is returned instead; the sign is kept.
        if (scaleX == 0) scaleX = (float) matrix.getTransform().getShearX();

        return scaleX;
    }

    public float getVerticalScale() {
        float scaleY = (float) matrix.getTransform().getScaleY();
        if (scaleY == 0) scaleY = (float) matrix.getTransform().getShearY();

        return scaleY;
    }

    public float getOffsetX() {
        return (float) matrix.getTransform().getTranslateX();
    }

    public float getOffsetY() {
        return (float) matrix.getTransform().getTranslateY();
    }

    /**
     * Math.atan only yields -90 to 90, so a 180° matrix (scaleX -1, shearY 0) gives 0 here, and
     * 135° (ratio -1) gives -45; scaleX 1, shearY 1 gives 45.
     */
    public float getRotation() {
        float scaleX = (float) matrix.getTransform().getScaleX();
        float sheary = (float) matrix.getTransform().getShearY();
        if (scaleX == 0 && sheary > 0)
            return 90;
        else if (scaleX == 0 && sheary < 0) {
            return 270;
        }
        // If scaleX and shearY are both 0, the ratio is NaN and Math.round turns it into 0.
        return (float) Math.round(180 * Math.atan(sheary / scaleX) / Math.PI);
    }

    public float getRotationDegrees() {
        float scaleX = (float) matrix.getTransform().getScaleX();
        float shearY = (float) matrix.getTransform().getShearY();
        if (scaleX == 0 && shearY > 0) {
            return 90;
        } else if (scaleX == 0 && shearY < 0) {
            return 270;
        } else if (shearY == 0 && scaleX < 0) {
            // rotated by 180 degrees
            return 180;
        }
        // Same as getRotation, except that a negative scaleX with no shear is reported as 180
        // rather than 0.
        return (float) Math.round(180 * Math.atan(shearY / scaleX) / Math.PI);
    }

    public Matrix2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix2 matrix) {
        this.matrix = matrix;
    }

    public Rectangle2D.Float getClipRect() {
        return clipRect;
    }

    public void setClipRect(Rectangle2D.Float clipRect) {
        this.clipRect = clipRect;
    }

    public boolean isUnclipped() {
        // True only when the matrix is the identity and no clip rectangle has been set.
        return matrix.isIdentity() && clipRect == null;
    }

    /**
     * The matrix is copied and the clip rectangle cloned, so changes to the returned state do not
     * reach this one.
     */
    public GraphicsState copy() {
        GraphicsState state = new GraphicsState(matrix.copy());
        if (clipRect != null)
            state.setClipRect((Rectangle2D.Float) clipRect.clone());

        return state;
    }
}
