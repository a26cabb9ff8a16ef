/*
 * Routes shape geometry, shape text, group segments and bounds queries to the matching renderer,
 * all behind one static on/off switch. Both render methods pick a renderer, scale it with
 * computeRenderScale from the context's DPI, and report whether drawing happened. A
 * RuntimeException is logged and reported as false. When the switch is off, rendering returns
 * false and getShapeBounds falls back to the shape's plain position and size.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class ShapeRenderDispatcher {
    /**
     * Static, so setEnabled changes behaviour for every caller in the process, not per context.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean renderShape(RenderDevice device, ShapeRenderContext iRenderContext, GeometryShape geometryShape, ShapeElement[] geometryElements, ShapeFrame inheriteAwareFrame, IFillParamSource iFillParamSource) {
        return renderShape(device, iRenderContext, geometryShape, geometryElements, inheriteAwareFrame, iFillParamSource, false);
    }

    /**
     * forceAlternate sends the shape to AlternateShapeRenderer even when isRequired says it is not
     * needed.
     */
    public static boolean renderShape(RenderDevice device, ShapeRenderContext iRenderContext, GeometryShape geometryShape, ShapeElement[] geometryElements, ShapeFrame inheriteAwareFrame, IFillParamSource iFillParamSource, boolean forceAlternate) {
        boolean rendered = false;
        try {
            if (!isEnabled()) {
                return false;
            }
            // Shapes taken by the alternate renderer never reach the group-frame handling below.
            if (forceAlternate || AlternateShapeRenderer.isRequired(geometryShape)) {
                rendered = new AlternateShapeRenderer(computeRenderScale(iRenderContext, device)).render(device, iRenderContext, geometryShape, geometryElements, inheriteAwareFrame, iFillParamSource);
            } else {
                ShapeElement[] shapeElementArr = geometryElements;
                ShapeFrame shapeFrame = inheriteAwareFrame;
                boolean useGroupFrame = false;
                // Only a grouped SmartArtShape, or a grouped shape whose parent group has a camera
                // type other than -1, switches to the group frame. Otherwise the elements and
                // frame passed in are used.
                if (geometryShape.isGrouped()) {
                    IThreeDFormatEffectiveData effective = geometryShape.getParentGroup().getThreeDFormat().getEffective();
                    if (TypeHelper.is(geometryShape, SmartArtShape.class) || effective.getCamera().getCameraType() != -1) {
                        // Draw in the parent group's frame with elements rebuilt for the shape's own frame.
                        shapeFrame = (ShapeFrame) geometryShape.getParentGroup().getFrame();
                        useGroupFrame = true;
                        ShapeFrame ownFrame = geometryShape.getFrameHelper().getFrame(true);
                        shapeElementArr = geometryShape.getGeometryBuilder().buildElements(geometryShape, (float) ownFrame.getX(), (float) ownFrame.getY(), (float) ownFrame.getWidth(), (float) ownFrame.getHeight());
                    }
                }
                // A renderer from the context's provider is used as supplied, so its scale is not
                // set from computeRenderScale here; only the fallback renderer gets that scale.
                GeometryShapeRenderer renderer = iRenderContext.getRendererProvider() != null ? iRenderContext.getRendererProvider().getRenderer() : new GeometryShapeRenderer(computeRenderScale(iRenderContext, device));
                renderer.setUseGroupFrame(useGroupFrame);
                rendered = renderer.render(device, iRenderContext, geometryShape, shapeElementArr, shapeFrame, iFillParamSource);
            }
        } catch (RuntimeException e) {
            MiscUtils.logException(e);
        }
        return rendered;
    }

    public static boolean renderTextShape(RenderDevice device, ShapeRenderContext iRenderContext, GeometryShape geometryShape, TextFrame iTextFrame) {
        boolean rendered = false;
        try {
            if (isEnabled() && !ShapeTextLayouter.isSkipped(iTextFrame)) {
                if (ShapeTextExporter.isSupported(iTextFrame)) {
                    ShapeTextExporter shapeTextExporter = new ShapeTextExporter(computeRenderScale(iRenderContext, device));
                    // Text is marked as grouped only when the alternate renderer would not handle
                    // the shape's geometry.
                    shapeTextExporter.setGrouped(geometryShape.isGrouped() && !AlternateShapeRenderer.isRequired(geometryShape));
                    rendered = shapeTextExporter.render(device, iRenderContext, geometryShape, iTextFrame);
                } else {
                    float textScale = 1.0f;
                    // Doubling stacks on the DPI scale: a DPI of 192 gives 2.0, then 4.0.
                    if (ShapeTextLayouter.needsDoubleScale(iTextFrame)) {
                        textScale = 2.0f;
                    }
                    ShapeTextLayouter shapeTextLayouter = new ShapeTextLayouter(computeRenderScale(iRenderContext, device) * textScale);
                    shapeTextLayouter.setGrouped(geometryShape.isGrouped());
                    rendered = shapeTextLayouter.render(device, iRenderContext, geometryShape, iTextFrame);
                }
            }
        } catch (RuntimeException e) {
            MiscUtils.logException(e);
        }
        return rendered;
    }

    public static GroupRenderSegment createGroupSegment(Shape shape, ShapeRenderContext iRenderContext, RenderDevice device, boolean[] created) {
        boolean skip = true;
        // created is an out-parameter of at least one element. It is reset first, so a null result
        // always pairs with false.
        created[0] = false;
        if (TypeHelper.is(shape, GroupShape.class)) {
            GroupShape groupShape = (GroupShape) shape;
            // A group with zero or one child, or one that GeometryShapeRenderer cannot render,
            // gets no segment; any non-group shape also returns null.
            skip = groupShape.getShapes().size() <= 1
                    || !GeometryShapeRenderer.canRender((Shape) groupShape)
                    || !GeometryShapeRenderer.canRender((Shape) groupShape);
        }
        if (skip) {
            return null;
        }
        created[0] = true;
        return new GroupRenderSegment(shape, computeRenderScale(iRenderContext, device));
    }

    public static RectangleF2 getShapeBounds(Shape shape) {
        if (!isEnabled() || !TypeHelper.is(shape, GeometryShape.class)) {
            return new RectangleF2((float) shape.getX(), (float) shape.getY(), (float) shape.getWidth(), (float) shape.getHeight());
        }
        // Bounds come from a renderer at scale 1.0, so no DPI scaling is applied.
        return new GeometryShapeRenderer(1.0f).getBounds((GeometryShape) shape, (ShapeFrame) shape.getFrame());
    }

    private static float computeRenderScale(ShapeRenderContext iRenderContext, RenderDevice device) {
        float scale = 1.0f;
        // Image DPI wins only for an ImageRenderDevice with a positive value. Otherwise a positive
        // DPI is used, and with neither the scale stays 1.0. For example, an image DPI of 144
        // gives 1.5, and a DPI of 72 gives 0.75.
        if (iRenderContext.getImageDpi() > 0 && TypeHelper.is(device, ImageRenderDevice.class)) {
            scale = ((float) iRenderContext.getImageDpi()) / 96.0f;
        } else if (iRenderContext.getDpi() > 0.0f) {
            scale = iRenderContext.getDpi() / 96.0f;
        }
        return (float) (((double) 1.0f) * ((double) scale));
    }
}
