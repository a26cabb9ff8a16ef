/*
 * Draws a shape's fills and outlines as 3D meshes when the shape carries camera settings, and
 * computes the larger rectangle such a drawing covers. drawShapeFill resolves the camera preset
 * angles and asks buildElementLayers for one EffectParameters layer per drawable element, holding
 * its textures, paths and flags. applyParagraphTransforms then turns each layer's paths into a
 * MeshCollection, and applyGradientTransforms folds every mesh's extents into a shared scale
 * vector before drawPaths or drawOutline draws the result. computeBounds runs the same pipeline
 * over one rectangle to size the output. In deferred mode createBitmap keeps one cached bitmap and
 * drawBitmap stores a delegate instead of drawing, so flushPending must be called afterwards to
 * draw and reset both.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.c.a.s.internal.render3d.BevelDefinition;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.transform.TransformMatrix;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Renders shape fills with 3D camera, bevel and extrusion settings.
 */
class ShapeFillRenderer2 extends ShapeRenderer12 {
    /**
     * When true, bitmap creation and drawing are postponed until flushPending runs; set only by
     * the constructor or by setDeferred.
     */
    private boolean deferred;
    /**
     * Bitmap that every createBitmap call returns while deferred; flushPending clears it so the
     * next pass allocates a new one.
     */
    private Bitmap cachedBrush;
    /**
     * Drawing step captured by drawBitmap in deferred mode; each call replaces the previous one,
     * so only the last captured step runs on flush.
     */
    private AsyncDelegate<Bitmap> pendingInvoke;

    /**
     * Non-deferred renderer; the second base argument is fixed at 100f by the two-argument
     * constructor.
     */
    public ShapeFillRenderer2(float scaleFactor) {
        this(scaleFactor, false);
    }

    public ShapeFillRenderer2(float scaleFactor, boolean deferred) {
        super(scaleFactor, 100f);
        setDeferred(deferred);
    }

    /**
     * Returns false when nothing 3D can be drawn (no elements, no shape camera, or no preset
     * angles), so the caller can fall back to flat drawing. Returns true once the 3D path has
     * taken the shape, even when no layer was produced and nothing is drawn.
     */
    public final boolean drawShapeFill(RenderContext3 rctx, SlideRenderContext slideCtx, GeometryShape shape, ShapeElement[] shapeElements, ShapeFrame shapeFrame, IFillParamSource fillParamSource) {
        if (shapeElements.length == 0)
            return false;

        // Check the style for 3D definition
        Camera3D camera = ThreeDCameraPresets.getShapeCameraSettings(shape);
        if (camera == null)
            return false;

        // One-element array used as an out parameter: getFilteredThreeDData sets slot 0, and that
        // flag is then passed on to getPreset.
        boolean[] graphicsFilter = new boolean[]{false};
        ShapeThreeDSettings threeDSettings = ThreeDFormatConverter.getFilteredThreeDData(shape, graphicsFilter);
        boolean excludeGraphs = graphicsFilter[0];
        float[] rotationAngles = ThreeDCameraPresets.getPreset(camera.getPresetId(), camera.getRotation(), camera.getFieldOfView(),
                excludeGraphs);
        // Null angles mean the camera preset could not be resolved, which is treated like having
        // no camera at all.
        if (rotationAngles == null)
            return false;

        // The extrusion colour comes from getPathPoints; missing 3D settings give an empty
        // Nullable, so later checks treat the colour as unset.
        Nullable<Color2> extrusionColor = (threeDSettings != null) ? threeDSettings.getPathPoints() : new Nullable<Color2>();
        extrusionColor = extrusionColor.copy();
        int extrusionShape = getShapeKind(threeDSettings, false);
        // Spline extrusion needs both a set extrusion colour and a shape kind that isSupportedKind
        // accepts.
        boolean spline = Nullable.areNotEqual(extrusionColor, null) && isSupportedKind(extrusionShape);
        Matrix4x4 materialMatrix = createEulerMatrix(rotationAngles).copy();
        Vector3 scaleFactor = new Vector3();
        Vector2 centreVector = new Vector2();

        // Out-parameter arrays: buildElementLayers writes new vectors into slot 0, and these are
        // copied back into the locals used for drawing.
        Vector3[] tempVector3 = {scaleFactor};
        Vector2[] tempVector2 = {centreVector};
        List<EffectParameters> effectParams = buildElementLayers(shape, shapeFrame, shapeElements, fillParamSource, extrusionShape, rctx, slideCtx, threeDSettings, materialMatrix.copy(),
                spline, tempVector3, tempVector2);
        tempVector3[0].copyTo(scaleFactor);
        tempVector2[0].copyTo(centreVector);

        // An empty layer list still returns true, so the shape counts as handled even though
        // nothing is drawn.
        if (effectParams.size() == 0)
            return true;

        // Missing settings or a light angle of 6 select drawOutline with no material; any other
        // light angle builds a scene material from the settings and draws through drawPaths.
        if ((threeDSettings != null) && (threeDSettings.getLightAngle() != 6)) {
            Material material = Shape3DSceneFactory.createScene(threeDSettings);
            drawPaths(rctx, shape, effectParams, materialMatrix.copy(), centreVector.copy(), scaleFactor.copy(),
                    extrusionShape, rotationAngles, material);
        } else {
            drawOutline(rctx, shape, effectParams, materialMatrix.copy(), centreVector.copy(), scaleFactor.copy(), rotationAngles);
        }
        return true;
    }

    /**
     * Starts from the shape's own rectangle and, when a camera applies to the shape or its text,
     * replaces it with a box centred on the same point and large enough for the rotated, extruded
     * geometry. Bounds are returned unchanged when neither camera exists or the preset angles
     * can't be resolved.
     */
    final RectangleF2 computeBounds(GeometryShape shape, ShapeFrame frame) {
        RectangleF2 bounds = new RectangleF2(shape.getX(),
                shape.getY(), shape.getWidth(), shape.getHeight());
        Camera3D camera = ThreeDCameraPresets.getShapeCameraSettings(shape);

        AutoShape autoShape;
        Camera3D textCamera = null;
        ShapeThreeDSettings share = null;
        // Text boxes with non-empty text may carry their own 3D camera and settings; when both
        // exist the starting bounds shrink to the laid-out text area.
        if ((autoShape = TypeHelper.asType(shape, AutoShape.class)) != null && autoShape.isTextBox()) {
            TextFrame textFrame = autoShape.getTextFrameImpl();
            if (textFrame != null && !StringHelper.isNullOrEmpty(autoShape.getTextFrame().getText())) {
                textCamera = ThreeDCameraPresets.getTextFrameCameraSettings(textFrame);
                share = ThreeDFormatConverter.getTextFrameThreeD(textFrame);
            }

            if (share != null && textCamera != null) {
                ShapeFrame scaledFrame = null;
                RectangleF2 scaledBounds = new RectangleF2();

                ShapeFrame[] ref = new ShapeFrame[]{scaledFrame};
                RectangleF2[] ref2 = new RectangleF2[]{scaledBounds};
                TextFrameLayout2.fitShapeFrameBounds(textFrame.layoutContext, ref, ref2, null);
                scaledFrame = ref[0];
                ref2[0].copyTo(scaledBounds);
                TextLayoutContext textLayoutContext = textFrame.layoutContext;
                LayoutPadding padding = textLayoutContext.getLayout().getPadding();
                FrameMargins margin = textFrame.getFrameFormatImpl().getMargins();

                // The text origin is the shape's top-left corner moved inward by the frame margins
                // plus the layout padding. The width comes from the layout size and the height
                // from the measured text, not from the frame.
                Vector2 newPosition = new Vector2(shape.getX() + margin.left + padding.left,
                        shape.getY() + margin.top + padding.top);
                Vector2 scaledSize = new Vector2(textLayoutContext.getSize().width,
                        TextFrameLayout2.measureTextHeight(textLayoutContext));
                bounds = new RectangleF2(newPosition.getX(), newPosition.getY(),
                        scaledSize.getX(), scaledSize.getY());
            }
        }
        // The shape's own camera takes precedence; the text camera is used only when the shape has
        // none.
        if ((camera != null) || (textCamera != null)) {
            if (camera == null)
                camera = textCamera;

            boolean[] graphicsFilter = new boolean[]{false};
            ShapeThreeDSettings threeDSettings = ThreeDFormatConverter.getFilteredThreeDData(shape, graphicsFilter);
            boolean excludeGraphs = graphicsFilter[0];
            // The shape's filtered 3D settings take precedence over the text frame's settings.
            ShapeThreeDSettings settings = (threeDSettings != null) ? threeDSettings : share;
            float[] rotationAngles = ThreeDCameraPresets.getPreset(camera.getPresetId(), camera.getRotation(), camera.getFieldOfView(),
                    excludeGraphs);
            if (rotationAngles == null)
                return bounds;

            float bevelWidth = (settings != null) ? settings.getBevelWidth() : 0f;
            float bevelHeight = (settings != null) ? settings.getBevelHeight() : 0f;
            Nullable<Color2> extrusionColor = (settings != null) ? settings.getPathPoints() : new Nullable<Color2>();
            extrusionColor = extrusionColor.copy();
            int extrusionShape = getShapeKind(settings, false);
            // Same spline rule as in drawShapeFill, with the accepted shape kinds spelled out as 2
            // and 3.
            boolean spline = !Nullable.areNotEqual(extrusionColor, ((Nullable<Color2>) null)) ? false : (extrusionShape == 2) || (extrusionShape == 3);
            Matrix4x4 materialMatrix = createEulerMatrix(rotationAngles).copy();
            // Mirror matrix: a flip scales by -1 and translates by twice the centre, mapping x to
            // 2c - x. For example, centerX 100 maps x 40 to 160, so the path stays in place around
            // the frame centre.
            Matrix2 matrix = new Matrix2((frame.getFlipH() == 1) ? -1 : 1,
                    0, 0, (frame.getFlipV() == 1) ? -1 : 1,
                    (frame.getFlipH() == 1) ? frame.getCenterX() * 2 : 0,
                    (frame.getFlipV() == 1) ? frame.getCenterY() * 2 : 0);

            EffectParameters effectParameters = new EffectParameters();
            effectParameters.setShapeKind(extrusionShape);
            final GraphicsPath2 path2 = new GraphicsPath2();
            path2.addRectangle(bounds.copy());
            // Apply member transformation
            path2.transform(matrix);
            effectParameters.setPaths(new List<GraphicsPath2>());
            effectParameters.getPaths().addItem(path2);
            // Flags 6 equal the value buildElementLayers gives a filled element (bit 2 for filled,
            // bit 4 always), and mode 0 matches its non-stroked layers.
            effectParameters.setFlags(6);
            effectParameters.setMode(0);

            // Starts as half-width, half-height and bevel-width depth; applyGradientTransforms
            // updates it from the mesh extents before the box is sized.
            Vector3 materialEffects = new Vector3(bounds.getWidth() / 2, bounds.getHeight() / 2,
                    bevelWidth);
            Vector2 viewport = new Vector2(bounds.getX() + (bounds.getWidth() / 2),
                    bounds.getY() + (bounds.getHeight() / 2));
            List<EffectParameters> effectParams = new List<EffectParameters>();
            effectParams.addItem(effectParameters);
            // The bevel height is passed before the bevel width, the same argument order that
            // buildElementLayers uses.
            applyParagraphTransforms(effectParams, settings, bevelHeight, bevelWidth, viewport.copy(),
                    spline);

            // Check for additional effects and render them
            IEffectFormatEffectiveData effectSet = shape.getEffectFormatImpl().getEffective();
            // When glow, shadow or other effects exist, an extra mesh layer sized to the effect
            // bounds from TextRunRenderer.applyEffects is added, so those effects count toward the
            // computed bounds.
            if ((effectSet != null) && !effectSet.isNoEffects()) {
                // Apply the shape transformation
                ShapeFrame frameToUse = frame;
                if (getInGroup())
                    frameToUse = shape.getFrameHelper().getFrame(true);

                RectangleF2 mainBounds = TextRunRenderer.applyEffects(effectSet, path2.getBounds().copy()).copy();
                // With a zero offset the translation terms are zero, so this matrix only mirrors
                // about the origin.
                Vector2 offset = new Vector2(0, 0);
                TransformMatrix mx = new TransformMatrix((frameToUse.getFlipH() == 1) ? -1 : 1,
                        0, 0, (frameToUse.getFlipV() == 1) ? -1 : 1,
                        (frameToUse.getFlipH() == 1) ? -offset.getX() * 2 : 0,
                        (frameToUse.getFlipV() == 1) ? offset.getY() * 2 : 0);
                // Inset is the bevel height minus the bevel width, reduced further by the bevel's
                // own height when a bevel is defined.
                float inset = bevelHeight - bevelWidth;
                if (settings.getBevel() != null)
                    inset -= (float) settings.getBevel().getHeight();

                final EffectParameters materialEffects2 = new EffectParameters();
                effectParameters.setShapeKind(extrusionShape);
                materialEffects2.setMesh(createEffectMesh(viewport.copy(), inset,
                        mainBounds.copy(), false, meshDepth, mx));
                effectParams.addItem(materialEffects2);
            }

            Vector3[] ref3 = new Vector3[]{materialEffects};
            applyGradientTransforms(effectParams, materialMatrix.copy(), ref3);
            ref3[0].copyTo(materialEffects);

            // Compute the bounding box
            IntVector boundingBox = new IntVector(0, 0);
            // The skew factors widen the box by the depth times each absolute skew. Example: half
            // width 50, depth 10, skewX 0.5 and offset 1 give (50 + 5 + 1) * 2 = 112.
            Matrix4x4 skewAngles = createSkewMatrix(rotationAngles).copy();
            float createOffset = 1f;
            boundingBox.setX(TypeHelper.toInt(Float.valueOf((materialEffects.getX() + (materialEffects.getZ()
                    * MathHelper.abs(skewAngles.getSkewX())) + createOffset) * 2), 0xd));
            boundingBox.setY(TypeHelper.toInt(Float.valueOf((materialEffects.getY() + (materialEffects.getZ()
                    * MathHelper.abs(skewAngles.getSkewY())) + createOffset) * 2), 0xd));

            // The box keeps the original centre: its top-left corner is the centre minus half the
            // box size.
            float x = viewport.getX() - (boundingBox.getX() / 2f);
            float y = viewport.getY() - (boundingBox.getY() / 2f);
            bounds = new RectangleF2(x, y, boundingBox.getX(), boundingBox.getY());
        }
        return bounds;
    }

    /**
     * Builds the list of effect layers for each shape element.
     */
    private List<EffectParameters> buildElementLayers(GeometryShape shape, ShapeFrame frame,
                                                      ShapeElement[] shapeElements,
                                                      IFillParamSource fillSource,
                                                      int shapeKindOutput,
                                                      RenderContext3 renderContext,
                                                      SlideRenderContext slideContext,
                                                      ShapeThreeDSettings threeDSettings,
                                                      Matrix4x4 cameraMatrix, boolean extrusionSupported,
                                                      Vector3[] outScaleFactor,
                                                      Vector2[] outResizeDrawFrame) {
        // Out slots are reset to zero vectors first, so an early return with no layers hands back
        // zeros.
        outScaleFactor[0] = new Vector3(0, 0, 0);
        outResizeDrawFrame[0] = new Vector2(0, 0);

        // Access the 3D format data
        float bevelWidth = (threeDSettings != null) ? threeDSettings.getBevelWidth() : 0f;
        float bevelHeight = (threeDSettings != null) ? threeDSettings.getBevelHeight() : 0f;
        Nullable<Color2> extrusionColor = (threeDSettings != null) ? threeDSettings.getPathPoints() : new Nullable<Color2>();
        extrusionColor = extrusionColor.copy();

        // Process all shape elements
        ShapeFill[] usedFills = new ShapeFill[6];
        // Starts at 1 and only grows, to the largest min(width, height) of any widened outline;
        // buildEffectLayer receives the final value.
        float maxLineWidth = 1.0f;

        // Holds the end-arrow offset minus the start-arrow offset of the most recent stroked
        // element; it stays zero when no element is stroked.
        Vector2 paramCentreVector = new Vector2(0, 0);
        // Same centre mirror as in computeBounds, applied to element paths and to fill textures.
        Matrix2 textureMatrix = new Matrix2((frame.getFlipH() == 1) ? -1 : 1,
                0, 0, (frame.getFlipV() == 1) ? -1 : 1,
                (frame.getFlipH() == 1) ? frame.getCenterX() * 2 : 0,
                (frame.getFlipV() == 1) ? frame.getCenterY() * 2 : 0);

        ShapeFrame shapeFrame = frame;
        // Apply the group transformation if needed
        if (getInGroup()) {
            // Inside a group, the group-aware frame is used, and the matrix is rotated by the
            // shape's rotation relative to its parent group about that frame's centre.
            shapeFrame = shape.getFrameHelper().getFrame(true);
            textureMatrix.rotateAt(shape.getRotation() - shape.getParentGroup().getRotation(),
                    new PointF2(shapeFrame.getCenterX(), shapeFrame.getCenterY()));
        }

        // Detect if there is an contour
        Nullable<Color2> overColor = (threeDSettings != null) ? threeDSettings.getGuidePoints() : new Nullable<Color2>();
        overColor = overColor.copy();
        float threeDRotation = (threeDSettings != null) ? threeDSettings.getRotation() : 0f;
        // A contour is drawn only when the guide colour is set and not empty and the 3D rotation
        // is positive.
        boolean outerExists = (overColor.hasValue()) && !((Color2) overColor.getValue()).isEmpty() && threeDRotation > 0;

        // Create result list
        List<EffectParameters> effectParams = new List<EffectParameters>();
        // Each element with points yields at most one layer; elements that end up with neither a
        // front nor a side texture are dropped.
        for (ShapeElement elem : shapeElements) {
            if (elem.path.getPointCount() == 0)
                continue;

            EffectParameters effectLayer = new EffectParameters();
            effectLayer.setShapeKind(shapeKindOutput);
            LineStyle2 elemBrush = shape.getStyleHelper().getLineStyle(shapeFrame, renderContext.getOptions(), elem.path, slideContext);
            boolean elemFill = false;
            // Build custom material for the element
            if (elem.getFillSource() != 0) {
                ShapeFill elemStyle = shape.getStyleHelper().getFillStyle(renderContext, shapeFrame,
                        elem.path, usedFills, elem.getFillSource(), fillSource,
                        slideContext);
                // Fill types 0 and -1 are treated as no fill, so elemFill stays false.
                if ((elemStyle != null) && (elemStyle.getFillType() != 0) &&
                        (elemStyle.getFillType() != -1)) {
                    // A visible stroke wider than 1 is baked into the front texture together with
                    // the fill, in a single rendering.
                    if ((elemStyle.getFillType() != 0) &&
                            (elem.getStrokeSource() != 0) && (elemBrush != null) &&
                            elemBrush.isVisible() && (elemBrush.getWidth() > 1.0)) {
                        effectLayer.setFrontTexture(renderShapeWithOutline(renderContext, elem.getGeometryPath(),
                                elemStyle, elemBrush));
                    } else {
                        // Check for solid color fill style
                        effectLayer.setFrontTexture((elemStyle.getFillType() != 1)
                                ? renderShapeWithOutlineAndTransform(renderContext,
                                elem.getGeometryPath(), elemStyle, null, textureMatrix) : createSolidCanvas(elemStyle.getColor().toArgbColor()));

                        // With a contour, the sides keep the plain fill and the front is
                        // re-rendered with a contour outline of width 0.3 × rotation; a rotation
                        // of 10 gives width 3.
                        if (outerExists) {
                            effectLayer.setSideTexture(effectLayer.getFrontTexture());
                            LineStyle2 outlineBrush = new LineStyle2(((Color2) overColor.getValue()).toArgbColor(), 0.3f * threeDRotation);
                            effectLayer.setFrontTexture(renderShapeWithOutline(renderContext, elem.getGeometryPath(), elemStyle, outlineBrush));
                        }
                    }

                    elemFill = true;
                }
            }
            // Without a contour, the sides use the extrusion colour when it is set, and otherwise
            // share the front texture, which may still be null.
            if (!outerExists) {
                effectLayer.setSideTexture(Nullable.areNotEqual(extrusionColor, ((Nullable<Color2>) null))
                        ? createSolidCanvas(((Color2) extrusionColor.getValue()).toArgbColor())
                        : effectLayer.getFrontTexture());
            }

            // Build the top brush
            if ((elem.getStrokeSource() != 0) && (elemBrush != null) && elemBrush.isVisible() &&
                    (elemBrush.getFill() != null) && (elemBrush.getFill().getFillType() != 0) &&
                    (elemBrush.getFill().getFillType() != -1)) {
                // With an extrusion colour, the stroke only supplies the front when no fill did;
                // the sides keep the extrusion colour.
                if (Nullable.areNotEqual(extrusionColor, ((Nullable<Color2>) null))) {
                    if (effectLayer.getFrontTexture() == null) {
                        if (elemBrush.getFill().getFillType() != 1) {
                            // A non-solid stroke is widened into a filled outline (cap 0) on a
                            // deep clone, so the element's own geometry path is not changed, then
                            // rendered as a texture.
                            final Pen2 pen2Clone = elemBrush.createPen();
                            pen2Clone.setLineCap(0);
                            GraphicsPath2 path2 = ((GraphicsPath2) elem.getGeometryPath().deepClone());
                            MatrixBuilder.widenPath(path2, pen2Clone);
                            effectLayer.setFrontTexture(renderShapeWithOutlineAndTransform(renderContext, path2,
                                    elemBrush.getFill(), null, textureMatrix));
                        } else {
                            effectLayer.setFrontTexture(createSolidCanvas(elemBrush.getColor().toArgbColor()));
                        }
                    }
                } else {
                    // Without an extrusion colour, the stroke paints the sides, and the front
                    // falls back to the same texture when the fill left it empty.
                    if (elemBrush.getFill().getFillType() != 1) {
                        Pen2 pen2Clone = elemBrush.createPen();
                        pen2Clone.setLineCap(0);
                        GraphicsPath2 path2 = ((GraphicsPath2) elem.getGeometryPath().deepClone());
                        MatrixBuilder.widenPath(path2, pen2Clone);
                        effectLayer.setSideTexture(renderShapeWithOutlineAndTransform(renderContext, path2, elemBrush.getFill(), null, textureMatrix));
                    } else {
                        effectLayer.setSideTexture(createSolidCanvas(elemBrush.getColor().toArgbColor()));
                    }
                    if (effectLayer.getFrontTexture() == null)
                        effectLayer.setFrontTexture(effectLayer.getSideTexture());
                }
            }

            if ((effectLayer.getFrontTexture() == null) && (effectLayer.getSideTexture() == null))
                continue;

            // The mesh path is a deep clone of the element path, so scaling, mirroring and
            // widening below don't touch the element.
            GraphicsPath2 graphicsPath2 = (GraphicsPath2) elem.path.deepClone();
            // Apply the shape transformation
            if (elemFill && (elemBrush != null) && elemBrush.isVisible()) {
                // For filled elements with a visible stroke, the path is enlarged by the stroke
                // width so the mesh covers the outline.
                applyStrokeScale(graphicsPath2, elemBrush);
            }

            graphicsPath2.transform(textureMatrix);
            effectLayer.setPaths(new List<GraphicsPath2>());
            effectLayer.getPaths().addItem(graphicsPath2);
            // Bit 2 marks a filled element and bit 4 is always set; a stroked outline gains bit 2
            // later.
            effectLayer.setFlags((elemFill ? 2 : 0) | 4);
            effectLayer.setMode(0);

            // Turn the outline into a filled path
            if (!elemFill && (elemBrush != null) && ((elemBrush.getWidth() > 0) || (elemBrush.getStartArrowType() > 0) ||
                    (elemBrush.getEndArrowType() > 0))) {
                // An unfilled element with any outline width or arrows is turned into a filled
                // stroke outline: the layer is marked stroked, gains flag bit 2 and switches to
                // mode 1.
                Pen2 pen2Clone = elemBrush.createPen();
                // The line cap is forced to 0 only when a bevel width exists; otherwise the pen
                // keeps its own cap.
                if (bevelWidth != 0f) {
                    pen2Clone.setLineCap(0);
                }
                // The high-bit test runs on the path before widening, and its result decides below
                // whether the widened outline is split into figures.
                boolean supportsHighBit = hasHighBit(graphicsPath2);
                MatrixBuilder.widenPath(graphicsPath2, pen2Clone);
                RectangleF2 outlineBonds = graphicsPath2.getBounds().copy();
                // Example: a widened outline with 200×6 bounds gives min 6, so maxLineWidth
                // becomes max(1, 6) = 6.
                maxLineWidth = MathHelper.max(maxLineWidth,
                        MathHelper.min(outlineBonds.getWidth(), outlineBonds.getHeight()));
                effectLayer.setStroked(true);
                effectLayer.setFlags(effectLayer.getFlags() | 2);
                effectLayer.setMode(1);

                // Arrow offsets are computed from each arrow's length and type against the frame
                // size; each stroked element overwrites paramCentreVector, so the last one wins.
                Vector2 shapeProps = new Vector2(frame.getWidth(),
                        frame.getHeight());
                Vector2 lineOffset = computeOffset(elemBrush.getStartArrowLength(),
                        elemBrush.getStartArrowType(), shapeProps.copy());
                lineOffset = lineOffset.copy();
                Vector2 lineDoffset = computeOffset(elemBrush.getEndArrowLength(),
                        elemBrush.getEndArrowType(), shapeProps.copy());
                lineDoffset = lineDoffset.copy();
                lineDoffset = Vector2.subtract(lineDoffset, lineOffset);
                lineDoffset.copyTo(paramCentreVector);

                // Split the path into its separate figures
                if (!supportsHighBit) {
                    // Without high-bit types, the widened outline is split into its separate
                    // figures, and each figure becomes its own mesh path.
                    effectLayer.setPaths(splitByBitRuns(graphicsPath2));
                }
            }
            effectParams.addItem(effectLayer);
        }

        if (effectParams.size() == 0)
            return effectParams;

        // Scale the shape
        outScaleFactor[0] = new Vector3(frame.getRectangle().getWidth() / 2,
                frame.getRectangle().getHeight() / 2, bevelWidth);
        // The draw centre defaults to the frame centre, and the scale vector uses half the frame
        // size with the bevel width as depth.
        outResizeDrawFrame[0] = new Vector2(frame.getCenterX(), frame.getCenterY());

        // Attach an contour in the case of a unique path
        if (effectParams.size() == 1) {
            // With exactly one layer, the centre is shifted by the arrow offset, which is mirrored
            // first for each flip so it moves with the flipped geometry.
            if (frame.getFlipH() == 1)
                paramCentreVector.setX(-paramCentreVector.getX());
            if (frame.getFlipV() == 1)
                paramCentreVector.setY(-paramCentreVector.getY());
            Vector2.add(outResizeDrawFrame[0], paramCentreVector).copyTo(outResizeDrawFrame[0]);
        }

        // Meshes are built here, before any effect layer is appended, because buildEffectLayer
        // builds its own mesh.
        applyParagraphTransforms(effectParams, threeDSettings, bevelHeight, bevelWidth,
                outResizeDrawFrame[0].copy(), extrusionSupported);

        // Check if there is need in a shadow
        boolean renderShadow = true;
        // For SmartArt shapes the effect layer is added only for the root node, or when the layout
        // is not one that supportsLayout excludes.
        if (TypeHelper.is(shape, SmartArtShape.class)) {
            SmartArtShape smartShape = ((SmartArtShape) shape);
            renderShadow = smartShape.getSmartArtData().getLayoutContext().getRootContext().getNode() == smartShape.getSmartArtData().getNode()
                    || supportsLayout(smartShape.getSmartArtData().getLayoutContext().getRootContext().getSmartArt());
        }

        // Add the render result if set
        if (renderShadow) {
            EffectParameters effectParameters = buildEffectLayer(shape, frame, renderContext, slideContext,
                    shapeElements, maxLineWidth, threeDSettings, bevelHeight,
                    outResizeDrawFrame[0].copy(), paramCentreVector.copy());
            // buildEffectLayer returns null when the shape has no glow, outer shadow or
            // reflection, and then no layer is added.
            if (effectParameters != null)
                effectParams.addItem(effectParameters);
        }

        // The scale vector is updated over all layers, the effect layer included, using the camera
        // matrix.
        applyGradientTransforms(effectParams, cameraMatrix.copy(), outScaleFactor);

        return effectParams;
    }

    /**
     * Returns false for five specific layout identifiers and true for any other;
     * buildElementLayers uses this to suppress the effect layer for non-root SmartArt nodes.
     */
    private boolean supportsLayout(SmartArt art)
    {
        switch (art.getLayout())
        {
            case 13:
            case 40:
            case 91:
            case 116:
            case 132:
                return false;
            default:
                return true;
        }
    }

    /**
     * Scale the primary path.
     */
    private void applyStrokeScale(GraphicsPath2 graphicsPath, LineStyle2 lineStyle) {
        // Only a visible stroke with fill type 1 that is wider than 2 enlarges the path.
        boolean applyScale = (lineStyle != null) && lineStyle.isVisible() &&
                (lineStyle.getFill().getFillType() == 1);
        if (applyScale && (lineStyle.getWidth() > 2)) {
            RectangleF2 bounds = graphicsPath.getBounds().copy();
            float x = bounds.getX() + (bounds.getWidth() / 2);
            float y = bounds.getY() + (bounds.getHeight() / 2);
            Matrix2 scaleMatrix = new Matrix2();
            // Translate, scale, translate back scales about the bounds centre. Example: width 100
            // with stroke 4 gives factor 1.04, which adds 2 units on each side.
            scaleMatrix.translate(x, y);
            scaleMatrix.scale((bounds.getWidth() + ((float) lineStyle.getWidth())) / bounds.getWidth(),
                    (bounds.getHeight() + ((float) lineStyle.getWidth())) / bounds.getHeight());
            scaleMatrix.translate(-x, -y);
            graphicsPath.transform(scaleMatrix);
        }
    }

    /**
     * Builds the mesh of every layer from its paths.
     */
    private void applyParagraphTransforms(List<EffectParameters> effectParams,
                                          ShapeThreeDSettings threeDSettings, float paramAffectedAreaWidth,
                                          float paramAffectedAreaHeight,
                                          Vector2 viewport, boolean extrusionSupported) {
        // One bevel profile is built from the settings and shared by every layer's mesh.
        BevelDefinition bevelProfile = BevelPresets.createBevel(threeDSettings);
        Iterator iterator = effectParams.iterator();
        try {
            while (iterator.hasNext()) {
                EffectParameters item = (EffectParameters) iterator.next();
                // The first path creates the layer's mesh, so each layer must hold at least one
                // path; the flags, mode and shape kind are passed through unchanged.
                item.setMesh(new MeshCollection((GraphicsPath2) item.getPaths().get_Item(0),
                        paramAffectedAreaWidth, paramAffectedAreaHeight, item.getFlags(), item.getMode(),
                        bevelProfile, extrusionSupported, item.getShapeKind(), new Nullable<Vector2>(viewport.copy())));
                // Remaining paths, such as split outline figures, are added to the same mesh with
                // the same parameters and viewport.
                for (int i = 1; i < item.getPaths().size(); i++)
                    item.getMesh().addPath((GraphicsPath2) item.getPaths().get_Item(i),
                            paramAffectedAreaWidth, paramAffectedAreaHeight, item.getFlags(), item.getMode(),
                            bevelProfile, extrusionSupported, item.getShapeKind(),
                            new Nullable<Vector2>(viewport.copy()));

                // Map the texture over all paths of the layer
                if (item.getPaths().size() > 1) {
                    // When a layer holds several paths, the texture is mapped once over the whole
                    // unit square so the paths share one texture space.
                    item.getMesh().mapTextureCoordinates(new Vector2(0, 0),
                            new Vector2(1, 1));
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, even if mesh
            // construction throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds an extra textured mesh layer for glow, outer shadow or reflection effects, or returns
     * null when none of these is present.
     */
    private EffectParameters buildEffectLayer(GeometryShape shape, ShapeFrame frame,
                                              RenderContext3 renderContext, SlideRenderContext slideContext,
                                              ShapeElement[] shapeElements,
                                              float maxLineWidth, ShapeThreeDSettings threeDSettings,
                                              float bevelHeight, Vector2 shapeContour, Vector2 shapeDoffset) {
        IEffectFormatEffectiveData effectSet = shape.getEffectFormatImpl().getEffective();
        boolean processShadow = (effectSet != null) && ((effectSet.getGlowEffect() != null) ||
                (effectSet.getOuterShadowEffect() != null) || (effectSet.getReflectionEffect() != null));
        if (!processShadow)
            return null;

        RectangleF2 effectBounds = new RectangleF2();
        ShapeFrame shapeFrame = frame;
        // Apply the group transformation if needed
        if (getInGroup())
            shapeFrame = shape.getFrameHelper().getFrame(true);

        // Create and render texture
        RectangleF2[] ref3 = new RectangleF2[]{effectBounds};
        // renderEffectTexture renders the effect into a bitmap and writes the covered area into
        // the out slot, which sizes the mesh below.
        RasterBitmap effectBrush = renderEffectTexture(renderContext, slideContext, shape, shapeElements,
                shapeFrame, maxLineWidth, (byte) 2, ref3);
        ref3[0].copyTo(effectBounds);

        // Use the texture on both sides
        final EffectParameters material3 = new EffectParameters();
        // The same texture is used on the front and the sides, so the effect looks the same from
        // any angle.
        material3.setFrontTexture(effectBrush);
        material3.setSideTexture(effectBrush);

        // Check if there is need to mirror the texture
        TransformMatrix mx = new TransformMatrix((shapeFrame.getFlipH() == 1) ? -1 : 1,
                0, 0, (shapeFrame.getFlipV() == 1) ? -1 : 1,
                (shapeFrame.getFlipH() == 1) ? -shapeDoffset.getX() * 2 : 0,
                (shapeFrame.getFlipV() == 1) ? shapeDoffset.getY() * 2 : 0);

        // Compute the inset value
        float inset = bevelHeight - (threeDSettings.getBevelWidth() + 0.5f);
        // The inset is the bevel height minus the bevel width minus 0.5. A bevel shorter than 2
        // subtracts twice its height (1.5 subtracts 3); a taller one subtracts its height once (4
        // subtracts 4).
        if (threeDSettings.getBevel() != null) {
            float height = (float) threeDSettings.getBevel().getHeight();
            inset -= (height < 2f) ? (2 * height) : height;
        }
        // Depth is a third of the smaller side of the effect area; 90×60 gives 20.
        float depth = MathHelper.min(effectBounds.getWidth(), effectBounds.getHeight()) / 3;

        material3.setMesh(createEffectMesh(shapeContour.copy(), inset,
                effectBounds.copy(), false, depth, mx));
        // The effect layer always uses shape kind 1, whatever the element layers use.
        material3.setShapeKind(1);
        return material3;
    }

    /**
     * Grows the scale factor to the bounds of every layer's mesh.
     */
    private void applyGradientTransforms(List<EffectParameters> effectParams, Matrix4x4 mx,
                                         Vector3[] outScaleFactor) {
        // Each layer's mesh bounds are computed under the camera matrix, and every axis of the
        // scale vector is folded with the absolute min and max through GeometryUtils.minOf. Each
        // layer must already have a mesh.
        Iterator iterator = effectParams.iterator();
        try {
            while (iterator.hasNext()) {
                EffectParameters item = (EffectParameters) iterator.next();
                Vector3 min = new Vector3();
                Vector3 max = new Vector3();

                Vector3[] ref = new Vector3[]{min};
                Vector3[] ref2 = new Vector3[]{max};
                item.getMesh().computeBounds(mx.copy(), ref, ref2);
                ref[0].copyTo(min);
                ref2[0].copyTo(max);
                outScaleFactor[0].setX(GeometryUtils.minOf(outScaleFactor[0].getX(),
                        new float[]{MathHelper.abs(min.getX()), MathHelper.abs(max.getX())}));
                outScaleFactor[0].setY(GeometryUtils.minOf(outScaleFactor[0].getY(),
                        new float[]{MathHelper.abs(min.getY()), MathHelper.abs(max.getY())}));
                outScaleFactor[0].setZ(GeometryUtils.minOf(outScaleFactor[0].getZ(),
                        new float[]{MathHelper.abs(min.getZ()), MathHelper.abs(max.getZ())}));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected Bitmap createBitmap(RenderContext3 renderContext, Vector2 pos, int width) {
        // In deferred mode the bitmap is allocated once, sized by computeSize, cleared to 0 and
        // given the renderer's fill. Later calls return the same bitmap regardless of position or
        // width until flushPending clears it.
        if (isDeferred()) {
            if (cachedBrush == null) {
                Size2 size = computeSize(pos.copy(), renderContext).copy();
                cachedBrush = new Bitmap(size.getWidth(), size.getHeight(),
                        (width == 2) || (width == 3) || (width == 4) || (width == 5));
                cachedBrush.fill(0L);
                cachedBrush.setFill(createFill());
            }
            return cachedBrush;
        } else
            return super.createBitmap(renderContext, pos.copy(), width);
    }

    @Override
    protected void drawBitmap(RenderContext3 rctx, Bitmap brush, TransformMatrix mx, Vector2 origin, IntVector size) {
        // In deferred mode the draw is captured rather than run: the delegate keeps the context,
        // matrix, origin and size, and replaces any earlier capture. The brush argument is not
        // used here; flushPending passes the cached bitmap instead.
        if (isDeferred()) {
            pendingInvoke = new AsyncDelegate() {
                public void render(Bitmap b) {
                    // At flush time the bitmap is turned into a canvas and drawn with the matrix,
                    // origin and size captured when drawBitmap was called.
                    Canvas canvas = ShapeFillRenderer2.this.renderToCanvas(b);
                    ShapeFillRenderer2.this.drawCanvas(rctx, canvas, mx, origin.copy(), size.copy());
                }

                @Override
                public void invoke(Object o) {
                    render((Bitmap) o);
                }
            };
        } else
            super.drawBitmap(rctx, brush, mx, origin.copy(), size.copy());
    }

    /**
     * Determines if the path contains the high bit flag.
     *
     * @param graphicsPath the path to check
     * @return True if the path sets the high bit flag
     */
    protected static boolean hasHighBit(GraphicsPath2 graphicsPath) {
        byte[] types = graphicsPath.getPathTypes();
        for (byte type : types) {
            // The byte is taken as unsigned before the mask, so any type with the 0x80 bit set is
            // a match.
            if (((type & 0xff) & 0x80) == 0x80)
                return true;
        }
        return false;
    }

    /**
     * Splits path into separate runs
     */
    protected static List<GraphicsPath2> splitByBitRuns(GraphicsPath2 graphicsPath2) {
        // Two passes: the first counts the figures, and the second rebuilds each figure as its own
        // path with the original fill mode.
        byte[] types = graphicsPath2.getPathTypes();

        // Count all starting points
        int paramBitRuns = 0;
        int sourceRunLength = 0;
        for (byte point : types) {
            // A point type whose low three bits are 0 starts a new figure. Example: types [0, 1,
            // 1, 0, 1] form two runs.
            if (((point & 0xff) & 0x07) == 0) {
                if (sourceRunLength > 0) {
                    paramBitRuns++;
                    sourceRunLength = 0;
                }
            }
            sourceRunLength++;
        }
        if (sourceRunLength > 0)
            paramBitRuns++;

        // Allocate the list
        List<GraphicsPath2> result = new List<GraphicsPath2>(paramBitRuns);
        // With fewer than two runs, the input path itself is returned in a one-item list, not a
        // copy.
        if (paramBitRuns < 2) {
            result.addItem(graphicsPath2);
            return result;
        }

        // Split the path
        PointF2[] points = graphicsPath2.getPathPoints();
        List<PointF2> paramArcCenteredTangent
                = new List<PointF2>();
        List<Byte> existing = new List<Byte>();
        for (int idx = 0; idx < graphicsPath2.getPointCount(); idx++) {
            // When a new figure starts, the points and types gathered so far become one path, and
            // the buffers are cleared for the next figure.
            if (((types[idx] & 0xff) & 0x07) == 0) {
                if (paramArcCenteredTangent.size() > 0) {
                    result.addItem(new GraphicsPath2(paramArcCenteredTangent.toArray(new PointF2[] {}),
                            MiscUtils.toByteArray(existing), graphicsPath2.getFillMode()));

                    paramArcCenteredTangent.clear();
                    existing.clear();
                }
            }
            // Points are copied, so the new paths don't share point objects with the source path.
            paramArcCenteredTangent.addItem(points[idx].copy());
            existing.addItem(types[idx]);
        }

        // The last figure has no following start point, so it is added after the loop.
        if (paramArcCenteredTangent.size() > 0) {
            result.addItem(new GraphicsPath2(paramArcCenteredTangent.toArray(new PointF2[] {}),
                    MiscUtils.toByteArray(existing), graphicsPath2.getFillMode()));
        }
        return result;
    }

    /**
     * True when the shape's camera resolves to preset angles and any of the first four angles (or
     * fewer, if the array is shorter) is non-zero. This uses getCameraSettings and
     * getPresetAngles, not the filtered lookup used for drawing.
     */
    public static boolean hasNonZeroFill(Shape shape) {
        Camera3D camera = ThreeDCameraPresets.getCameraSettings(shape.getGeometryShape());
        if (camera == null)
            return false;

        float[] rotationAngles = ThreeDCameraPresets.getPresetAngles(camera.getPresetId(), camera.getRotation(),
                camera.getFieldOfView());
        if (rotationAngles == null)
            return false;

        for (int i = 0; i < MathHelper.min(4, rotationAngles
                .length); i++) {
            if (rotationAngles[i] != 0)
                return true;
        }
        return false;
    }

    public final void flushPending() {
        // Runs only in deferred mode, and only after both a bitmap and a captured draw exist.
        // Clearing both afterwards means a second call does nothing until a new pass has created
        // them again.
        if (isDeferred() && (pendingInvoke != null) && (cachedBrush != null)) {
            pendingInvoke.invoke(cachedBrush);
            cachedBrush = null;
            pendingInvoke = null;
        }
    }

    public final boolean isDeferred() {
        return deferred;
    }

    /**
     * If deferred is turned off while a draw is pending, flushPending stops running it, because it
     * checks isDeferred first.
     */
    protected final void setDeferred(boolean value) {
        deferred = value;
    }
}
