/*
 * Renders a SmartArt shape by drawing its own frame fill, effects and outline, then handing the
 * content to the group shape of the active drawing. The frameApplied flag links the methods:
 * applyFrame sizes the group shape to the frame, rebuilds or re-lays out the drawing and sets the
 * flag. Renders after that only resize the group shape, without rebuilding. Drawing is skipped
 * whenever any of the frame's X, Y, width or height is NaN.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

final class SmartArtShapeRenderer2 extends ShapeRenderer2 {
    public SmartArtShapeRenderer2(SmartArt shape) {
        super(shape);
    }

    /**
     * Returns the wrapped shape cast to SmartArt, which matches the type the constructor takes.
     */
    public final SmartArt measureShape() {
        return (SmartArt) super.getShape();
    }

    /**
     * Set by applyFrame, and readable or resettable from outside; while it is false, the next
     * render or applyFrameIfValid rebuilds the drawing.
     */
    private boolean frameApplied;

    public final boolean isFrameApplied() {
        return frameApplied;
    }

    public final void setFrameApplied(boolean value) {
        frameApplied = value;
    }

    /**
     * Does nothing once a frame has been applied, and nothing while any frame coordinate or size
     * is NaN.
     */
    public final void applyFrameIfValid() {
        if (!frameApplied) {
            ShapeFrame frameCurrent = this.getFrame3();
            if (!SingleUtils.isNaN(frameCurrent.getX())
                    && !SingleUtils.isNaN(frameCurrent.getY())
                    && !SingleUtils.isNaN(frameCurrent.getWidth())
                    && !SingleUtils.isNaN(frameCurrent.getHeight())) {
                applyFrame(frameCurrent);
            }
        }
    }

    @Override
    void renderTo(RenderContext3 context, SlideRenderContext slideContext, InterruptionToken token) {
        // A hidden shape draws nothing, not even a hyperlink region.
        if (getShape().getHidden()) {
            return;
        }

        // The hyperlink is opened before any drawing and closed at the end, and it is still opened
        // and closed when a NaN frame means nothing is drawn.
        if (getShape().getHyperlinkClick() != null) {
            context.beginHyperlink(getShape().getHyperlinkClick());
        }

        ShapeFrame frameCurrent = this.getFrame3();

        // a frame with incorrect coordinates is not drawn
        if (!SingleUtils.isNaN(frameCurrent.getX())
                && !SingleUtils.isNaN(frameCurrent.getY())
                && !SingleUtils.isNaN(frameCurrent.getWidth())
                && !SingleUtils.isNaN(frameCurrent.getHeight())) {

            // mirror around the frame center when the frame is flipped
            Matrix2 transform = new Matrix2(frameCurrent.getFlipH() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, frameCurrent.getFlipV() == 1 ? -1.0F : 1.0F,
                    frameCurrent.getFlipH() == 1 ? 2* frameCurrent.getCenterX() : 0,
                    frameCurrent.getFlipV() == 1 ? 2* frameCurrent.getCenterY() : 0);

            // Rotation turns around the frame center. When exactly one axis is flipped, the angle
            // is negated because a single mirror reverses the turning direction: flipH 1, flipV 0
            // and rotation 30 rotate by -30, while both flips keep 30. With flipH, the x
            // translation 2*centerX maps x=40 with centerX=100 to 160.
            if (!SingleUtils.isNaN(frameCurrent.getRotation())) {
                transform.rotateAt(((frameCurrent.getFlipH() == 1 ? 1 : 0) ^ (frameCurrent.getFlipV() == 1 ? 1 : 0)) != 0 ? -frameCurrent.getRotation() : frameCurrent.getRotation(),
                        new PointF2(frameCurrent.getCenterX(), frameCurrent.getCenterY()), 0);
            }

            context.pushTransform(transform);

            // The clip is the frame's bounding rectangle, used as the fill path, the outline path
            // and the outline for effects.
            GraphicsPath2 clip = new GraphicsPath2();
            clip.addRectangle(frameCurrent.getBounds().toRectangleF());
            ShapeContext3 shapeContext = new ShapeContext3(frameCurrent.cloneT(), context.getGraphics(), clip, getSlide3(), slideContext);
            // Fill and line style are resolved from the shape's own formats against this context.
            ShapeFill originFill = ShapeFill.fromFillFormat(shapeContext, getShape().fillFormat);
            LineStyle2 originLineStyle = new LineStyle2(shapeContext, getShape().getLineFormatInternal());
            // Effects are drawn first, so reflection, shadows, glow and soft edge sit beneath the
            // fill drawn next.
            applyEffects(context, clip, originFill, originLineStyle, frameCurrent, getShape().getEffectFormat().getEffective());
            context.drawPath(clip, null, originFill);
            // After the first application, only the group shape's frame, offset and child
            // transform are refreshed, which avoids rebuilding the drawing on every render.
            if (frameApplied) {
                GroupShape groupShape = measureShape().getActiveDrawing().getGroupShape();
                groupShape.setFrame(frameCurrent);
                // need to reset offset to 0
                groupShape.setOffset(PointD2.ZERO.copy());
                // These are the same three settings applyFrame makes, without its rebuild step.
                groupShape.setChildTransform(new PointD2(frameCurrent.getWidth(), frameCurrent.getHeight()));
            } else {
                applyFrame(frameCurrent);
            }
            // The drawing content is rendered between the fill and the outline, so the outline
            // stays on top.
            measureShape().getActiveDrawing().getGroupShape().getRenderer().renderTo(context, slideContext, token);
            context.drawPath(clip, originLineStyle, (ShapeFill) null);
            context.endGroup();
        }

        if (getShape().getHyperlinkClick() != null) {
            context.endHyperlink();
        }

    }

    /**
     * Sets the flag first, then sizes the group shape to the frame with a zero offset, then
     * rebuilds the content. When drawing shapes exist, the drawing is rebuilt. Otherwise the
     * stored drawing's shape list is cleared and the active drawing refreshes its layout.
     * invalidateLayout runs in both cases.
     */
    final void applyFrame(ShapeFrame frame) {
        frameApplied = true;
        GroupShape groupShape = measureShape().getActiveDrawing().getGroupShape();
        groupShape.setFrame(frame);
        groupShape.setOffset(PointD2.ZERO.copy());
        groupShape.setChildTransform(new PointD2(frame.getWidth(), frame.getHeight()));

        if (measureShape().hasDrawingShapes()) {
            measureShape().getActiveDrawing().ensureShapeTree();

            measureShape().rebuildDrawing();
        } else {
            // getDrawing and getActiveDrawing are called separately here: shapes are cleared in
            // the former before the latter's tree is ensured and laid out.
            measureShape().getDrawing().ensureShapeTree().getShapes().clear();

            measureShape().getActiveDrawing().ensureShapeTree();

            measureShape().getActiveDrawing().refreshLayout();
        }

        measureShape().invalidateLayout();
    }

    /**
     * Runs only when effect data exists and the clip has points. Each effect is drawn
     * independently, with a fresh renderer, in the fixed order reflection, outer shadow, glow,
     * inner shadow, soft edge.
     */
    final void applyEffects(RenderContext3 context, GraphicsPath2 clip, ShapeFill fill, LineStyle2 lineStyle, ShapeFrame frameCurrent, IEffectFormatEffectiveData effectiveData) {
        if (effectiveData != null && clip.getPointCount() != 0) {
            GraphicsPath2 newClip = clip;

            if (null != effectiveData.getReflectionEffect()) {
                ReflectionEffectRenderer reflectionEffectRenderer = new ReflectionEffectRenderer(effectiveData.getReflectionEffect());
                reflectionEffectRenderer.drawReflection(context, newClip, fill, lineStyle, frameCurrent);
            }

            if (null != effectiveData.getOuterShadowEffect()) {
                OuterShadowRenderer outerShadowRenderer = new OuterShadowRenderer(effectiveData.getOuterShadowEffect());
                outerShadowRenderer.drawPathShadow(context, newClip, fill, lineStyle);
            }

            if (null != effectiveData.getGlowEffect()) {
                GlowRenderer glowRenderer = new GlowRenderer(effectiveData.getGlowEffect());
                glowRenderer.drawGlow(context, newClip, fill, lineStyle);
            }

            if (null != effectiveData.getInnerShadowEffect()) {
                InnerShadowRenderer innerShadowRenderer = new InnerShadowRenderer(effectiveData.getInnerShadowEffect());
                innerShadowRenderer.drawShadow(context, newClip, fill, lineStyle, frameCurrent);
            }

            // A soft edge is applied only when its radius is non-zero.
            if (null != effectiveData.getSoftEdgeEffect() && 0 != effectiveData.getSoftEdgeEffect().getRadius()) {
                SoftEdgeRenderer softEdgeRenderer = new SoftEdgeRenderer(effectiveData.getSoftEdgeEffect());
                softEdgeRenderer.applySoftEdge(context, newClip, fill, lineStyle);
            }

        }
    }

}
