/*
 * Draws a picture frame shape. renderTo checks visibility and frame size, builds the flip and
 * rotation transform, picks a geometry and builds its outline, then tries the dispatcher's shape
 * or picture rendering. Only when neither reports success does it fall back to its own effect and
 * fill passes. renderEffects runs those passes in a fixed order chosen by flag bits, wrapping the
 * picture fills in an anti-aliasing change that is undone afterwards. A hyperlink, when present,
 * is opened before drawing and closed after it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class PictureFrameRenderer2 extends GeometryShapeRenderer {
    public PictureFrameRenderer2(PictureFrame pictureFrame) {
        super(pictureFrame);
    }

    public final PictureFrame getPictureFrame() {
        return (PictureFrame) super.getShape();
    }

    @Override
    void renderTo(RenderContext3 renderContext, SlideRenderContext slideContext, InterruptionToken interruptionToken) {
        // Re-assign the image when it holds SVG data under a PNG content type
        if (getPictureFrame().getPictureFormat().getPicture().getImage() != null && getPictureFrame().getPictureFormat().getPicture().getImage().getSvgImage() != null && "image/png".equals(getPictureFrame().getPictureFormat().getPicture().getImage().getContentType())) {
            getPictureFrame().setImage(getPictureFrame().getPictureFormat().getPicture().getImage());
        }
        // The image fix above runs even for hidden shapes; hidden ones stop here.
        if (getShape().getHidden()) {
            return;
        }

        if (getShape().getHyperlinkClick() != null) {
            renderContext.beginHyperlink(getShape().getHyperlinkClick());
        }

        ShapeFrame shapeFrame = getFrame3();

        float w = shapeFrame.getWidth();
        float h = shapeFrame.getHeight();
        float x = shapeFrame.getX();
        float y = shapeFrame.getY();

        // A NaN in any frame value stops drawing before the transform or geometry is built.
        if (SingleUtils.isNaN(x) || SingleUtils.isNaN(y) || SingleUtils.isNaN(w) || SingleUtils.isNaN(h)) {
            return;
        }

        // A flip is a mirror about the frame centre: scale by -1 and shift by twice the centre.
        // E.g. with centre x 50, x 30 maps to -30 + 100 = 70.
        Matrix2 shapeFormTransform = new Matrix2(
                shapeFrame.getFlipH() == 1 ? -1.0f : 1.0f,
                0.0f, 0.0f,
                shapeFrame.getFlipV() == 1 ? -1.0f : 1.0f,
                shapeFrame.getFlipH() == 1 ? shapeFrame.getCenterX() * 2.0f : 0.0f,
                shapeFrame.getFlipV() == 1 ? shapeFrame.getCenterY() * 2.0f : 0.0f);

        if (!SingleUtils.isNaN(shapeFrame.getRotation())) {
            // One mirror (flip H or V but not both) reverses the direction of turning, so the
            // angle is negated; two mirrors cancel out and keep it.
            boolean flip = (shapeFrame.getFlipH() == 1) ^ (shapeFrame.getFlipV() == 1);
            shapeFormTransform.rotateAt(flip ? -shapeFrame.getRotation() : shapeFrame.getRotation(),
                    new PointF2(shapeFrame.getCenterX(), shapeFrame.getCenterY()), 0);
        }

        Shape[] childShapes = getShape().getShapes();
        ShapeGeometry5 geometry = getPictureFrame().getGeometry();
        // Without a preset geometry, take the first child shape's preset geometry
        if (geometry.getPresetIndex() == -1) {
            // Children are scanned in order, and the first one that is a GeometryShape with a
            // preset wins; if none has one, the frame's own geometry is kept.
            for (int i = 0; i < childShapes.length; i++) {
                GeometryShape geometryShape = TypeHelper.asType(childShapes[i], GeometryShape.class);
                if (geometryShape != null && geometryShape.getGeometry().getPresetIndex() != -1) {
                    geometry = geometryShape.getGeometry();
                    break;
                }
            }
        }
        ShapeElement[] pathCommands = geometry.buildElements(getShape(), x, y, w, h);
        boolean rendered = false;

        // Effective effect data is fetched only when the geometry produced path commands;
        // otherwise null goes to every check below.
        IEffectFormatEffectiveData effectiveData = pathCommands.length > 0 ? getShape().getEffectFormatInternal().getEffective() : null;

        // Dispatcher rendering is tried only when there is no overlay or soft-edge effect. The
        // shape path is tried first for frames with no fill, and the picture path is tried if that
        // did not render.
        if (hasNoOverlayOrSoftEdge(effectiveData)) {
            if (ShapeFillRenderer.hasNoFill(getPictureFrame())) {
                rendered = ShapeRenderDispatcher.renderShape(renderContext, slideContext, getPictureFrame(),
                        pathCommands, shapeFrame, getShape().getFillFormat(), true);
            }

            if (!rendered) {
                rendered = ShapeRenderDispatcher.renderPictureShape(renderContext, slideContext, getPictureFrame(),
                        pathCommands, shapeFrame, getPictureFrame().getPictureFormat());
            }
        }

        if (!rendered) {
            // Flags 7 sets bits 1, 2 and 4, so every pass in renderEffects runs. The transform
            // pushed here is popped below under the same condition, after the hyperlink is closed.
            renderContext.pushTransform(shapeFormTransform);
            renderEffects(renderContext, slideContext, pathCommands, shapeFrame, effectiveData, (byte) 7);
        }

        if (getShape().getHyperlinkClick() != null) {
            renderContext.endHyperlink();
        }

        if (!rendered) {
            renderContext.popTransform();
        }
    }

    @Override
    void renderEffects(RenderContext3 renderContext, SlideRenderContext slideContext, ShapeElement[] pathCommands, ShapeFrame shapeFrame, IEffectFormatEffectiveData effectiveData, byte flags) {
        // Bit 2 draws effects for both the fill and the picture, before any fill.
        if ((flags & 2) != 0 && hasVisibleEffects(effectiveData)) {
            renderElementEffects(renderContext, slideContext, pathCommands, shapeFrame, getShape().getFillFormat(), effectiveData, true);
            renderElementEffects(renderContext, slideContext, pathCommands, shapeFrame, getPictureFrame().getPictureFormat(), effectiveData, true);
        }

        if ((flags & 1) != 0 && hasNoOverlayOrSoftEdge(effectiveData)) {

            // The anti-aliasing setting is saved so that the change below lasts only for the two
            // picture fills.
            boolean savedAA = renderContext.isAntiAliased();

            // Turn anti-aliasing off for images other than EMF and WMF
            if (getPictureFrame().getPictureFormat().getPicture().getImage() != null) {
                String contentType = getPictureFrame().getPictureFormat().getPicture().getImage().getContentType();
                if (!"image/x-emf".equals(contentType) && !"image/x-wmf".equals(contentType)) {
                    renderContext.setAntiAliased(false);
                }
            }

            // Uses the fill as a picture fill when it is one, or else asks a FillFormat for its
            // picture fill; the value may still be null when passed on.
            IPictureFillFormat pictureFillFormat = TypeHelper.asType(getShape().getFillFormat(), IPictureFillFormat.class);
            if (pictureFillFormat == null) {
                FillFormat fillFormat = TypeHelper.asType(getShape().getFillFormat(), FillFormat.class);
                if (fillFormat != null) {
                    pictureFillFormat = fillFormat.getPictureFillFormat();
                }
            }
            renderPictureFill(renderContext, slideContext, pathCommands, shapeFrame, getShape().getFillFormat(), pictureFillFormat);
            renderPictureFill(renderContext, slideContext, pathCommands, shapeFrame, getPictureFrame().getPictureFormat(), getPictureFrame().getPictureFormat());

            // Restore the saved anti-aliasing setting
            renderContext.setAntiAliased(savedAA);
        }

        // Bit 4 draws the picture effects again with false, this time after the fills.
        if ((flags & 4) != 0 && hasVisibleEffects(effectiveData)) {
            renderElementEffects(renderContext, slideContext, pathCommands, shapeFrame, getPictureFrame().getPictureFormat(), effectiveData, false);
        }

        // Fill elements need bit 1 and no blur or soft edge, a different check from the one used
        // for the picture-fill pass.
        if ((flags & 1) != 0 && hasNoBlurOrSoftEdge(effectiveData)) {
            renderFillElements(renderContext, slideContext, pathCommands, shapeFrame);
        }
    }
}
