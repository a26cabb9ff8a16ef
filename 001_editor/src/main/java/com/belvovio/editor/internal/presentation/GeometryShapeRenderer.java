/*
 * Renders a geometry shape onto a RenderContext3. renderTo skips hidden shapes and hands the
 * shape's frame to renderBackground. renderBackground builds a flip-and-rotation matrix, picks a
 * geometry (borrowing one from a related shape if needed) and turns it into ShapeElement paths.
 * Those elements go either to ShapeRenderDispatcher or to renderEffects, which draws outer
 * effects, picture fill, inner effects and strokes in turn. Fills come from getOrCreateFill, which
 * caches one ShapeFill per key in a caller-owned array, and strokes from createLineRenderer. Both
 * rebind effective data to an overriding context slide while building and restore it afterwards.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.presentation.internal.graphics.GraphicsMatrix;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Keeps no instance fields of its own; per-render data such as fill caches, frames and paths
 * travels through method parameters.
 */
class GeometryShapeRenderer extends ShapeRenderer2 {
    /**
     * Shared by every instance, so the picture-fill drawing loop in renderPictureFill runs for one
     * shape at a time across all renderers. That includes the temporary add and remove of an SVG
     * image in the presentation's image collection.
     */
    private static final Object localLock = new Object();

    public GeometryShapeRenderer(GeometryShape shape) {
        super(shape);
    }

    /**
     * Casts the inherited shape to GeometryShape, the type the constructor receives.
     */
    public final GeometryShape getShape2() {
        return (GeometryShape) super.getShape();
    }

    /**
     * True only when effect data exists and does not report isNoEffects; a null format counts as
     * having no effects.
     */
    static boolean hasVisibleEffects(IEffectFormatEffectiveData format) {
        return format != null && !format.isNoEffects();
    }

    /**
     * True for a null format, or when there is no fill overlay, the blur is absent or of radius
     * zero, and the soft edge is absent or of radius not above zero. It decides whether the
     * picture fill is drawn directly and whether ShapeRenderDispatcher may draw the shape.
     */
    static boolean hasNoOverlayOrSoftEdge(IEffectFormatEffectiveData format) {
        return format == null || format.getFillOverlayEffect() == null
                && (format.getBlurEffect() == null || format.getBlurEffect().getRadius() == 0.0d)
                && (format.getSoftEdgeEffect() == null || !(format.getSoftEdgeEffect().getRadius() > 0.0d));
    }

    /**
     * Like hasNoOverlayOrSoftEdge but ignores fill overlays and needs a soft edge radius of
     * exactly zero. It gates the stroke pass in renderEffects, so a blurred or soft-edged shape
     * gets no plain stroke there.
     */
    static boolean hasNoBlurOrSoftEdge(IEffectFormatEffectiveData format) {
        return format == null || (format.getBlurEffect() == null || format.getBlurEffect().getRadius() == 0.0d)
                && (format.getSoftEdgeEffect() == null || format.getSoftEdgeEffect().getRadius() == 0.0d);
    }

    /**
     * Returns the fill for one key, building it once and storing it at the key's unsigned value,
     * so fills must be longer than every key used (callers pass six slots). Key 0 means no fill
     * and yields null. FillFormat, PictureFillFormat and Background sources are handled; any other
     * source leaves the result null.
     */
    ShapeFill getOrCreateFill(RenderContext3 context, ShapeFrame shapeFrame, GraphicsPath2 path,
            ShapeFill[] fills, byte fillKey, IFillParamSource ftlFillSource, SlideRenderContext ctx) {
        ShapeFill result;
        // A cached entry wins even when a later call passes a different frame or path, so all
        // elements with the same key share one fill.
        if ((result = fills[((int) fillKey) & 255]) != null) {
            return result;
        }
        if (fillKey == 0) {
            return null;
        }
        // The effective data in this branch is built from the shape's own fill format;
        // ftlFillSource only selects the branch.
        if (TypeHelper.isInstance2(ftlFillSource, FillFormat.class)) {
            FillFormatEffectiveDataImpl ftlFillEffectiveData = null;
            // A gradient fill without stops is replaced by a default two-stop gradient.
            if (getShape().getFillFormat().getFillType() == 2 && getShape().getFillFormat().getGradientFormat() != null
                    && getShape().getFillFormat().getGradientFormat().getGradientStops().size() == 0) {
                // The substitute is a fresh FillFormat, so the shape's own format is left
                // unchanged; only its linear angle is carried over.
                FillFormat fillFmt = new FillFormat(getShape());
                fillFmt.setFillType((byte) 2);
                fillFmt.getGradientFormat().setGradientShape((byte) 0);
                ((GradientStopCollection) fillFmt.getGradientFormat().getGradientStops()).addStop(0.0f, Color2.firstStopColor().toArgb());
                ((GradientStopCollection) fillFmt.getGradientFormat().getGradientStops()).addStop(1.0f, Color2.lastStopColor().toArgb());
                fillFmt.getGradientFormat().setLinearGradientAngle(
                        getShape().getFillFormat().getGradientFormat().getLinearGradientAngle());
                ftlFillEffectiveData = fillFmt.buildEffectiveData();
            } else {
                ftlFillEffectiveData = getShape().fillFormat.buildEffectiveData();
            }
            // The context slide is used only when it differs from the renderer's slide and is a
            // Slide whose theme manager enables override themes. In that case the effective data
            // is attached to it while the fill is built.
            final boolean z = ctx != null && ctx.getSlide() != getSlide3();
            Slide ctxSlide = z
                    ? TypeHelper.asType(ctx.getSlide(), Slide.class) : null;
            final boolean rendererOverrideTheme =
                    ctxSlide != null && ctxSlide.getThemeManager().isOverrideThemeEnabled();
            if (rendererOverrideTheme) {
                ftlFillEffectiveData.attachSlide(ctxSlide, StyleKey.EMPTY);
            }
            // SmartArt fills on grouped shapes use the outermost group's frame and no path, so the
            // fill is sized from the group frame rather than this shape's path.
            IShapeFrame shapeHasTheme =
                    (ftlFillEffectiveData.isFromSmartArt() && getShape().isGrouped())
                    ? getShape().getOutermostGroup().getFrame()
                            : shapeFrame;

            GraphicsPath2 shapeHasTheme2 =  
                    (ftlFillEffectiveData.isFromSmartArt() && getShape().isGrouped()) ? null : path;

            result = ShapeFill
                    .fromEffectData(
                    new ShapeContext3(shapeHasTheme.cloneT(), context, shapeHasTheme2, getSlide3(), getShape2().getShapeType(), ctx),
                            ftlFillEffectiveData, fillKey, (EffectFormat) getShape().getEffectFormat());

            // Reattaches the data to the renderer's own slide, so the attachment to the context
            // slide does not outlast this call.
            if (rendererOverrideTheme) {
                ftlFillEffectiveData.attachSlide(getSlide3(), StyleKey.EMPTY);
            }

            // The group mapping runs only when both this shape's and the parent group's effective
            // fills are of type 2 and the built fill is a GradientFill2.
            if (ftlFillEffectiveData.getFillType() == 2 && getShape().isGrouped()) {
                if (TypeHelper.isInstance2(getShape().getParentGroup().getFillFormat(), FillFormat.class)) {
                    IFillFormatEffectiveData groupFillEffect =
                            ((FillFormat) getShape().getParentGroup().getFillFormat()).getEffective();
                    // Map the gradient of a grouped shape into the parent group's coordinate space.
                    if (TypeHelper.isInstance2(result, GradientFill2.class)
                            && groupFillEffect.getFillType() == 2) {
                        // Despite its name, groupFrame is this shape's frame. Each flip mirrors
                        // about the frame centre: with flipH and centerX 50, x maps to -x + 100,
                        // so 30 becomes 70.
                        IShapeFrame groupFrame = getShape().getFrame();
                        Matrix2 groupMatrix = new Matrix2(groupFrame.getFlipH() == 1 ? -1.0f : 1.0f, 0.0f, 0.0f,
                                groupFrame.getFlipV() == 1 ? -1.0f : 1.0f, groupFrame.getFlipH() == 1
                                        ? groupFrame.getCenterX() * 2.0f : 0.0f,
                                groupFrame.getFlipV() == 1 ? groupFrame.getCenterY() * 2.0f : 0.0f);
                        // Rotation is about the frame centre, with its sign reversed when exactly
                        // one axis is flipped, since a single mirror reverses turning direction. A
                        // NaN rotation is skipped.
                        if (!SingleUtils.isNaN(groupFrame.getRotation())) {
                            groupMatrix.rotateAt(groupFrame.getFlipH() == 1 ^ groupFrame.getFlipV() == 1
                                    ? -groupFrame.getRotation() : groupFrame.getRotation(),
                                    new PointF2(groupFrame.getCenterX(), groupFrame.getCenterY()), 0);
                        }

                        GraphicsMatrix renderMatrix = MatrixHelper.toGraphicsMatrix(groupMatrix);
                        // A non-invertible shape matrix leaves the gradient untransformed.
                        if (renderMatrix.isInvertible()) {
                            IShapeFrame parentFrame = getShape().getParentGroup().getFrame();
                            Matrix2 parentMatrix = new Matrix2(parentFrame.getFlipH() == 1 ? -1.0f : 1.0f, 0.0f, 0.0f,
                                    parentFrame.getFlipV() == 1 ? -1.0f : 1.0f, parentFrame.getFlipH() == 1
                                            ? parentFrame.getCenterX() * 2.0f : 0.0f,
                                    parentFrame.getFlipV() == 1 ? parentFrame.getCenterY() * 2.0f : 0.0f);
                            if (!SingleUtils.isNaN(parentFrame.getRotation())) {
                                parentMatrix.rotateAt(
                                        parentFrame.getFlipH() == 1 ^ parentFrame.getFlipV() == 1
                                                ? -parentFrame.getRotation() : parentFrame.getRotation(),
                                        new PointF2(parentFrame.getCenterX(), parentFrame.getCenterY()), 0);
                            }

                            GraphicsMatrix parentRenderMatrix = MatrixHelper.toGraphicsMatrix(parentMatrix);
                            // Combines the inverse of the shape matrix with the parent group's
                            // matrix (order argument 0), and the gradient then applies the result.
                            renderMatrix.invert();
                            renderMatrix.multiply(parentRenderMatrix, 0);
                            TypeHelper.asType(result, GradientFill2.class).applyTransform(renderMatrix);
                        }
                    }
                }
            }
        } else if (TypeHelper.isInstance2(ftlFillSource, PictureFillFormat.class)) {
            // Picture fills skip effective data and take the PictureFillFormat itself; the last
            // constructor argument is the negation of its tile mode.
            ShapeContext3 fillContext = new ShapeContext3(shapeFrame.cloneT(), context, path,
                    getSlide3(), getShape2().getShapeType(), ctx);

            result = new PictureFillBrush(fillContext, (EffectFormat) getShape().getEffectFormat(),
                    (PictureFillFormat) ((ftlFillSource instanceof PictureFillFormat) ? ftlFillSource : null),
                            !((PictureFillFormat) ((ftlFillSource instanceof PictureFillFormat) ? ftlFillSource : null)).isTileMode());
        } else if (TypeHelper.isInstance2(ftlFillSource, Background.class)) {
            // Background fills use the background's effective fill format and a context built from
            // the render transform with no shape type. The SmartArt frame and path choice matches
            // the FillFormat branch, but there is no theme override.
            FillFormatEffectiveDataImpl efData =
                    (FillFormatEffectiveDataImpl) ((Background) ftlFillSource).getEffective().getFillFormat();

            IShapeFrame shapeHasTheme = (efData.isFromSmartArt() && getShape().isGrouped())
                    ? getShape().getOutermostGroup().getFrame() : shapeFrame;

            GraphicsPath2 shapeHasTheme2 = (efData.isFromSmartArt()
                    && getShape().isGrouped()) ? null : path;

            result = ShapeFill
                    .fromEffectData(new ShapeContext3(shapeHasTheme.cloneT(), context.getTransform(),
                                    shapeHasTheme2, getSlide3(), ctx), efData, fillKey,
                                    (EffectFormat) getShape().getEffectFormat());
        }

        // The slot is written even when result is null, which leaves it empty so the next call
        // rebuilds.
        fills[((int) fillKey) & 255] = result;
        return result;
    }

    /**
     * Builds a stroke style from the shape's effective line data. A differing context slide that
     * is a Slide becomes the style's slide. The data is rebound to that slide, and back
     * afterwards, only when it enables override themes. Each call returns a new LineStyle2.
     */
    final LineStyle2 createLineRenderer(ShapeFrame shapeFrame,
            Matrix2 transform, GraphicsPath2 path,
            SlideRenderContext ctx) {
        EffectiveLineFormat effectData = getShape().getLineFormatImpl().buildEffectiveLineData();
        final boolean z = ctx != null && ctx.getSlide() != getSlide3();
        Slide ctxSlide = z
                ? (Slide) ((ctx.getSlide() instanceof Slide) ? ctx.getSlide() : null) : null;
        final boolean rendererOverrideTheme =
                ctxSlide != null && ctxSlide.getThemeManager().isOverrideThemeEnabled();
        if (rendererOverrideTheme) {
            effectData.bindSlide(ctxSlide, StyleKey.EMPTY);
        }

        LineStyle2 lineStyle = new LineStyle2(new ShapeContext3(shapeFrame.cloneT(), transform, path,
                        (ctxSlide != null) ? ctxSlide : getSlide3(), ctx), effectData, 0);
        if (rendererOverrideTheme) {
            effectData.bindSlide(getSlide3(), StyleKey.EMPTY);
        }

        return lineStyle;
    }

    @Override
    void renderTo(RenderContext3 context, SlideRenderContext ctx, InterruptionToken token) {
        // Hidden shapes draw nothing, not even a hyperlink region.
        if (getShape().getHidden()) {
            return;
        }

        renderBackground(context, ctx, getFrame3());
    }

    // phase bits: 2 = outer effects, 1 = fill and stroke, 4 = inner effects
    void renderEffects(RenderContext3 context, SlideRenderContext ctx, ShapeElement[] elements,
            ShapeFrame shapeFrame, IEffectFormatEffectiveData ftlEffectiveData, byte phase) {
        // Outer effects are drawn before the shape body, so the later passes paint over them.
        if ((phase & 2) != 0) {
            if (hasVisibleEffects(ftlEffectiveData)) {
                renderElementEffects(context, ctx, elements, shapeFrame, getShape().getFillFormat(),
                        ftlEffectiveData, true);
            }
        }

        if ((phase & 1) != 0) {
            // The picture fill is drawn here only when no overlay, blur or soft edge is present;
            // otherwise this pass skips it, though the effect renderers are still handed the fill.
            if (hasNoOverlayOrSoftEdge(ftlEffectiveData)) {
                // Picture settings come from the fill format when it is itself an
                // IPictureFillFormat, else from a FillFormat's picture sub-format. They may stay
                // null, which only makes isIdentity false in renderPictureFill.
                IPictureFillFormat pictureFillFormat =
                        TypeHelper.asType(getShape().getFillFormat(), IPictureFillFormat.class);
                if (pictureFillFormat == null) {
                    FillFormat ftlFillFormat = TypeHelper.asType(getShape().getFillFormat(), FillFormat.class);
                    if (ftlFillFormat != null) {
                        pictureFillFormat = ftlFillFormat.getPictureFillFormat();
                    }
                }
                renderPictureFill(context, ctx, elements, shapeFrame, getShape().getFillFormat(),
                        pictureFillFormat);
            }
        }

        // Inner effects follow the fill so they paint over it, and strokes come after them, last
        // of all.
        if ((phase & 4) != 0) {
            if (hasVisibleEffects(ftlEffectiveData)) {
                renderElementEffects(context, ctx, elements, shapeFrame, getShape().getFillFormat(),
                        ftlEffectiveData, false);
            }
        }

        if ((phase & 1) != 0) {
            if (hasNoBlurOrSoftEdge(ftlEffectiveData)) {
                renderFillElements(context, ctx, elements, shapeFrame);
            }
        }
    }

    /**
     * Decides whether an outer shadow may be drawn. Consider a grouped shape whose parent group
     * has an outer shadow. It needs its own outer shadow, or a camera type other than -1 on the
     * group's or its own 3D format. Every other case returns true.
     */
    private boolean measureShape() {
        if (getShape().isGrouped()
                && getShape().getParentGroup().getEffectFormat().getOuterShadowEffect() != null) {
            return getShape().getEffectFormat().getOuterShadowEffect() != null
                    || getShape().getParentGroup().getThreeDFormat().getCamera().getCameraType() != -1
                    || getShape().getThreeDFormat().getCamera().getCameraType() != -1;
        }

        return true;
    }

    /**
     * The same rule for glow: under a glowing parent group the shape needs its own glow or a
     * camera type other than -1 on its own 3D format. The group's camera is not checked.
     */
    private boolean hasVisibleGlow() {
        if (getShape().isGrouped() && getShape().getParentGroup().getEffectFormat().getGlowEffect() != null) {
            return getShape().getEffectFormat().getGlowEffect() != null
                    || getShape().getThreeDFormat().getCamera().getCameraType() != -1;
        }

        return true;
    }

    /**
     * Draws effects element by element. Outer true selects reflection, outer shadow, glow, blur,
     * soft edge and fill overlay, in that order. False selects only the inner shadow. Each
     * renderer gets the element path with its fill and stroke, either of which may be null.
     */
    final void renderElementEffects(RenderContext3 context, SlideRenderContext ctx,
            ShapeElement[] elements, ShapeFrame shapeFrame, IFillParamSource ftlFillSource, IEffectFormatEffectiveData ftlEffectiveData,
            boolean outer) {
        if (ftlEffectiveData == null) {
            return;
        }

        if (elements.length == 0) {
            return;
        }

        // A GraphicsRenderer context gets no effects at all.
        if (TypeHelper.isInstance2(context, GraphicsRenderer.class)) {
            return;
        }

        // Fill cache for this call only, one slot per fill key, so keys must stay below six.
        ShapeFill[] shapeFills = new ShapeFill[6];
        for (int i = 0; i < elements.length; i++) {
            // Elements with neither a fill nor a stroke source are skipped, and an empty path gets
            // neither a fill nor a stroke.
            if (elements[i].getStrokeSource() != 0 || elements[i].fillSource != 0) {
                ShapeFill fill = null;
                if (elements[i].fillSource != 0 && elements[i].path.getPointCount() != 0) {
                    fill = getOrCreateFill(context, shapeFrame, elements[i].path, shapeFills,
                            elements[i].fillSource, ftlFillSource, ctx);
                }

                LineStyle2 stroke = null;
                if (elements[i].getStrokeSource() != 0 && elements[i].path.getPointCount() != 0) {
                    // A fresh line renderer per element; the effect renderers receive its deep
                    // copy.
                    stroke = createLineRenderer(shapeFrame, context.getTransform(),
                                    elements[i].path, ctx).deepCopy();
                }

                GraphicsPath2 path = elements[i].path;
                if (ftlEffectiveData.getReflectionEffect() != null && outer) {
                    new ReflectionEffectRenderer(ftlEffectiveData.getReflectionEffect()).renderReflection(context,
                                    path, fill, stroke, shapeFrame);
                }

                if (ftlEffectiveData.getInnerShadowEffect() != null && !outer) {
                    new InnerShadowRenderer(ftlEffectiveData.getInnerShadowEffect()).renderInnerShadow(context,
                                    path, fill, stroke, shapeFrame);
                }

                // measureShape and hasVisibleGlow suppress a grouped shape's shadow or glow when
                // its parent group carries that effect, apart from the exceptions they list.
                if (ftlEffectiveData.getOuterShadowEffect() != null && outer && measureShape()) {
                    new OuterShadowRenderer(ftlEffectiveData.getOuterShadowEffect()).drawPathShadow(context,
                                    path, fill, stroke);
                }

                if (ftlEffectiveData.getGlowEffect() != null && outer && hasVisibleGlow()) {
                    new GlowRenderer(ftlEffectiveData.getGlowEffect()).drawGlow(context, path,
                            fill, stroke);
                }

                // Blur and soft edge are drawn only with a nonzero radius.
                if (ftlEffectiveData.getBlurEffect() != null && ftlEffectiveData.getBlurEffect().getRadius() != 0 && outer) {
                    new BlurEffectRenderer(ftlEffectiveData.getBlurEffect()).renderBlur(context, path,
                            fill, stroke, shapeFrame);
                }

                if (ftlEffectiveData.getSoftEdgeEffect() != null && ftlEffectiveData.getSoftEdgeEffect().getRadius() != 0
                        && outer) {
                    new SoftEdgeRenderer(ftlEffectiveData.getSoftEdgeEffect()).applySoftEdge(context, path,
                            fill, stroke);
                }

                if (ftlEffectiveData.getFillOverlayEffect() != null && outer) {
                    new FillOverlayRenderer(ftlEffectiveData.getFillOverlayEffect()).drawOverlay(context,
                            path, fill, stroke, shapeFrame);
                }

                // After the element's effects, a picture brush is disposed when its image is not
                // registered in the slide context; registered images are left alone.
                if (TypeHelper.isInstance2(fill, PictureFillBrush.class)) {
                    PictureFillBrush picFill =
                            (PictureFillBrush) ((fill instanceof PictureFillBrush) ? fill : null);
                    ImageBase imgBase = picFill.getImageData();
                    if (imgBase != null && ctx.findPictureKey(imgBase) == null) {
                        picFill.dispose();
                    }
                }
            }
        }
    }

    /**
     * Fills elements using fills from getOrCreateFill inside a frame fitted to the element paths.
     * The direct case is a SlideShapeRenderer that does not keep metafiles, with an identity image
     * transform. There, a metafile brush or SVG image is drawn as one scaled image and the method
     * returns at once, leaving later elements undrawn.
     */
    final void renderPictureFill(RenderContext3 context, SlideRenderContext ctx,
            ShapeElement[] elements, ShapeFrame shapeFrame, IFillParamSource ftlFillSource,
            IPictureFillFormat pictureFill) {
        ShapeFill[] shapeFills = new ShapeFill[6];
        // reRenderBounds starts as the frame bounds; bounds starts empty and collects the union of
        // the qualifying paths.
        RectangleF2 reRenderBounds = shapeFrame.getBounds().copyRect();
        RectangleF2 bounds = RectangleF2.EMPTY.copyRect();
        for (int i = 0; i < elements.length; i++) {
            // Only elements with index 0 and a fill source count. Each path is cloned and
            // flattened, so curves are measured by their line approximation, and the clone is
            // disposed.
            if (elements[i].getElementIndex() == 0 && elements[i].getFillSource() != 0) {
                GraphicsPath2 path = (GraphicsPath2) elements[i].getPath()
                        .deepClone();
                path.flatten();
                // The first path replaces the empty start, and later ones are united with it.
                if (bounds.isEmpty()) {
                    path.getBounds().copyTo(bounds);
                } else {
                    RectangleF2.union(bounds.copyRect(),
                            path.getBounds().copyRect()).copyTo(bounds);
                }
                path.dispose();

            }
        }
        // If the frame contains the paths it shrinks to them; otherwise it grows to cover both.
        // Frame 0,0,100,100 with paths 10,10,50,50 gives 10,10,50,50, while paths -10,0,50,50 give
        // -10,0,110,100.
        if (reRenderBounds.containsRect(bounds.copyRect())) {
            bounds.copyTo(reRenderBounds);
        } else {
            RectangleF2.union(reRenderBounds.copyRect(),
                    bounds.copyRect()).copyTo(reRenderBounds);
        }

        // A zero width or height leaves nothing to fill.
        if (reRenderBounds.getWidth() == 0 || reRenderBounds.getHeight() == 0) {
            return;
        }

        SlideShapeRenderer slideRenderer =
                TypeHelper.asType(context, SlideShapeRenderer.class);
        // Takes position and size from the merged bounds and keeps the frame's flips and rotation.
        ShapeFrame shapeHasTheme = new ShapeFrame(reRenderBounds.getX(), reRenderBounds.getY(),
                reRenderBounds.getWidth(), reRenderBounds.getHeight(), shapeFrame.getFlipH(),
                shapeFrame.getFlipV(), shapeFrame.getRotation());
        AutoShape ashp = TypeHelper.asType(getShape(), AutoShape.class);
        // Only an AutoShape with a text frame, secondary kind -1, text and fill type 4 qualifies;
        // image size and resolution are read from that fill's picture.
        if (ashp != null && ashp.getTextFrameImpl() != null && ashp.getShapeGeometry().getSecondaryKind() == -1
                && ashp.hasText() && ashp.getFillFormatImpl() != null && ashp.getFillFormatImpl()
                        .getFillType() == 4) {
            TextFrame textFrm = ashp.getTextFrameImpl();
            float imgW =
                    ashp.getFillFormatImpl()
                    .getPictureFillFormat().getPicture().getImage().getWidth();

            float imgH =
                    ashp.getFillFormatImpl()
                    .getPictureFillFormat().getPicture().getImage().getHeight();

            float xDpi =
                    ((PPImage) ashp.getFillFormatImpl()
                    .getPictureFillFormat().getPicture().getImage()).getResolution()
                            .getDpiX();
            float yDpi =
                    ((PPImage) ashp.getFillFormatImpl()
                    .getPictureFillFormat().getPicture().getImage()).getResolution()
                            .getDpiY();
            // koeff is the image's width-to-height ratio. The frame is reshaped only when it
            // differs from the bounds' ratio and the text has paragraphs.
            final float koeff = imgW / imgH;
            if (koeff != reRenderBounds.getWidth() / reRenderBounds.getHeight()) {
                if (textFrm.getParagraphs().getCount() > 0) {
                    float iw = reRenderBounds.getWidth();
                    float ih = reRenderBounds.getHeight();
                    float ix = reRenderBounds.getX();
                    float iy = reRenderBounds.getY();
                    final byte align =
                            textFrm.getParagraphs().get_Item(0).getParagraphFormat().getAlignment();
                    // Only alignment 1 on the first paragraph changes the frame. Width becomes
                    // image ratio times bounds height times dpiX/96, centred on the old box, and
                    // height is scaled by dpiY/96. A 200x100 image at 96 dpi in a 100x100 box at x
                    // 0 gives width 200, x -50, height 100.
                    switch (align) {
                    case 1:
                        iw = koeff * reRenderBounds.getHeight() * xDpi / 96;
                        ix = reRenderBounds.getX() + (reRenderBounds.getWidth() - iw) / 2;
                        ih *= yDpi / 96;
                        break;
                    default:
                        break;
                    }
                    shapeHasTheme = new ShapeFrame(ix, iy, iw, ih, shapeHasTheme.getFlipH(),
                            shapeHasTheme.getFlipV(), shapeHasTheme.getRotation());
                }
            }
        }

        synchronized (localLock) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i].fillSource != 0 && elements[i].path.getPointCount() != 0) {
                    ShapeFill fill = getOrCreateFill(context, shapeHasTheme, elements[i].path,
                            shapeFills, elements[i].fillSource, ftlFillSource, ctx);

                    // isIdentity needs picture settings whose image transform PictureState reports
                    // as identity; null settings make it false.
                    boolean isIdentity = pictureFill != null && PictureState.isIdentity(pictureFill
                                    .getPicture().getImageTransform());
                    // The direct image path needs a SlideShapeRenderer that does not keep
                    // metafiles, an identity transform and an image.
                    if (slideRenderer != null && !slideRenderer.isKeepMetafiles() && isIdentity
                            && pictureFill.getPicture().getImage() != null) {
                        // The fill's source transform places the image in both direct cases.
                        RectangleTransform transform = fill.getFillSource();
                        if (TypeHelper.isInstance2(fill, PictureFillBrush.class)
                                && TypeHelper.asType(fill, PictureFillBrush.class).hasMetafile()) {
                            // A metafile brush is drawn as the picture image scaled into the
                            // brush's image rectangle, and the method returns without drawing
                            // later elements.
                            slideRenderer.drawPPImageScaled(pictureFill.getPicture().getImage(),
                                    TypeHelper.asType(fill, PictureFillBrush.class).getImageRect().copyRect(),
                                    new MatrixBounds(Color2.DEFAULT.toArgb(), transform));
                            return;
                        } else if (pictureFill.getPicture().getImage().getSvgImage() != null) {
                            RectangleF2 mBounds = new RectangleF2();
                            if (TypeHelper.isInstance2(fill, RotatedShapeBase.class)) {
                                TypeHelper.asType(fill, RotatedShapeBase.class)
                                        .getMatrix().copyTo(mBounds);
                            } else {
                                mBounds = new RectangleF2(0.0f, 0.0f, 0.0f, 0.0f);
                            }
                            IPPImage svgImage = getPresentation2()
                                    .getImages().addImage(pictureFill.getPicture().getImage().getSvgImage());
                            slideRenderer.drawPPImageScaled(svgImage, mBounds
                                            .copyRect(), new MatrixBounds(Color2.DEFAULT.toArgb(), transform));
                            ((ImageCollection) getPresentation2().getImages()).removeImage(svgImage);
                            return;
                        }
                    }

                    // The current path mode is saved and restored after drawing, so the change
                    // below affects only this path.
                    int clip = context.getDrawState().getPathMode();
                    // A four-point path is drawn in path mode 3 unless the fill is a metafile
                    // brush with an identity transform and an empty fill source.
                    if (elements[i].path.getPathPoints().length == 4
                            && (!TypeHelper.isInstance2(fill, PictureFillBrush.class)
                                    || !TypeHelper.asType(fill, PictureFillBrush.class).hasMetafile()
                                    || !isIdentity || !fill.getFillSource().isEmpty())) {
                        context.getDrawState().setPathMode(3);
                    }

                    // Only the fill is drawn here; strokes come from renderFillElements.
                    context.drawPath(elements[i].path, null, fill);
                    context.getDrawState().setPathMode(clip);
                    // Same disposal rule as in renderElementEffects: only brushes whose image the
                    // slide context does not know are disposed.
                    if (TypeHelper.isInstance2(fill, PictureFillBrush.class)) {
                        PictureFillBrush picFill =
                                (PictureFillBrush) ((fill instanceof PictureFillBrush) ? fill : null);
                        ImageBase imgBase = picFill.getImageData();
                        if (imgBase != null && ctx.findPictureKey(imgBase) == null) {
                            picFill.dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Despite its name it draws strokes. One line style, built from the first element's path, is
     * reused for every element with a stroke source and a non-empty path, drawn without a fill. An
     * empty array draws nothing.
     */
    final void renderFillElements(RenderContext3 context, SlideRenderContext ctx,
            ShapeElement[] element, ShapeFrame shapeFrame) {
        LineStyle2 lineStyle2;
        if (element.length == 0) {
            return;
        }

        lineStyle2 = createLineRenderer(shapeFrame, context.getTransform(), element[0].path, ctx);

        for (int i = 0; i < element.length; i++) {
            if (element[i].getStrokeSource() != 0 && element[i].path.getPointCount() != 0) {
                context.drawPath(element[i].path, lineStyle2, (ShapeFill) null);
            }
        }
    }

    /**
     * Draws the whole shape. It opens a hyperlink region if set and skips frames zero in both
     * sides or with a NaN coordinate. It then builds the flip and rotation matrix, chooses the
     * geometry, creates its elements and passes them on.
     */
    private void renderBackground(RenderContext3 context, SlideRenderContext ctx,
            ShapeFrame shapeFrame) {
        if (getShape().getHyperlinkClick() != null) {
            context.beginHyperlink(getShape().getHyperlinkClick());
        }
        // Only a frame zero in both width and height is skipped, so a shape with a single zero
        // side is still drawn.
        if (shapeFrame.getWidth() == 0 && shapeFrame.getHeight() == 0) {
            return;
        }
        float x = shapeFrame.getX();
        float y = shapeFrame.getY();
        float w = shapeFrame.getWidth();
        float h = shapeFrame.getHeight();

        if (SingleUtils.isNaN(x) || SingleUtils.isNaN(y) || SingleUtils.isNaN(w)
                || SingleUtils.isNaN(h)) {
            return;
        }
        // The same flip-about-centre and signed rotation as in getOrCreateFill, here for the shape
        // frame; it is pushed onto the context only on the effects path.
        Matrix2 ouputRenderMatrix = new Matrix2(shapeFrame.getFlipH() == 1 ? -1.0f : 1.0f, 0.0f, 0.0f,
                shapeFrame.getFlipV() == 1 ? -1.0f : 1.0f, shapeFrame.getFlipH() == 1
                        ? shapeFrame.getCenterX() * 2.0f : 0.0f,
                shapeFrame.getFlipV() == 1 ? shapeFrame.getCenterY() * 2.0f : 0.0f);
        if (!SingleUtils.isNaN(shapeFrame.getRotation())) {
            ouputRenderMatrix.rotateAt(
                    shapeFrame.getFlipH() == 1 ^ shapeFrame.getFlipV() == 1
                            ? -shapeFrame.getRotation() : shapeFrame.getRotation(),
                    new PointF2(shapeFrame.getCenterX(), shapeFrame.getCenterY()), 0);
        }

        Matrix2 renderMatrix = ouputRenderMatrix;

        // Related shapes are consulted only when the shape's own geometry has preset kind -1.
        Shape[] matchName = getShape().getRelatedShapes();

        ShapeGeometry5 geometry = getShape2().getShapeGeometry();

        // Without a geometry of its own, borrow one from a related geometry shape.
        if (geometry.getPresetKind() == -1) {
            // Takes the first related GeometryShape with a preset kind. When this shape's sketch
            // type is 0, that candidate's sketch geometry is used instead, and a candidate whose
            // sketch geometry has preset kind -1 is skipped. With no match the shape's own
            // geometry stays.
            for (int i = 0; i < matchName.length; i++) {
                GeometryShape gShape =
                        TypeHelper.asType(matchName[i], GeometryShape.class);
                if (gShape != null && gShape.getShapeGeometry().getPresetKind() != -1) {
                    if (getShape().getLineFormat() != null
                            && getShape().getLineFormat().getSketchFormat()
                                    .getSketchType() == 0) {
                        if (gShape.getLineFormat() != null
                                && ((SketchFormat) gShape.getLineFormat().getSketchFormat())
                                        .getSketchGeometry().getPresetKind() == -1) {
                            continue;
                        }

                        geometry =
                                ((SketchFormat) gShape.getLineFormat().getSketchFormat()).getSketchGeometry();
                        break;
                    }

                    geometry = gShape.getShapeGeometry();
                    break;
                }
            }
        }
        // Origins within 0.26 of zero snap to zero: x 0.2 becomes 0, while -0.3 stays.
        if (MathHelper.abs(x) < 0.26f) {
            x = 0;
        }
        if (MathHelper.abs(y) < 0.26f) {
            y = 0;
        }
        ShapeElement[] elements = geometry.createElements(getShape(), x, y, w, h);
        // With no elements the effect data stays null, which the predicates treat as having no
        // effects.
        IEffectFormatEffectiveData ftlEffectiveData =
                elements.length > 0 ? getShape().getEffectFormatImpl().getEffective() : null;

        boolean noFillOverlay = false;
        // ShapeRenderDispatcher is consulted only when no overlay, blur or soft edge is present. A
        // true result means it drew the shape, and the transform push and effects pass are
        // skipped.
        if (hasNoOverlayOrSoftEdge(ftlEffectiveData)) {
            noFillOverlay =
                    ShapeRenderDispatcher.renderShape(context, ctx, getShape2(),
                            elements, shapeFrame, getShape().getFillFormat());
        }

        if (!noFillOverlay) {
            // Pushed before the effects and popped after the hyperlink ends, with both guarded by
            // the same flag so they stay paired.
            context.pushTransform(renderMatrix);
            // Phase 7 runs all three passes.
            renderEffects(context, ctx, elements, shapeFrame, ftlEffectiveData, (byte) 7);
        }
        if (getShape().getHyperlinkClick() != null) {
            context.endHyperlink();
        }

        if (!noFillOverlay) {
            context.popTransform();
        }
    }
}
