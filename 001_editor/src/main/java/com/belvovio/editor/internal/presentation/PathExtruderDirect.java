/*
 * Builds the cross-section contour and the front and back vertex positions for extruding a path,
 * choosing between a vertical and a horizontal layout from the orientation. Each vertex blends a
 * fixed position with one that follows the input point, weighted by the transform's front or back
 * fraction. The offsets are taken relative to the texture coordinates.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.ContourBuilder;
import com.belvovio.editor.internal.presentation.internal.rendering3d.ContourFactory;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class PathExtruderDirect extends PathExtruder {
    public PathExtruderDirect(GraphicsPath2 path, float metric, float scale, int scaling, EqualityHelper hash,
               Nullable<Vector2> texCoords) {
        super(path, metric, scale, scaling, hash, texCoords);
    }

    @Override
    protected ContourBuilder getContour() {
        GraphicsPath2 shapePath = new GraphicsPath2();
        // The contour is a rectangle whose height is the absolute value of scaleY, so a negative
        // scale still gives a positive height.
        if (ChartCheck.isHorizontal(orientation)) {
            // Horizontal orientation
            shapePath.addRectanglePath(
                    new RectangleF2(getX(), 0, getWidth(), MathHelper.abs(scaleY)));
            // When the layout is horizontal and there are no texture coordinates, control falls
            // through to the vertical check and then to the plain contour at the end.
            if (texCoords.hasValue())
                return ContourFactory.createContour(shapePath, needsRefinement, new Nullable<Vector2>(new Vector2(this.texCoords.getValue().getX(), this.scaleX)));
        }
        if (ChartCheck.isVertical(orientation)) {
            // Vertical orientation
            shapePath.addRectanglePath(
                    new RectangleF2(getY(), 0, getHeight(), MathHelper.abs(scaleY)));
            // This branch reads texCoords directly, so they must be set whenever the orientation
            // is vertical; the same holds for frontVertex and backVertex.
            return ContourFactory.createContour(shapePath, needsRefinement, new Nullable<Vector2>(new Vector2(this.texCoords.getValue().getY(), this.scaleX)));
        }
        return ContourFactory.createContour(shapePath, needsRefinement, new Nullable<Vector2>());
    }

    @Override
    protected Vector3 frontVertex(float x, float y) {
        // keep and skew always sum to 1. With a front fraction of 0.25, x1 in the horizontal case
        // is 0.25 * x + 0.75 * (centerX - tex.x), and at a fraction of 0 the vertex ignores the
        // input point entirely.
        final float keep = 1 - this.transform.getFrontFraction();
        final float skew = this.transform.getFrontFraction();
        float x1 = 0;
        float y1 = 0;
        float z1 = 0;
        if (ChartCheck.isVertical(orientation)) {
            x1 = getX() - texCoords.getValue().getX();
            y1 = -(getCenterY() - texCoords.getValue().getY()) * keep - x * skew;
            z1 = (this.scaleX - this.scaleY / 2) * keep
                    + (2 * this.scaleX - this.scaleY - y) * skew;
        } else {
            x1 = x * skew + (getCenterX() - texCoords.getValue().getX()) * keep;
            y1 = texCoords.getValue().getY() - getBottom();
            z1 = y * skew + (this.scaleX - this.scaleY / 2) * keep;
        }
        return new Vector3(x1, y1, z1);
    }

    @Override
    protected Vector3 backVertex(float x, float y) {
        final float keep = 1 - this.transform.getBackFraction();
        final float skew = this.transform.getBackFraction();
        float x1 = 0;
        float y1 = 0;
        float z1 = 0;
        // Back vertices sit at the right edge in the vertical case and at getY otherwise,
        // mirroring the left edge and getBottom used for front vertices.
        if (ChartCheck.isVertical(orientation)) {
            x1 = getRight() - texCoords.getValue().getX();
            y1 = -(getCenterY() - texCoords.getValue().getY()) * keep - x * skew;
            z1 = (this.scaleX - this.scaleY / 2) * keep
                    + (2 * this.scaleX - this.scaleY - y) * skew;
        } else {
            x1 = x * skew + (getCenterX() - texCoords.getValue().getX()) * keep;
            y1 = texCoords.getValue().getY() - getY();
            z1 = y * skew + (this.scaleX - this.scaleY / 2) * keep;
        }
        return new Vector3(x1, y1, z1);
    }

}
