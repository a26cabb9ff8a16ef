/*
 * Extrudes a rectangular outline into a 3D mesh. It either delegates the whole build to a
 * MeshCollection made from the stored path, or builds a contour and adds front and side faces to
 * it. The orientation chooses which rectangle forms the contour and how the front and back
 * vertices are placed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.ContourBuilder;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.mesh.RangeInfo;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class TextBoxLayout extends PathExtruder {
    private boolean useDefaultLayout;

    public TextBoxLayout(GraphicsPath2 path, float aspectRatio, float depth, int requestedSegments, PointF2 adjustors, Nullable<Vector2> depthAndFront) {
        super(path, aspectRatio, depth, requestedSegments, adjustors, depthAndFront);
        // Starts in the delegating mode, so build takes the first branch unless this flag is
        // cleared.
        this.useDefaultLayout = true;
    }

    @Override
    public MeshCollection build() {
        if (this.useDefaultLayout) {
            return new MeshCollection(this.path, this.scaleX, this.scaleY, 6, this.mode, null, false, this.ready, this.texCoords.getExtent());
        }
        MeshCollection collection = new MeshCollection();
        // The contour must be built before the faces, because both face passes read from it.
        ContourBuilder vertexInfo = getContour();
        addFrontFaces(collection, vertexInfo);
        addSideFaces(collection, vertexInfo);
        return collection;
    }

    /**
     * A horizontal orientation adds a rectangle from getX spanning getWidth, with height equal to
     * the absolute value of scaleY. It returns early only when the texture is flipped. Otherwise
     * it falls through to the vertical check, which adds a rectangle from getBottom spanning
     * getHeight. If neither orientation applies, the path stays empty and no offset is passed.
     */
    @Override
    protected ContourBuilder getContour() {
        GraphicsPath2 path = new GraphicsPath2();
        if (ChartCheck.isHorizontal(this.orientation)) {
            path.addRectanglePath(new RectangleF2(getX(), 0.0f, getWidth(), MathHelper.computeAbsolute(this.scaleY)));
            if (this.texCoords.isFlipped()) {
                return RangeInfo.create(path, this.ready, new Nullable<>(new Vector2(this.texCoords.getSize().getX(), this.scaleX)));
            }
        }
        if (ChartCheck.isVertical(this.orientation)) {
            path.addRectanglePath(new RectangleF2(getBottom(), 0.0f, getHeight(), MathHelper.computeAbsolute(this.scaleY)));
            return RangeInfo.create(path, this.ready, new Nullable<>(new Vector2(this.texCoords.getSize().getY(), this.scaleX)));
        }
        return RangeInfo.create(path, this.ready, new Nullable<Vector2>());
    }

    /**
     * In the vertical case, the depth is 2·scaleX − scaleY − y. For example, scaleX 1, scaleY 0.5
     * and y 0.2 give 2 − 0.5 − 0.2 = 1.3. Otherwise the vertex keeps x, uses size.y − getY as its
     * height and uses y as its depth.
     */
    @Override
    protected Vector3 frontVertex(float x, float y) {
        if (ChartCheck.isVertical(this.orientation)) {
            return new Vector3(getX() - this.texCoords.getSize().getX(), -x, (this.scaleX * 2.0f) - this.scaleY - y);
        }
        return new Vector3(x, this.texCoords.getSize().getY() - getY(), y);
    }

    /**
     * Mirrors frontVertex but uses getRight in place of getX and getBottom in place of getY, so
     * the two faces sit apart by those differences.
     */
    @Override
    protected Vector3 backVertex(float x, float y) {
        if (ChartCheck.isVertical(this.orientation)) {
            return new Vector3(getRight() - this.texCoords.getSize().getX(), -x, (this.scaleX * 2.0f) - this.scaleY - y);
        }
        return new Vector3(x, this.texCoords.getSize().getY() - getBottom(), y);
    }
}
