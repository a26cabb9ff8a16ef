/*
 * Renders shapes with three-dimensional effects into offscreen raster buffers and draws them back
 * onto a RenderContext3 under a 2D rotation. drawPaths and drawOutline build skew, view and
 * projection matrices through createSkewMatrix and computeProjection. computeProjection also
 * reports the buffer size and the camera distance through one-element arrays. drawPaths hands a
 * Pose to SeriesRendererFactory and paints the resulting faces into a Bitmap2, while drawOutline
 * projects mesh triangles itself and strokes them. renderShape and renderShapeEffect rasterize
 * flat 2D content, and createMeshWithTransform builds grid meshes. The inGroup flag, false after
 * construction, changes the rotation pivot and angle that computeTransform, drawOutline and
 * renderShapeEffect use.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.core.api.presentation.internal.brushes.PathMatrix;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.AlphaEdgeBleeder;
import com.belvovio.editor.internal.core.api.presentation.internal.geometry4.Bitmap2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Face;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.LutBase;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Mesh;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Pose;
import com.belvovio.editor.internal.core.api.presentation.internal.geometry4.SurfaceFill;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.core.api.presentation.internal.geometry4.Vector4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

abstract class ShapeRenderer12 {

    /**
     * inGroup starts false and changes only through setInGroup.
     */
    protected ShapeRenderer12(float scale, float unit) {
        this.scale = scale;
        this.unit = unit;
        this.setInGroup(false);
    }

    /**
     * Extra resolution factor, multiplied with the context's horizontal transform scale when
     * computeSize and drawOutline size their offscreen buffers.
     */
    protected float scale;
    protected float unit;
    /**
     * When true, rotation comes from the parent group (or relative to it in renderShapeEffect)
     * instead of from the shape alone.
     */
    private boolean inGroup;

    /**
     * Works in a fixed order: pose and buffer size first, then the lighting direction, the 2D
     * rotation and the empty bitmap, then one drawMeshes call per effect parameter, and finally
     * conversion and blit in drawBitmap. The lut is changed in place: its light direction is
     * replaced by the world-transformed, normalized direction, so a caller that reuses it sees the
     * rotated value.
     */
    protected final void drawPaths(RenderContext3 r, GeometryShape shape, List<EffectParameters> eParams, Matrix4x4 worldMatrix, Vector2 scale,
            Vector3 center, int shapeType, float[] skewParams, LutBase lut) {
        // initial placeholder size
        IntVector size = new IntVector();
        // One-element array used as an out parameter; computeProjection stores a fresh IntVector
        // in slot 0 rather than writing into size.
        IntVector[] intVectors = new IntVector[]{ size };

        // compute pose data
        Pose pose = computeTransformState(r, skewParams, center.copy(), worldMatrix.copy(), intVectors);

        // Copies the computed size back, because slot 0 now holds a different object than the
        // local size.
        intVectors[0].copyTo(size);

        //Transform lighting direction
        Vector3 lightDir = lut.getLightDirection().copy();
        // Normalizing restores unit length, which a world matrix containing scale would otherwise
        // change.
        lightDir = worldMatrix.transformDirection(lightDir).normalize();
        lut.setLightDirection(lightDir.copy());

        // Separate copy of the buffer size, used for the rotation pivot, the bitmap size and the
        // final placement.
        IntVector size2d = new IntVector(size.getX(), size.getY());

        Matrix2 shapeMatrix = computeTransform(shape, scale.copy(), size2d.copy());
        Bitmap2 image = createBitmap(r, IntVector.toFloatPoint(size2d).copy(), shapeType);

        // Out slots that SeriesRendererFactory.createRenderers fills for each effect parameter;
        // each pass overwrites the previous faces before drawMeshes reads them.
        Face[] faces = new Face[] { null };
        Face[] shadowFaces = new Face[] { null };

        Iterator iterator = eParams.iterator();
        try {
            while (iterator.hasNext()) {
                EffectParameters eParam = (EffectParameters) iterator.next();
                SeriesRendererFactory.createRenderers(eParam, pose, lut, faces, shadowFaces);
                image.drawMeshes(eParam.getTiming(), faces[0], shadowFaces[0]);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and also when drawing
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Converts the filled pixel buffer and draws it under shapeMatrix at the requested
        // position and size.
        this.drawBitmap(r, image, shapeMatrix, scale.copy(), size2d.copy());
    }

    /// <summary>
    /// Draw image inside render context
    /// </summary>
    /// <param name="r">Render context</param>
    /// <param name="canvas">Image to render</param>
    /// <param name="shapeMatrix">Transform matrix of normal drawing</param>
    protected final void drawCanvas(RenderContext3 r, ImageBase canvas, Matrix2 shapeMatrix, Vector2 scale, IntVector size) {
        // A null matrix draws untransformed; push and pop are paired, so the context's transform
        // stack ends as it began.
        if (shapeMatrix != null) {
            r.pushTransform(shapeMatrix);
        }

        // Places the image so its center sits near (scale.x, scale.y) and stretches it to size
        // whatever its own pixel size, so a higher-resolution buffer is drawn scaled down.
        // Example: scale (150, 80) and size (40, 20) give a top-left of (130, 70).
        r.drawImage(canvas, TypeHelper.toInt(scale.getX(), 13) - size.getX() / 2.0f,
                TypeHelper.toInt((scale.getY() - size.getY() / 2.0f), 13), size.getX(), size.getY());

        if (shapeMatrix != null) {
            r.popTransform();
        }
    }

    /**
     * Creates fill.
     *
     * @return The fill or {@code null}.
     */
    protected SurfaceFill createFill() {
        // Overridable hook; the base version gives no fill, so createBitmap passes null to
        // setFill.
        return null;
    }

    /**
     * Allocates the pixel buffer at device resolution, since computeSize multiplies the logical
     * size by the scale field and the context's x scale. The third constructor argument is true
     * only for kinds 2 to 6, which are the values getShapeKind returns for non-null settings with
     * light angle 0 or 13.
     */
    protected Bitmap2 createBitmap(RenderContext3 r, Vector2 scale, int shapeType) {
        // compute the pixel size
        Size2 size = this.computeSize(scale.copy(), r).copy();
        Bitmap2 image = new Bitmap2(size.getWidth(), size.getHeight(), isSupportedKind(shapeType));

        // clear background
        image.clear(0L);

        // add custom fill
        SurfaceFill tint = this.createFill();
        image.setFill(tint);

        return image;
    }

    /**
     * Two steps: renderToCanvas copies the Bitmap2 pixels into a RasterBitmap, then drawCanvas
     * places that raster under the rotation.
     */
    protected void drawBitmap(RenderContext3 r, Bitmap2 image, Matrix2 shapeMatrix, Vector2 scale, IntVector size) {
        // convert the pixel buffer to an image
        ImageBase imagingImage = this.renderToCanvas(image);

        // draw using converted image
        this.drawCanvas(r, imagingImage, shapeMatrix, scale.copy(), size.copy());
    }

    /**
     * Checks the shape kind.
     *
     * @param value The shape kind.
     * @return True for kinds 2 to 6.
     */
    static boolean isSupportedKind(int value) {
        // Plain membership test; 0, 1 and any value outside 2 to 6 give false.
        boolean result = value == 2
                || value == 3
                || value == 4
                || value == 5
                || value == 6;
        return result;
    }

    /**
     * Creates a raster of the buffer's size, locks its full area, copies the raw pixels in and
     * unlocks it before returning it as an image.
     */
    protected final ImageBase renderToCanvas(Bitmap2 buffer) {
        RasterBitmap canvas = new RasterBitmap(buffer.getSize().getX(), buffer.getSize().getY());

        RawBitmap surface = canvas.lockRegion(
                new Rectangle2(0, 0, canvas.getWidth(), canvas.getHeight()),
                2,
                2498570);

        // abs keeps the count positive for a negative stride; the Bitmap2 pixel array must hold at
        // least stride times height elements.
        int length = MathHelper.abs(surface.getStride()) * canvas.getHeight();
        BufferCopy.copy(buffer.getPixels(), 0, surface.getPixelData(), length);
        canvas.unlockRegion(surface);
        return canvas;
    }

    /**
     * Computes the size.
     *
     * @param size Requested size
     * @param context The context.
     * @return Result value.
     */
    protected final Size2 computeSize(Vector2 size, RenderContext3 context) {
        // estimate scale
        float ratio = 1.0f;

        if (context.getGraphics() != null) {
            // Element 0 of the graphics transform serves as the scale factor; with no graphics the
            // ratio stays 1.
            ratio = context.getGraphics().getTransform().getElements()[0];
        }

        // obtain final size
        float invScale = this.scale * ratio;
        int width = TypeHelper.toInt(size.getX() * invScale, 13);
        int height = TypeHelper.toInt(size.getY() * invScale, 13);
        return new Size2(width, height);
    }

    /**
     * Picks the rotation for the 2D output: the parent group's rotation when inGroup is set,
     * otherwise the shape's own rotation. The pivot is the shape's bounds center, except when
     * inGroup is set or isLineShape holds; then it comes from scale and size. Example: scale (150,
     * 80) and size (40, 20) give toInt(130) + 20 = 150 and toInt(80) = 80, that is, scale itself.
     */
    private Matrix2 computeTransform(GeometryShape shape, Vector2 scale, IntVector size) {
        Matrix2 shapeMatrix = new Matrix2();
        if (this.getInGroup()) {
            shapeMatrix.rotateAt(shape.getParentGroup().getRotation(),
                    new PointF2(TypeHelper.toInt(scale.getX() - size.getX() / 2.0f, 13)
                            + size.getX() / 2.0f, TypeHelper.toInt(
                                    (scale.getY() - size.getY() / 2.0f + size.getY() / 2.0f), 13)));
        } else if (this.isLineShape(shape)) {
            shapeMatrix.rotateAt(shape.getRotation(),
                    new PointF2(TypeHelper.toInt(scale.getX() - size.getX() / 2.0f, 13)
                            + size.getX() / 2.0f, TypeHelper.toInt(
                                    (scale.getY() - size.getY() / 2.0f + size.getY() / 2.0f), 13)));
        } else {
            shapeMatrix.rotateAt(shape.getRotation(),
                    new PointF2(shape.getX() + shape.getWidth() / 2.0f,
                            shape.getY() + shape.getHeight() / 2.0f));
        }

        return shapeMatrix;
    }

    /**
     * Builds the camera state for the mesh renderers. Skew comes from skewParams[4] and [5]. The
     * projection returns the buffer size and camera distance through the size array and floatRefs.
     * The view looks from (0, 0, distance) at the origin with +y up. The pose holds the world
     * matrix under setScale, skew times view under setTranslation and the projection under
     * setRotation, with state 1.
     */
    private Pose computeTransformState(RenderContext3 r, float[] skewParams, Vector3 scale, Matrix4x4 worldMatrix, IntVector[] size) {
        // compute skew matrix
        Matrix4x4 skewMatrix = createSkewMatrix(skewParams).copy();

        float distance = 0.0f;
        // Out slot for the camera distance; computeProjection writes it, and the view below reads
        // it.
        float[] floatRefs = new float[] { distance };

        // compute projection matrix
        IntVector canvasSize = new IntVector(r.getWidth(), r.getHeight());
        // size is passed on unchanged as the out array, so the caller finds the new IntVector in
        // its slot 0.
        Matrix4x4 projectionMatrix = computeProjection(skewParams, skewMatrix.copy(), scale.copy(), canvasSize, floatRefs, size).copy();

        // compute view matrix
        Vector3 cameraPos = new Vector3(0.0f, 0.0f, floatRefs[0]);
        Vector3 target = new Vector3(0.0f);
        Vector3 viewUp = new Vector3(0.0f, 1.0f, 0.0f);
        Matrix4x4 viewMatrix = Matrix4x4.lookAt(cameraPos, target, viewUp).copy();

        // compute pose
        Pose pose = new Pose();
        pose.setScale(worldMatrix.copy());
        pose.setTranslation(Matrix4x4.multiply(skewMatrix, viewMatrix).copy());
        pose.setRotation(projectionMatrix.copy());
        pose.setState(1);
        return pose;
    }

    /**
     * Draws mesh edges as a wireframe without a Pose: it composes world, skew, view and projection
     * into one matrix and projects each triangle itself. The buffer is the projection size times
     * the scale field and the context's x scale, drawn back into that projection size. Outside a
     * group, every shape, type 89 included, rotates about its bounds center here.
     */
    protected final void drawOutline(RenderContext3 r, GeometryShape shape, List<EffectParameters> eParams, Matrix4x4 worldMatrix, Vector2 scale,
            Vector3 center, float[] skewParams) {

        // Out slot for the camera distance, written by computeProjection.
        float[] floatRefs = new float[] { 0.0f };
        IntVector size = new IntVector();

        // compute skew matrix
        Matrix4x4 skewMatrix = createSkewMatrix(skewParams).copy();

        // compute projection matrix
        IntVector canvasSize = new IntVector(r.getWidth(), r.getHeight());
        IntVector[] intVecRefs = new IntVector[] { size };

        Matrix4x4 projectionMatrix = computeProjection(skewParams, skewMatrix.copy(), center.copy(),
                canvasSize, floatRefs, intVecRefs).copy();

        // Reads back the fresh IntVector that computeProjection stored in slot 0; size itself was
        // not written.
        intVecRefs[0].copyTo(size);

        // compute view matrix
        Vector3 cameraPos = new Vector3(0.0f, 0.0f, floatRefs[0]);
        Vector3 target = new Vector3(0.0f);
        Vector3 viewUp = new Vector3(0.0f, 1.0f, 0.0f);
        Matrix4x4 viewMatrix = Matrix4x4.lookAt(cameraPos, target, viewUp).copy();

        // combine world, skew, view and projection
        Matrix4x4 transform = Matrix4x4.multiply(worldMatrix, Matrix4x4.multiply(skewMatrix,
                viewMatrix).copy()).copy();

        transform = Matrix4x4.multiply(transform, projectionMatrix).copy();

        // Default pen: black, width 1.
        Pen2 pen = new Pen2(Color2.getBlack().toArgb(), 1.0f);

        ShapeThreeDSettings settings = ThreeDFormatConverter.getShapeThreeD(shape);

        ShapeThreeDSettings shapeThreeDOptions = settings;
        // Switches to the guide-point color, with the settings' rotation as width, only when
        // settings exist, the rotation is non-zero and guide points carry a value; this also rules
        // out a zero width.
        if (shapeThreeDOptions != null && shapeThreeDOptions.getRotation() != 0.0f
                && shapeThreeDOptions.getGuidePoints().hasValue()) {
            pen = new Pen2(((Color2) shapeThreeDOptions.getGuidePoints().getValue()).toArgb(),
                    shapeThreeDOptions.getRotation());
        }

        // estimate scale
        float ratio = 1.0f;

        if (r.getGraphics() != null) {
            ratio = r.getGraphics().getTransform().getElements()[0];
        }

        // Same scaling as computeSize: the horizontal factor serves both axes.
        float invScale = this.scale * ratio;
        int bufferWidth = TypeHelper.toInt((size.getX() * invScale), 13);
        int bufferHeight = TypeHelper.toInt((size.getY() * invScale), 13);

        RasterBitmap canvas = new RasterBitmap(bufferWidth, bufferHeight);
        RenderContext2 context = RenderContext2.forImage(canvas);
        // Applies the all-zero ARGB value, transparent, to the new context before any lines are
        // drawn.
        context.setState(Color2.fromArgb(0).toArgb());

        Iterator iterator = eParams.iterator();
        try {
            while (iterator.hasNext()) {
                Iterator meshIterator = ((EffectParameters) iterator.next()).getTiming().iterator();
                try {
                    while (meshIterator.hasNext()) {
                        Mesh mesh = (Mesh) meshIterator.next();
                        // Only meshes whose getCount() has bit 4 set are outlined; all others are
                        // skipped.
                        if ((mesh.getCount() & 4) == 0) {
                            continue;
                        }

                        Iterator faceIterator = mesh.iterator();
                        try {
                            while (faceIterator.hasNext()) {
                                Face.FaceVertex face = (Face.FaceVertex) faceIterator.next();
                                Vector4 p1 = transform.transform(face.first.position.copy()).copy();
                                Vector4 p2 = transform.transform(face.second.position.copy()).copy();
                                Vector4 p3 = transform.transform(face.third.position.copy()).copy();

                                // Skips the whole triangle when any transformed vertex has
                                // negative z, before the divide by w.
                                if (p1.getZ() < 0.0f || p2.getZ() < 0.0f || p3.getZ() < 0.0f) {
                                    continue;
                                }

                                // Dividing by w gives normalized device coordinates, which toPixel
                                // maps onto the buffer size.
                                Vector4 v1 = Vector4.divide(p1, p1.getW()).copy();
                                Vector4 v2 = Vector4.divide(p2, p2.getW()).copy();
                                Vector4 v3 = Vector4.divide(p3, p3.getW()).copy();

                                IntVector pt1 = GeometryUtils.toPixel(v1, bufferWidth, bufferHeight).copy();
                                IntVector pt2 = GeometryUtils.toPixel(v2, bufferWidth, bufferHeight).copy();
                                IntVector pt3 = GeometryUtils.toPixel(v3, bufferWidth, bufferHeight).copy();

                                // Each face adds two segments, from its first vertex to the second
                                // and to the third; the path is disposed after each face.
                                GraphicsPath2 linePath = new GraphicsPath2();
                                try {
                                    linePath.addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
                                    linePath.addLine(pt1.getX(), pt1.getY(), pt3.getX(), pt3.getY());
                                    context.drawStyled(pen, linePath);
                                } finally {
                                    if (linePath != null) {
                                        linePath.dispose();
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(faceIterator, IDisposable.class)) {
                                ((IDisposable) faceIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(meshIterator, IDisposable.class)) {
                        ((IDisposable) meshIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Matrix2 shapeMatrix = new Matrix2();
        // Pivot: in a group, the parent's rotation about a point at scale; otherwise the shape's
        // rotation about its bounds center.
        if (this.getInGroup()) {
            shapeMatrix.rotateAt(shape.getParentGroup().getRotation(),
                    new PointF2(TypeHelper.toInt(scale.getX() - size.getX() / 2.0f, 13)
                            + size.getX() / 2.0f, TypeHelper.toInt(
                                    (scale.getY() - size.getY() / 2.0f + size.getY() / 2.0f), 13)));
        } else {
            shapeMatrix.rotateAt(shape.getRotation(),
                    new PointF2(shape.getX() + shape.getWidth() / 2.0f,
                            shape.getY() + shape.getHeight() / 2.0f));
        }

        // The device-resolution buffer is drawn into size logical units, so its extra pixels are
        // scaled down under the pushed rotation; push and pop are paired.
        r.pushTransform(shapeMatrix);
        r.drawImage(canvas, TypeHelper.toInt((scale.getX() - size.getX() / 2.0f), 13),
                (TypeHelper.toInt((scale.getY() - size.getY() / 2.0f), 13)), size
                        .getX(), size.getY());
        r.popTransform();

        // The drawing context is disposed before the raster it draws into.
        context.dispose();

        canvas.dispose();
    }

    protected final boolean isLineShape(GeometryShape shape) {
        // True only for shape type 89; computeTransform uses it to choose the pivot.
        return shape.getShapeType() == 89;
    }

    /**
     * Renders the shape's own 2D content into a padded raster and reports the covered area through
     * rect[0]. The area extends the shape on every side by the larger of edgeWidth and the shape's
     * smaller dimension. The raster's pixel size applies the context's x and y scale factors.
     * Drawing goes through shape.getRenderer() with a TextRenderer wrapping the raster, and the
     * raster is returned undisposed.
     */
    protected final RasterBitmap renderShapeEffect(RenderContext3 r, SlideRenderContext context,
            GeometryShape shape, ShapeElement[] elements, ShapeFrame frame, float edgeWidth,
            byte effectType, RectangleF2[] rect) {

        float offsetX = shape.getX();
        float offsetY = shape.getY();

        // correct positions for group shapes
        Matrix2 shapeMatrix = new Matrix2();
        // In a group, the frame's position replaces the shape's, and the rotation is the shape's
        // minus the parent group's, about the frame center; outside a group shapeMatrix stays
        // identity.
        if (this.getInGroup()) {
            offsetX = frame.getX();
            offsetY = frame.getY();
            shapeMatrix.rotateAt(shape.getRotation() - shape.getParentGroup().getRotation(),
                    new PointF2(frame.getCenterX(), frame.getCenterY()));
        }

        // calculate region
        float delta = MathHelper.max(edgeWidth, MathHelper.min(shape.getWidth(), shape.getHeight()));
        float extent = delta * 2.0f;
        rect[0] = new RectangleF2(offsetX - delta, offsetY - delta, shape.getWidth() + extent, shape
                .getHeight() + extent);

        // estimate scale
        float ratioX = 1.0f;
        float ratioY = 1.0f;

        if (r.getGraphics() != null) {
            ratioX = r.getGraphics().getTransform().getElements()[0];
            ratioY = r.getGraphics().getTransform().getElements()[3];
        }

        // The +0.5 is added before TypeHelper.toInt; with ratios 2 and 2 that example gives 360.5
        // and 240.5.
        int bufferW = TypeHelper.toInt((rect[0].getWidth() * ratioX + 0.5f), 13);
        int bufferH = TypeHelper.toInt((rect[0].getHeight() * ratioY + 0.5f), 13);

        RasterBitmap canvas = new RasterBitmap(bufferW, bufferH, 2498570);
        canvas.setResolution(96.0f, 96.0f);

        // A temporary context applies the transparent color to the new raster and is disposed at
        // once, before the TextRenderer wraps the raster.
        RenderContext2 context2d = RenderContext2.forImage(canvas);
        try {
            context2d.setState(Color2.getTransparent().toArgb());
        } finally {
            if (context2d != null) {
                context2d.dispose();
            }
        }

        TextRenderer renderer = new TextRenderer(canvas, rect[0].getWidth(), rect[0].getHeight());
        try {
            // Translating by minus the region origin maps rect[0]'s top-left to pixel (0, 0); the
            // group rotation is then combined in with order 0.
            Matrix2 matrix = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, -rect[0].getX(),
                    -rect[0].getY());

            matrix.multiply(shapeMatrix, 0);

            renderer.setTransform(matrix);
            shape.getRenderer().draw(renderer, context, elements, frame, shape.getFormat()
                    .getEffective(), effectType);
        } finally {
            if (renderer != null) {
                renderer.dispose();
            }
        }

        return canvas;
    }

    /**
     * Grid with no extra point transform.
     */
    protected final MeshCollection createMesh(Vector2 center, float depth, RectangleF2 region,
            boolean withOutline, float cellSize) {
        return createMeshWithTransform(center, depth, region, withOutline, cellSize, null);
    }

    /**
     * Builds a flat grid at z = depth covering region, measured from center with y flipped, so
     * region's top edge lies at positive y. Cell counts are region size divided by cellSize, plus
     * 0.5, and at least 1 each. A given worldMatrix maps each grid point before it becomes a
     * vertex, while texture coordinates stay the unmapped u and v. With withOutline, a second,
     * backward-facing mesh is added.
     */
    protected final MeshCollection createMeshWithTransform(Vector2 center, float depth,
            RectangleF2 region, boolean withOutline, float cellSize, Matrix2 worldMatrix) {
        Vector3 normal = new Vector3(0.0f, 0.0f, 1.0f);
        Vector3 back = new Vector3(0.0f, 0.0f, -1.0f);

        // Example: region (20, 10, 100, 50) and center (70, 35) give x from -50 to 50 and y from
        // 25 down to -25.
        float startX = region.getX() - center.getX();
        float startY = center.getY() - region.getY();
        float endX = startX + region.getWidth();
        float endY = startY - region.getHeight();

        // calculate cell counts taking cell size into account
        int colCount = MathHelper.max(1,
                TypeHelper.toInt(region.getWidth() / cellSize + 0.5f, 13));
        int rowCount = MathHelper.max(1,
                TypeHelper.toInt(region.getHeight() / cellSize + 0.5f, 13));

        // the arrays are created with initialized elements
        int vertexCount = (colCount + 1) * (rowCount + 1);
        // Elements are pre-created because copyTo below writes into the Vector3 already in each
        // slot.
        Vector3[] vertexData = (Vector3[]) ArrayHelper2.toArray(ArrayHelper2.createInstance(
                TypeHelper.getType(Vector3.class), vertexCount));
        Vector3[] normalData = (Vector3[]) ArrayHelper2.toArray(ArrayHelper2.createInstance(
                TypeHelper.getType(Vector3.class), vertexCount));
        Vector3[] backData = (Vector3[]) ArrayHelper2.toArray(ArrayHelper2.createInstance(
                TypeHelper.getType(Vector3.class), vertexCount));
        Vector2[] uvData = (Vector2[]) ArrayHelper2.toArray(ArrayHelper2.createInstance(
                TypeHelper.getType(Vector2.class), vertexCount));
        int[] indexData = new int[colCount * rowCount * 6];

        // compute vertices, normals and uvs
        int offset = 0;
        PointF2 pt = new PointF2();

        for (int r = 0; r < rowCount + 1; r++) {
            // v runs from 0 on the first row to 1 on the last, moving from startY toward endY.
            float v = r / (float) (rowCount);
            pt.setY(startY + (endY - startY) * v);

            for (int c = 0; c < colCount + 1; c++) {
                // u runs from 0 to 1 across the columns, so corner vertices land exactly on region
                // edges.
                float u = c / (float) (colCount);
                pt.setX(startX + (endX - startX) * u);
                if (worldMatrix != null) {
                    PointF2 transformed = worldMatrix.transformPoint(pt.copy()).copy();
                    vertexData[offset] = new Vector3(transformed.getX(), transformed.getY(), depth);
                } else {
                    vertexData[offset] = new Vector3(pt.getX(), pt.getY(), depth);
                }
                uvData[offset] = new Vector2(u, v);
                // Copies the values into the pre-created elements instead of storing the shared
                // normal and back objects in every slot.
                normal.copyTo(normalData[offset]);
                back.copyTo(backData[offset]);

                offset++;
            }
        }

        // compute indices
        MeshCollection resultMesh = new MeshCollection();
        offset = 0;

        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < colCount; c++) {
                // Index of the cell's top-left vertex; each row holds colCount + 1 vertices.
                int vertexIndex = c + (r * (colCount + 1));

                // Two triangles per cell: top-left, below, below-right, then below-right, right,
                // top-left. Example: with colCount 4, row 1 and column 2, vertexIndex 7 gives 7,
                // 12, 13, 13, 8, 7.
                indexData[offset + 0] = vertexIndex;
                indexData[offset + 1] = vertexIndex + (colCount + 1);
                indexData[offset + 2] = vertexIndex + (colCount + 1) + 1;
                indexData[offset + 3] = vertexIndex + (colCount + 1) + 1;
                indexData[offset + 4] = vertexIndex + 1;
                indexData[offset + 5] = vertexIndex;
                offset += 6;
            }
        }

        // create front mesh entry
        Mesh frontMesh = new Mesh(2);
        frontMesh.setVertices(vertexData);
        frontMesh.setNormals(normalData);
        frontMesh.setTexCoords(uvData);
        frontMesh.setIndices(indexData);
        resultMesh.add(frontMesh);

        // add back mesh entry
        if (withOutline) {
            int[] reverseIndices = new int[indexData.length];

            // offset now equals indexData.length, so every group of six is reversed, which flips
            // each triangle's winding for the back side.
            for (int index = 0; index < offset; index += 6) {
                reverseIndices[index + 5] = indexData[index + 0];
                reverseIndices[index + 4] = indexData[index + 1];
                reverseIndices[index + 3] = indexData[index + 2];
                reverseIndices[index + 2] = indexData[index + 3];
                reverseIndices[index + 1] = indexData[index + 4];
                reverseIndices[index + 0] = indexData[index + 5];
            }

            Mesh backMesh = new Mesh(2);
            // The back mesh gets the same vertex and texture-coordinate arrays; only the normals,
            // pointing to -z, and the indices differ.
            backMesh.setVertices(vertexData);
            backMesh.setNormals(backData);
            backMesh.setTexCoords(uvData);
            backMesh.setIndices(reverseIndices);

            resultMesh.add(backMesh);
        }

        return resultMesh;
    }

    /**
     * Derives a bevel width and height from the path's bounds by kind, then clamps each axis to
     * maxSize. Kinds 3 and 4 take a quarter of the larger dimension, kind 5 half the height, and
     * kinds 1 and 2 0.4 of the height plus 0.1 of the width. Any other kind keeps the new vector
     * as constructed, and a null path returns it unclamped. Example: bounds 200 by 100 with kind 1
     * give 60, and maxSize (50, 80) clamps that to (50, 60).
     */
    protected static Vector2 computeBevelSize(GraphicsPath2 path, byte bevelKind, Vector2 maxSize) {
        Vector2 result = new Vector2();
        if (path == null) {
            return result;
        }

        RectangleF2 bounds = path.getBounds().copyRect();
        if (bevelKind != 3 && bevelKind != 4) {
            if (bevelKind == 5) {
                result.setX(bounds.getHeight() * 0.5f);
                result.setY(bounds.getHeight() * 0.5f);
            } else if (bevelKind == 1 || bevelKind == 2) {
                result.setX(bounds.getHeight() * 0.4f + bounds.getWidth() * 0.1f);
                result.setY(bounds.getHeight() * 0.4f + bounds.getWidth() * 0.1f);
            }
        } else {
            result.setX(MathHelper.max(bounds.getWidth(), bounds.getHeight()) * 0.25f);
            result.setY(MathHelper.max(bounds.getWidth(), bounds.getHeight()) * 0.25f);
        }

        result.setX(MathHelper.min(result.getX(), maxSize.getX()));
        result.setY(MathHelper.min(result.getY(), maxSize.getY()));
        return result;
    }

    /**
     * Reads skewParams[4] as degrees and skewParams[5] as a length, so the array needs at least
     * six entries. The third row gets cos and sin of the angle times that length, for example m20
     * = 2 and m21 = 0 for angle 0 and length 2. computeProjection uses their absolute values to
     * widen the orthographic buffer.
     */
    protected static Matrix4x4 createSkewMatrix(float[] skewParams) {
        float angle = skewParams[4];
        float offset = skewParams[5];

        double agl = GeometryUtils.toRadians((double) angle);

        float m20 = (float) MathHelper.cos(agl) * offset;
        float m21 = (float) MathHelper.sin(agl) * offset;
        return new Matrix4x4(1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, m20, m21, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Rotation from skewParams[0], [1] and [2] in degrees about Y, X (with [1] negated) and Z,
     * combined as X × Y, then × Z.
     */
    static Matrix4x4 createEulerMatrix(float[] skewParams) {
        Matrix4x4 eulerY = Matrix4x4.rotationY(GeometryUtils.toRadians(skewParams[0])).copy();
        Matrix4x4 eulerX = Matrix4x4.rotationX(GeometryUtils
                .toRadians(-skewParams[1])).copy();
        Matrix4x4 eulerZ = Matrix4x4.rotationZ(GeometryUtils.toRadians(skewParams[2]))
                .copy();
        return Matrix4x4.multiply(Matrix4x4.multiply(eulerX, eulerY), eulerZ);
    }

    /**
     * Chooses an orthographic or a perspective projection by skewParams[3]. It stores a new
     * IntVector with the projection size in slot 0 of intVectors and writes the camera distance to
     * distance[0]. Both branches use a near plane of 1 and a far plane of twice that distance.
     */
    protected static Matrix4x4 computeProjection(float[] skewParams, Matrix4x4 skewMatrix, Vector3 scale,
            IntVector size, float[] distance, IntVector[] intVectors) {
        intVectors[0] = new IntVector();
        // Float.MIN_VALUE is the smallest positive float, so this branch runs for a zero or
        // negative field of view.
        if (skewParams[3] < java.lang.Float.MIN_VALUE) {
            // Orthographic size is twice the extent plus the skew spread of the depth plus one.
            // Example: scale (10, 5, 4) with |m20| 0.5 gives (10 + 2 + 1) × 2 = 26 for x.
            intVectors[0].setX(TypeHelper.toInt((scale.getX() + scale.getZ()
                    * MathHelper.abs(skewMatrix.getM20()) + 1.0f) * 2.0f, 13));
            intVectors[0].setY(TypeHelper.toInt((scale.getY() + scale.getZ()
                    * MathHelper.abs(skewMatrix.getM21()) + 1.0f) * 2.0f, 13));

            // Here the camera distance is twice the canvas height, whatever the shape.
            distance[0] = size.getY() * 2.0f;
            return Matrix4x4.orthographic(intVectors[0].getX(), intVectors[0].getY(), 1.0f, distance[0] *
                    2);
        } else {
            // Perspective view size is five thirds of the canvas size, and the distance fits that
            // height exactly inside the field of view. Example: a canvas 600 high gives a view
            // about 1000 high, and a 60 degree angle gives 500 / tan 30° ≈ 866.
            float factor = 5.0f / 3.0f;
            intVectors[0].setX(TypeHelper.toInt((factor * size.getX()), 13));
            intVectors[0].setY(TypeHelper.toInt((factor * size.getY()), 13));

            float angle = GeometryUtils.toRadians(skewParams[3] / 2.0f);
            distance[0] = 0.5f * intVectors[0].getY() / (float) MathHelper.tan(angle);
            return Matrix4x4.perspective(GeometryUtils.toRadians(skewParams[3]), intVectors[0]
                    .getX() / (float) intVectors[0].getY(), 1.0f, distance[0] * 2);
        }
    }

    /**
     * Bevel depth 2 with light angle 13 gives 6. Otherwise light angle 0 gives 2, or 4 with
     * effect, and 13 gives 3, or 5 with effect. Null settings and any other light angle give 0, or
     * 1 with effect, which isSupportedKind rejects.
     */
    static int getShapeKind(ShapeThreeDSettings options, boolean effect) {
        if (options != null) {
            if (options.getBevelDepth() == 2 && options.getLightAngle() == 13) {
                return 6;
            }

            switch (options.getLightAngle()) {
                case 0:
                    return effect ? 4 : 2;
                case 13:
                    return effect ? 5 : 3;
            }
        }
        return effect ? 1 : 0;
    }

    /**
     * Overload without outline or transform.
     */
    protected static RasterBitmap renderShape(RenderContext3 context, GraphicsPath2 path,
            ShapeFill fill) {
        return renderShape(context, path, fill, null, null);
    }

    /**
     * Overload without transform.
     */
    protected static RasterBitmap renderShape(RenderContext3 context, GraphicsPath2 path,
            ShapeFill fill, LineStyle2 line) {
        return renderShape(context, path, fill, line, null);
    }

    /**
     * Rasterizes a path with fill and optional outline into a raster sized to its bounds plus the
     * line width, at the context's x and y scale, then hands it to AlphaEdgeBleeder. Bounds are
     * measured on a transformed, flattened clone. Drawing uses the path argument, with the
     * transform set on the graphics instead.
     */
    protected static RasterBitmap renderShape(RenderContext3 context, GraphicsPath2 path,
            ShapeFill fill, LineStyle2 line, PathMatrix transform) {

        // calculate edge width
        float padding = 0.0f;

        // A visible line adds its full width to the buffer, half on each side after the offset
        // below.
        if (line != null && line.isVisible()) {
            padding = (float) line.getWidth();
        }

        // compute bounds
        GraphicsPath2 shapePath = (GraphicsPath2) path.deepClone();
        if (transform != null) {
            shapePath.transform(transform);
        }

        shapePath.flatten();
        RectangleF2 bounds = shapePath.getBounds().copyRect();

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        if (context.getGraphics() != null) {
            scaleX = context.getGraphics().getTransform().getElements()[0];
            scaleY = context.getGraphics().getTransform().getElements()[3];
        }

        // correct image size
        int imageWidth = TypeHelper.toInt((bounds.getWidth()
                + padding) * scaleX + 0.5f, 13);
        int imageHeight = TypeHelper.toInt((bounds.getHeight()
                + padding) * scaleY + 0.5f, 13);

        int bufferW = MathHelper.max(imageWidth, 1);
        int bufferH = MathHelper.max(imageHeight, 1);

        // render shape
        RasterBitmap canvas = new RasterBitmap(bufferW, bufferH, 2498570);
        canvas.setResolution(96.0f, 96.0f);

        RenderContext2 graphics = RenderContext2.forImage(canvas);
        try {
            // setup graphics
            graphics.setTransform14(new PathMatrix(scaleX, 0.0f, 0.0f, scaleY, 0.0f, 0.0f));
            graphics.moveTo(-bounds.getX() + padding / 2.0f, -bounds.getY() + padding / 2.0f);

            if (transform != null) {
                graphics.setTransformOrdered(transform, 0);
            }

            TransformablePaint drawBrush = null;

            drawBrush = RenderConverter.convertToGeometry(fill);

            // Only a texture brush made from a PatternFill whose pattern style is not -1 gets the
            // inverse device scale, countering scaleX and scaleY for the pattern.
            if (TypeHelper.isInstance2(drawBrush, TextureBrush2.class)
                    && TypeHelper.isInstance2(fill, PatternFill.class)
                    && TypeHelper.asType(fill,
                            PatternFill.class).getPatternStyle() != -1) {
                TextureBrush2 textureBrush = (TextureBrush2) drawBrush;
                textureBrush.scaleTransform(1.0f / scaleX, 1.0f / scaleY);
            }

            graphics.drawStyledWithMode(drawBrush, path);

            // draw outline
            if (line != null && line.isVisible()) {
                // get pen
                Pen2 drawPen = null;

                graphics.setCount(4);

                // A TextRenderer context uses the line's own pen; any other context creates one
                // with the argument 72.
                if (TypeHelper.isInstance2(context, TextRenderer.class)) {
                    drawPen = line.getPen();
                } else {
                    drawPen = line.createPen(72.0f);
                }

                graphics.drawStyled(drawPen, path);
            }
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }

        // bleed edges
        AlphaEdgeBleeder.bleedEdges(canvas, 4);
        return canvas;
    }

    /**
     * Single-pixel raster holding one color, in the same pixel format value as the other rasters
     * built here.
     */
    static RasterBitmap createSolidCanvas(Color2 color) {
        RasterBitmap canvas = new RasterBitmap(1, 1, 2498570);
        canvas.setPixel(0, 0, color.toArgb());
        return canvas;
    }

	public final boolean getInGroup() {
		return inGroup;
	}

	public final void setInGroup(boolean value) {
		inGroup = value;
	}
}
