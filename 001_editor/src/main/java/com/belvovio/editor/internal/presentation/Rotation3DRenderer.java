/*
 * Renders a shape fill as a 3D-rotated image. The chart's rotation settings become a rotation
 * matrix and an offset matrix, and the shape's triangle geometry becomes a one-mesh collection. A
 * projection and a look-at camera are then derived from the rotated bounds. render is the entry
 * point: renderRotatedImage resolves the start and end fill canvases, builds the mesh with
 * buildRotatedMesh, and passes every matrix to drawRotatedBitmap, which rasterizes the mesh
 * off-screen with a fixed light and material and draws the result on the context. Output values
 * from computeBounds and computeProjection come back through one-element arrays.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.BasicRenderer;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Bitmap2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Mesh;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.PixelSource;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Pose;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class Rotation3DRenderer extends RotatedShapeRenderer {
    public Rotation3DRenderer(final ShapeRenderer10 renderer) {
        super(renderer);
    }

    /**
     * Passes no pen, so only the fill decides the colours; the rectangle is copied before use.
     */
    public final void render(final DocumentContext documentContext, final RectangleF2 rect, final ShapeFill fill) {
        this.renderRotatedImage(this.getContext().getCanvas(), rect.copyRect(), fill, null, documentContext.getDocument(), documentContext.getContext());
    }

    /**
     * Returns early, drawing nothing, when the rotation settings yield no matrix params or when
     * neither a start nor an end canvas can be resolved.
     */
    private void renderRotatedImage(final ChartLayout charLayout, final RectangleF2 rect, final ShapeFill brush, final LineStyle2 pen, final TriangleGeometry renderableObject, final PixelSource pixelSource) {
        final IRotation3D rotation = charLayout.getChart().getRotation3D();
        final float[] matrixParams = Rotation3DRenderer.buildMatrixParams(Rotation3DRenderer.buildRotationParams(rotation));
        if (matrixParams == null) {
            return;
        }
        Matrix4x4 positioningMatrix2 = (Matrix4x4)Rotation3DRenderer.buildOffsetMatrix(rotation).clone();
        Matrix4x4 positioningMatrix = (Matrix4x4)Rotation3DRenderer.buildRotationMatrix(matrixParams).clone();
        final EffectParameters effectParams = new EffectParameters();
        boolean hasBrush = false;
        // Fill kinds 0 and -1 are treated as no fill; any other kind gives a solid start canvas
        // from the fore colour and sets hasBrush.
        if (brush != null && brush.getFillKind() != 0 && brush.getFillKind() != -1) {
            (effectParams).setFromValue(ShapeRenderer12.createSolidCanvas(brush.getForeColor().getArgb()));
            hasBrush = true;
        }
        // The end canvas uses the resolved effective colour when there is one; otherwise it reuses
        // the start canvas, so a plain fill gets the same start and end.
        Nullable effectiveBrush = Rotation3DRenderer.resolveFrameSource(brush, pen).getEffectiveFormat();
        (effectParams).setToValue((Nullable.areNotEqual(effectiveBrush, null) ? ShapeRenderer12.createSolidCanvas(((Color2)effectiveBrush.getValue()).getArgb()) : (effectParams).getFromValue()));
        // A visible pen with fill data can replace the end canvas and, when the brush gave no
        // start canvas, supplies the start as well.
        if (pen != null && pen.isVisible() && pen.getFillData() != null && pen.getFillData().getFillKind() != 0 && pen.getFillData().getFillKind() != -1) {
            if (Color2.isSameColor(pen.getFill(), Color2.ArgbConstants)) {
                (effectParams).setToValue(ShapeRenderer12.createSolidCanvas(pen.getFill().getArgb()));
            }
            if ((effectParams).getFromValue() == null) {
                (effectParams).setFromValue((effectParams).getToValue());
            }
        }
        Vector3 position;
        if ((effectParams).getFromValue() == null && (effectParams).getToValue() == null) {
            return;
        }
        (effectParams).setPosition(4 | (hasBrush ? 2 : 0));
        (effectParams).setLength(0);
        final Vector2 offset = new Vector2(0.0f, 0.0f);
        // Half-size of the rectangle in x and y, with z at 0; a 100x40 rect gives (50,20,0). Each
        // axis is later combined with the rounded corners of the rotated mesh bounds through
        // GeometryUtils.minOf, and the result feeds computeProjection.
        final Vector3 position2 = new Vector3(rect.getWidth() / 2.0f, rect.getHeight() / 2.0f, 0.0f);
        final Vector2 center = new Vector2(rect.getX() + rect.getWidth() / 2.0f, rect.getY() + rect.getHeight() / 2.0f);
        Vector2.add(center, offset).copyTo(center);
        (effectParams).setTiming(this.buildRotatedMesh(renderableObject, rect.copyRect()));
        position = new Vector3();
        final Vector3 position3 = new Vector3();
        // computeBounds writes the two corners of the rotated bounds into these one-element
        // arrays, which are then copied back into position and position3.
        Vector3[] tempVec = {position};
        Vector3[] tempVec2 = {position3};
        (effectParams).getTiming().computeBounds((Matrix4x4)positioningMatrix.clone(), tempVec, tempVec2);
        tempVec[0].copyTo(position);
        tempVec2[0].copyTo(position3);
        position2.setX(GeometryUtils.minOf(position2.getX(), new float[] { MathHelper.round(position.getX()), MathHelper.round(position3.getX()) }));
        position2.setY(GeometryUtils.minOf(position2.getY(), new float[] { MathHelper.round(position.getY()), MathHelper.round(position3.getY()) }));
        position2.setZ(GeometryUtils.minOf(position2.getZ(), new float[] { MathHelper.round(position.getZ()), MathHelper.round(position3.getZ()) }));
        final IntVector intVector = new IntVector(charLayout.getRenderParams().getWidth(), charLayout.getRenderParams().getHeight());
        float zDelta = 0.0f;
        IntVector resultMaxSize = new IntVector();
        // computeProjection returns the projection matrix and reports a camera distance and the
        // output size through these holders.
        float[] tempFloat = {zDelta};
        IntVector[] tempVec3 = {resultMaxSize};
        Matrix4x4 positioningMatrix3 = (Matrix4x4)Rotation3DRenderer.computeProjection(matrixParams, (Matrix4x4)positioningMatrix2.clone(), position2.copy(), intVector.copy(), tempFloat, tempVec3).clone();
        zDelta = tempFloat[0];
        tempVec3[0].copyTo(resultMaxSize);
        // The camera sits on the z axis at the distance from computeProjection and looks at the
        // origin, with +Y as up.
        final Vector3 eye = new Vector3(0.0f, 0.0f, zDelta);
        final Vector3 target = new Vector3(0.0f, 0.0f, 0.0f);
        final Vector3 up = new Vector3(0.0f, 1.0f, 0.0f);
        final Matrix4x4 positioningMatrix4 = (Matrix4x4)Matrix4x4.lookAt(eye.copy(), target.copy(), up.copy()).clone();
        // Fixed light direction, normalized here and again in drawRotatedBitmap before it is
        // rotated.
        final Vector3 lightDirection = (Vector3)new Vector3(1.2f, -1.5f, 1.5f).normalize().copy();
        // The argument order puts offset times look-at into the pose translation and the
        // projection into the pose rotation slot of drawRotatedBitmap; swapping these matrices
        // changes the rendered image.
        this.drawRotatedBitmap(effectParams, (Matrix4x4)positioningMatrix.clone(), (Matrix4x4)positioningMatrix2.clone(), (Matrix4x4)positioningMatrix4.clone(), (Matrix4x4)positioningMatrix3.clone(), lightDirection.copy(), center.copy(), resultMaxSize.copy(), pixelSource);
    }

    /**
     * Builds one triangle mesh whose vertices are the geometry's points transformed around the
     * rect centre. Every normal equals the negated geometry normal, and the texture coordinates
     * place each of the first three vertices within the 2D bounding box of all vertices.
     */
    private MeshCollection buildRotatedMesh(final TriangleGeometry renderableObject, final RectangleF2 rect) {
        final MeshCollection data = new MeshCollection();
        final Vector2 offset = new Vector2(0.0f, 0.0f);
        final Vector2 center = new Vector2(rect.getX() + rect.getWidth() / 2.0f, rect.getY() + rect.getHeight() / 2.0f);
        Vector2.add(center, offset).copyTo(center);
        final Vector3[] transformedPoints = renderableObject.transformPoints(center.copy());
        // Normals and texture coordinates are sized for three vertices, matching the three texture
        // coordinates set below.
        final Vector3[] normal = (Vector3[])ArrayHelper2.newArray(ArrayHelper2.arrayTypeOf(TypeHelper.getTypeInfo(Vector3.class), 3));
        Vector3.negate(renderableObject.getNormal()).copyTo(normal[0]);
        normal[0].copyTo(normal[1]);
        normal[0].copyTo(normal[2]);
        // The bounding box starts from the first point, so transformedPoints must not be empty.
        float xmax = transformedPoints[0].getX();
        float ymax = transformedPoints[0].getY();
        float xmin = transformedPoints[0].getX();
        float ymin = transformedPoints[0].getY();
        Vector3[] array;
        for (int length = (array = transformedPoints).length, i = 0; i < length; ++i) {
            final Vector3 p = array[i];
            if (xmin > p.getX()) {
                xmin = p.getX();
            }
            if (ymin > p.getY()) {
                ymin = p.getY();
            }
            if (xmax < p.getX()) {
                xmax = p.getX();
            }
            if (ymax < p.getY()) {
                ymax = p.getY();
            }
        }
        final Vector2 vmin = new Vector2(xmin, ymin);
        final Vector2 vmax = new Vector2(xmax, ymax);
        final Vector2 size = Vector2.subtract(vmax, vmin).copy();
        final int[] triangles = renderableObject.getTriangleIndices();
        final Vector2[] array2 = (Vector2[])ArrayHelper2.newArray(ArrayHelper2.arrayTypeOf(TypeHelper.getTypeInfo(Vector2.class), 3));
        array2[0].setX((transformedPoints[0].getX() - vmin.getX()) / size.getX());
        // For example, points (0,0), (10,0) and (0,5) give vmin (0,0), size (10,5) and texture
        // coordinates (0,0), (1,0) and (0,1). A zero-height box sets each v to 1.0 instead of
        // dividing by zero.
        array2[0].setY((size.getY() != 0.0f) ? ((transformedPoints[0].getY() - vmin.getY()) / size.getY()) : 1.0f);
        array2[1].setX((transformedPoints[1].getX() - vmin.getX()) / size.getX());
        array2[1].setY((size.getY() != 0.0f) ? ((transformedPoints[1].getY() - vmin.getY()) / size.getY()) : 1.0f);
        array2[2].setX((transformedPoints[2].getX() - vmin.getX()) / size.getX());
        array2[2].setY((size.getY() != 0.0f) ? ((transformedPoints[2].getY() - vmin.getY()) / size.getY()) : 1.0f);
        final Mesh mesh = new Mesh(4);
        mesh.setVertices(transformedPoints);
        mesh.setTriangles(triangles);
        mesh.setNormals(normal);
        mesh.setTexCoords(array2);
        data.addMesh(mesh);
        return data;
    }

    /**
     * The pose takes its scale from the rotation matrix, its translation from offset times look-at
     * and its rotation from the projection. The light direction is turned by the same rotation
     * matrix so the shading follows the shape.
     */
    private void drawRotatedBitmap(final EffectParameters effectParams, final Matrix4x4 positioningMatrix, final Matrix4x4 positioningMatrix2, final Matrix4x4 positioningMatrix3, final Matrix4x4 positioningMatrix4, final Vector3 lightDirection, final Vector2 position2D, final IntVector maxSize, final PixelSource pixelSource) {
        final Pose pose = new Pose();
        pose.setScale((Matrix4x4)positioningMatrix.clone());
        pose.setTranslation(Matrix4x4.multiply(positioningMatrix2, positioningMatrix3).clone());
        pose.setRotation((Matrix4x4)positioningMatrix4.clone());
        pose.setState(0);
        final Material material = Material.createDefault();
        material.setAmbient(new Vector3(0.3f, 0.3f, 0.3f));
        material.setLightDirection(positioningMatrix.transformDirection((Vector3)lightDirection.normalize().copy()).copy());
        material.setSpecular(new Vector3(0.3f));
        material.setShininess(5.0f);
        // The bitmap size is the projected maximum size times scale and base scale, converted to
        // int; 200x100 at a combined scale of 1.5 gives 300x150.
        final float baseScale = this.getContext().getScale() * this.getContext().getBaseScale();
        final int maxWidth = TypeHelper.toInt(Float.valueOf(maxSize.getX() * baseScale), 13);
        final int maxHeight = TypeHelper.toInt(Float.valueOf(maxSize.getY() * baseScale), 13);
        final Bitmap2 bitamp = new Bitmap2(maxWidth, maxHeight, false);
        // Cleared to all-zero pixels before the mesh is rendered into it.
        bitamp.fill(0L);
        final BasicRenderer basicRenderer = new BasicRenderer(pixelSource, pose, material, 7);
        bitamp.renderMeshes(effectParams.getTiming(), basicRenderer);
        final RasterBitmap raster = new RasterBitmap(maxWidth, maxHeight);
        try {
            // Locks the whole raster so the rendered pixel buffer can be copied straight in; the
            // byte count is the rounded stride times the raster height.
            final RawBitmap data = raster.lockRegion(new Rectangle2(0, 0, raster.getWidth32(), raster.getHeight20()), 2, 2498570);
            final int length = MathHelper.roundUp(data.getStride()) * raster.getHeight20();
            BufferCopy.copyBytesTo(bitamp.getPixelBuffer(), 0, data.getPixelData(), length);
            // The raster is unlocked before it is drawn, and the finally block disposes it even if
            // copying or drawing throws.
            raster.unlockRegion(data);
            this.getContext().drawRaster(raster, position2D.copy(), maxSize.copy(), baseScale);
        }
        finally {
            if (raster != null) {
                raster.dispose();
            }
        }
    }
}
