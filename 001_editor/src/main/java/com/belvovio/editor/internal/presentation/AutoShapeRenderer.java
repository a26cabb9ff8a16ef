/*
 * Renders an auto shape's geometry and text, and resizes the shape to fit its text when autofit
 * applies. renderTo opens a "Footer" or "Header" group for placeholder types 6 and 7. It may
 * render once against a substitute frame returned by the text layout. It then tries several text
 * renderers in turn and, as a last step, redraws the shape with a text or placeholder fill. reset
 * measures the laid-out text, sets a new frame size from it, and shifts the origin so an anchor
 * point chosen from alignment and anchoring stays put. After each render the text frame's cache
 * and layouts are cleared, so the next pass lays the text out again.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

final class AutoShapeRenderer extends GeometryShapeRenderer
{
    /**
     * Re-entry guard for reset. It is set before the resize starts and cleared on both normal exit
     * paths, so a reset reached while a resize is running returns at once.
     */
    private boolean autofitRunning;

    public AutoShapeRenderer(final AutoShape autoShape) {
        super(autoShape);
        this.autofitRunning = false;
    }

    public final AutoShape getAutoShape() {
        return (AutoShape)super.getShape();
    }

    /**
     * Gives the text layout the space left inside the resolved geometry bounds after margins. For
     * example, bounds of 200 by 100 with margins of 10 on every side leave 180 by 80.
     */
    final void layoutTextFrame() {
        final TextFrame textFrame = this.getAutoShape().getTextFrameImpl();
        final RectangleF3 margins = textFrame.getMarginInfo(this.getAutoShape()).getMargins();
        final ShapeGeometry5 shapeGeometry = this.getAutoShape().getGeometry();
        final TextStyleState state = this.getDefaultState().copy();
        final RectangleF2 bounds = shapeGeometry.resolve(state.origin.copy(), state.extent.copy()).getBounds();
        TextFrameLayout2.setFrameOffset(textFrame.layout, bounds.getWidth() - margins.left - margins.right, bounds.getHeight() - margins.top - margins.bottom, null);
    }

    /**
     * When the shape uses the background fill and its own fill type is -1, the fill is built
     * against the slide frame with the slide background as the parameter source. Otherwise the
     * caller's frame and source pass through unchanged.
     */
    @Override
    ShapeFill getOrCreateFill(final RenderContext3 renderContext3, final ShapeFrame shapeFrame, final GraphicsPath2 graphicsPath2, final ShapeFill[] array, final byte b, final IFillParamSource fillParamSource, final SlideRenderContext slideRenderContext) {
        if (this.getAutoShape().getUseBackgroundFill() && this.getAutoShape().getFillFormat().getFillType() == -1) {
            return super.getOrCreateFill(renderContext3, this.getSlide3().getSlideFrame(), graphicsPath2, array, b, this.getSlide3().getBackground(), slideRenderContext);
        }
        return super.getOrCreateFill(renderContext3, shapeFrame, graphicsPath2, array, b, fillParamSource, slideRenderContext);
    }

    /**
     * Draws the geometry, then the text, inside try/finally blocks, so the placeholder group is
     * ended and the hyperlink cleared even when drawing throws. Text caches are cleared only after
     * both blocks finish without throwing.
     */
    @Override
    void renderTo(RenderContext3 renderTo, final SlideRenderContext slideRenderContext, final InterruptionToken interruptionToken) {
        try {
            // Placeholder type 6 opens a "Footer" group and type 7 a "Header" group. The outer
            // finally ends the group under the same test, so begin and end stay paired.
            if (this.getShape().getPlaceholder() != null) {
                if (this.getShape().getPlaceholder().getType() == 6) {
                    renderTo.beginGroup("Footer");
                }
                else if (this.getShape().getPlaceholder().getType() == 7) {
                    renderTo.beginGroup("Header");
                }
            }
            // The shape's click hyperlink is set on the context before any drawing, and both
            // finally blocks clear it again.
            if (slideRenderContext != null) {
                slideRenderContext.setHyperlink(this.getShape().getHyperlinkClick());
            }
            final TextFrame textFrame = this.getAutoShape().getTextFrameImpl();
            // Single-element array used as an out parameter that receives the frame from
            // fitShapeFrame.
            final ShapeFrame[] array = { null };
            // The tests short-circuit, so fitShapeFrame runs only for non-blank text and at least
            // one font substitution rule. A substitute frame is used only when fitShapeFrame then
            // returns false.
            final boolean b = textFrame != null && textFrame.getText() != null && !"".equals(StringHelper.trim(textFrame.getText())) && this.getShape().getParentSlide().getPresentation().getFontsManager().getFontSubstRuleList().size() != 0 && !TextFrameLayout2.fitShapeFrame(textFrame.layout, array, slideRenderContext);
            final ShapeFrame shapeFrame = array[0];
            // On the substitute path the shape is autofitted first, and the effective state is
            // captured after that. The frame parameters are then replaced by the returned frame's
            // position, size, rotation and flips for one base render, and the captured state is
            // restored afterwards.
            if (b) {
                this.reset();
                final TextStyleState state = this.getEffectiveState().copy();
                final FrameTransform frameTransform = new FrameTransform();
                frameTransform.rotation = shapeFrame.getRotation();
                // Flip values are bytes, and only 1 counts as flipped.
                frameTransform.flipH = (shapeFrame.getFlipH() == 1);
                frameTransform.flipV = (shapeFrame.getFlipV() == 1);
                this.getShape().setFrameParameters(new PointD2(shapeFrame.getX(), shapeFrame.getY()), new PointD2(shapeFrame.getWidth(), shapeFrame.getHeight()), frameTransform);
                super.renderTo(renderTo, slideRenderContext, interruptionToken);
                this.getShape().restoreState(state.copy());
            }
            else {
                super.renderTo(renderTo, slideRenderContext, interruptionToken);
            }
            // Text is drawn only for a visible shape that has a text frame.
            if (!this.getShape().getHidden() && textFrame != null) {
                PathTransformState wrapper = null;
                final TextFrameFormat textFrameFormat = TypeHelper.asType(textFrame.getTextFrameFormat(), TextFrameFormat.class);
                // Transform mode 2 wraps the context in a path transform before text is drawn. The
                // wrapper replaces renderTo through the array, and the inner finally swaps the
                // original back.
                if (textFrameFormat.getTransformMode() == 2) {
                    wrapper = new PathTransformState();
                    final RenderContext3[] array2 = { renderTo };
                    wrapper.applyTransform(array2, ((ShapeFrame)this.getShape().getFrame()).getBounds().copy());
                    renderTo = array2[0];
                }
                // The text transform is computed once and shared by the effects renderer and both
                // layout-drawing branches below.
                final Matrix2 buildTextTransform = TextFrameLayout2.buildTextTransform(textFrame.layout, slideRenderContext);
                try {
                    // The dispatcher is tried first and the text frame renderer second. Only if
                    // both return false does drawing fall through to text effects or plain layout
                    // drawing.
                    if (!ShapeRenderDispatcher.renderTextShape(renderTo, slideRenderContext, this.getAutoShape(), textFrame) && !TextFrameRenderer.renderTextFrame(renderTo, slideRenderContext, this.getAutoShape(), textFrame)) {
                        // A frame with text effects is drawn by a dedicated renderer, which is
                        // disposed in a finally block even if drawing throws.
                        if (textFrame.hasTextEffects()) {
                            final ShapeRenderer6 shapeRenderer6 = new ShapeRenderer6(null);
                            try {
                                shapeRenderer6.drawShape(renderTo, slideRenderContext, this.getAutoShape(), textFrame, buildTextTransform);
                            }
                            finally {
                                if (shapeRenderer6 != null) {
                                    shapeRenderer6.dispose();
                                }
                            }
                        }
                        else {
                            // b2 records whether layout drawing reported success, and b3 decides
                            // whether layout drawing is attempted at all.
                            boolean b2 = false;
                            boolean b3 = true;
                            // For text that mixes math with ordinary portions and needs no math
                            // rasterization, layout drawing is attempted only if the text fill's
                            // picture is the presentation's placeholder image. A null text fill
                            // leaves b3 true.
                            if (textFrame.containsMath() && !TextFrameLayout2.hasOnlyMathPortions(textFrame) && !textFrame.needsMathRasterization()) {
                                final IFillFormat textFill = this.getAutoShape().getTextFill();
                                if (textFill != null) {
                                    b3 = (textFill.getPictureFillFormat().getPicture().getImage() == ((ImageCollection)((Presentation)this.getAutoShape().getBaseSlide().getPresentation()).getImages()).getPlaceholderImage());
                                }
                            }
                            if (b3) {
                                // With a context, drawing goes through it, using the shape's own
                                // width and height as bounds at the origin. Without one, the text
                                // transform is pushed around the layout's own render call and
                                // popped afterwards.
                                if (slideRenderContext != null) {
                                    slideRenderContext.setBounds(new RectangleF2(0.0f, 0.0f, this.getShape().getWidth(), this.getShape().getHeight()));
                                    b2 = slideRenderContext.renderTextFrame(renderTo, textFrame, buildTextTransform);
                                }
                                else {
                                    renderTo.pushTransform(buildTextTransform);
                                    b2 = textFrame.layout.render(renderTo, slideRenderContext);
                                    renderTo.popTransform();
                                }
                            }
                            // If layout drawing was skipped or returned false, the shape is drawn
                            // again with a substitute fill.
                            if (!b2) {
                                this.renderWithFill(renderTo, slideRenderContext, interruptionToken);
                            }
                        }
                    }
                }
                finally {
                    // closeHyperlink is called only while a hyperlink is still set on the context,
                    // so it pairs with the earlier setHyperlink.
                    if (slideRenderContext != null && slideRenderContext.getHyperlink() != null) {
                        slideRenderContext.setHyperlink(null);
                        renderTo.closeHyperlink();
                    }
                    if (wrapper != null) {
                        final RenderContext3[] array3 = { renderTo };
                        wrapper.restoreWrapper(array3);
                        renderTo = array3[0];
                    }
                }
            }
        }
        finally {
            if (slideRenderContext != null) {
                slideRenderContext.setHyperlink(null);
            }
            if (this.getShape().getPlaceholder() != null && (this.getShape().getPlaceholder().getType() == 6 || this.getShape().getPlaceholder().getType() == 7)) {
                renderTo.endGroup();
            }
        }
        // Clears the render cache, invalidates the frame layout and clears every paragraph layout,
        // so the next render recomputes them from the current text and frame.
        if (this.getAutoShape().getTextFrameImpl() != null) {
            if (this.getAutoShape().getTextFrameImpl().renderCache != null) {
                this.getAutoShape().getTextFrameImpl().renderCache.clear();
            }
            this.getAutoShape().getTextFrameImpl().layout.invalidate();
            final Iterator iterator = this.getAutoShape().getTextFrameImpl().getParagraphs().iterator();
            try {
                while (iterator.hasNext()) {
                    ((Paragraph)iterator.next()).clearLayout();
                }
            }
            finally {
                // The iterator is disposed only when it implements IDisposable.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
    }

    /**
     * Autofits the shape to its text. It returns without changes in these cases: no text frame, no
     * paragraphs, an autofit type other than 2, a resize already running, a layout stamp that is
     * already current, a shape type in the connector type map, frozen layout, or a shape that
     * skips autofit.
     */
    @Override
    void reset() {
        final TextFrame textFrame = this.getAutoShape().getTextFrameImpl();
        if (textFrame == null) {
            return;
        }
        final TextFrameFormatEffective effectiveFormat = ((TextFrameFormat)textFrame.getTextFrameFormat()).getEffectiveData();
        if (textFrame.getParagraphs().getCount() == 0) {
            return;
        }
        if (effectiveFormat.getAutofitType() != 2 || this.autofitRunning || this.getShape().layoutStamp == this.getShape().currentLayoutStamp() || Connector.shapeTypeMap.containsKey(this.getAutoShape().getShapeType()) || this.getPresentation2().isLayoutFrozen() || this.getShape().skipsAutofit()) {
            return;
        }
        this.autofitRunning = true;
        // n and n2 are the horizontal and vertical fractions of the bounds that locate the anchor
        // point. Alignment code 2 gives n = 1, codes 1, 3 and 4 give 0.5, and any other code gives
        // 0. Anchoring code 2 gives n2 = 1, codes 1 and 4 give 0.5, and any other code gives 0.
        float n = 0.0f;
        float n2 = 0.0f;
        // Only the first paragraph's alignment is consulted.
        switch (textFrame.getParagraphs().get_Item(0).getParagraphFormat().getEffective().getAlignment()) {
            case 2: {
                n = 1.0f;
                break;
            }
            case 1:
            case 3:
            case 4: {
                n = 0.5f;
                break;
            }
        }
        switch (effectiveFormat.getAnchoringType()) {
            case 2: {
                n2 = 1.0f;
                break;
            }
            case 1:
            case 4: {
                n2 = 0.5f;
                break;
            }
        }
        final TextStyleState state = this.getDefaultState().copy();
        // If either center coordinate is NaN, their sum is NaN. Autofit is then abandoned, and the
        // guard is cleared so later calls can run.
        PointF3 center = PointF3.add(state.origin, PointF3.divide(state.extent, 2)).copy();
        if (SingleUtils.isNaN(center.x + center.y)) {
            this.autofitRunning = false;
            return;
        }
        final boolean wrapText = effectiveFormat.getWrapText();
        final boolean paragraphAligned = effectiveFormat.isParagraphAligned();
        final RectangleF3 margins = textFrame.getMarginInfo(this.getAutoShape()).getMargins();
        final RectangleF2 bounds = this.getAutoShape().getGeometry().resolve(state.origin.copy(), state.extent.copy()).getBounds();
        final Matrix2 computeTransform = TextFrameLayout2.computeTransform(state.getTransform().getValue(), bounds.copy(), margins.duplicate(), (byte)0, 0.0f, (byte)(wrapText ? 1 : 0), (byte)(paragraphAligned ? 1 : 0));
        // Anchor point within the bounds before the resize, mapped through the text transform. For
        // example, bounds of 200 by 100 with n 0.5 and n2 1 give the local point (100, 100).
        final PointF2[] array = { new PointF2(n * bounds.getWidth(), n2 * bounds.getHeight()) };
        computeTransform.transformPoints(array);
        final PointF2 anchorPoint = array[0].copy();
        // wrapped or paragraph-aligned text keeps its exact size, other text gets 1% headroom
        final float n3 = (!wrapText && !paragraphAligned) ? 1.01f : 1.0f;
        // The layout must get the margin-reduced bounds before getTextSize is read, because the
        // measurement depends on that width and height.
        TextFrameLayout2.setFrameOffset(textFrame.layout, bounds.getWidth() - margins.left - margins.right, bounds.getHeight() - margins.top - margins.bottom, null);
        final PointF3 textSize = textFrame.layout.getTextSize().copy();
        // The new size is the measured text plus margins, times n3. For example, text of 150 by 40
        // with margins of 10 on every side and no wrap gives 170 by 60 times 1.01, that is 171.7
        // by 60.6.
        this.setShapeSize((textSize.x + margins.left + margins.right) * n3, (textSize.y + margins.top + margins.bottom) * n3);
        // The default state is set back to the snapshot taken before the resize, and the origin
        // shift is then applied to that snapshot.
        this.getDefaultState().copyFrom(state);
        final Matrix2 computeTransform2 = TextFrameLayout2.computeTransform(state.getTransform().getValue(), bounds.copy(), margins.duplicate(), (byte)0, 0.0f, (byte)(wrapText ? 1 : 0), (byte)(paragraphAligned ? 1 : 0));
        // Bounds are resolved again, and the same fractions n and n2 locate the anchor point after
        // the resize.
        this.getAutoShape().getGeometry().resolve(state.origin.copy(), state.extent.copy()).copyBoundsTo(bounds);
        array[0].setX(n * bounds.getWidth());
        array[0].setY(n2 * bounds.getHeight());
        computeTransform2.transformPoints(array);
        // shift the shape so the anchor point stays where it was before resizing
        state.origin.x += anchorPoint.getX() - array[0].getX();
        // For example, if the anchor moved from x 100 to x 110, origin x shifts by -10.
        state.origin.y += anchorPoint.getY() - array[0].getY();
        // The shifted state is committed before the layout is invalidated, so the next layout uses
        // the final position and size.
        this.getShape().commitState(state.copy());
        textFrame.layout.invalidate();
        // The guard is cleared before refresh, so a reset reached from refresh is not stopped by
        // this flag.
        this.autofitRunning = false;
        this.getShape().refresh();
    }

    /**
     * Maps the requested size through the inverse of the shape's size mapping and installs a new
     * frame of that size. Position, flips and rotation are kept, and nothing happens without a
     * text frame.
     */
    private void setShapeSize(final float n, final float n2) {
        if (this.getAutoShape().getTextFrameImpl() == null) {
            return;
        }
        final SizeF2 size = this.getAutoShape().getSizeMapping().inverse().apply(new SizeF2(n, n2)).copy();
        final ShapeFrame shapeFrame = (ShapeFrame)this.getShape().getFrame();
        this.getShape().setFrame(new ShapeFrame(shapeFrame.getX(), shapeFrame.getY(), size.getWidth(), size.getHeight(), shapeFrame.getFlipH(), shapeFrame.getFlipV(), shapeFrame.getRotation()));
    }

    /**
     * Redraws the shape with a temporary fill in place of its own. Math content that needs
     * rasterization gets a warning and the placeholder image as a picture fill. Otherwise the text
     * fill is used when one is set. The original fill is copied first and restored in a finally
     * block, so a throwing render still leaves the shape's fill unchanged.
     */
    private void renderWithFill(RenderContext3 renderTo, final SlideRenderContext slideRenderContext, final InterruptionToken interruptionToken) {
        if (this.getAutoShape().getTextFrameImpl() != null && this.getAutoShape().getTextFrameImpl().needsMathRasterization()) {
            TypeHelper.asType(this.getShape().getSlideContainer().getPresentation(), Presentation.class).getWarningSink().warn("Rasterization of the current OMML content (mathematical data) is not supported", 1);
            final FillFormat fillFormat = (FillFormat)this.getShape().getFillFormat();
            final FillFormat savedFormat = fillFormat.copy();
            try {
                this.getShape().getFillFormat().setFillType((byte)4);
                this.getShape().getFillFormat().getPictureFillFormat().getPicture().setImage(((ImageCollection)this.getPresentation2().getImages()).getPlaceholderImage());
                this.getShape().getFillFormat().getPictureFillFormat().setPictureFillMode(1);
                super.renderTo(renderTo, slideRenderContext, interruptionToken);
            }
            finally {
                fillFormat.assign(savedFormat);
            }
        }
        else if (this.getAutoShape().getTextFill() != null) {
            final FillFormat fillFormat2 = (FillFormat)this.getShape().getFillFormat();
            final FillFormat savedFormat2 = fillFormat2.copy();
            boolean b = false;
            // Render mode 1 is switched to -1 only for this draw and restored in the finally
            // block. Any other mode is left as it is.
            if (this.getShape().getRenderState().getMode() == 1) {
                b = true;
                this.getShape().getRenderState().setMode((byte) -1);
            }
            try {
                fillFormat2.assign(this.getAutoShape().getTextFill());
                super.renderTo(renderTo, slideRenderContext, interruptionToken);
            }
            finally {
                fillFormat2.assign(savedFormat2);
                if (b) {
                    this.getShape().getRenderState().setMode((byte)1);
                }
            }
        }
        else {
            // With no math rasterization and no text fill, the shape is drawn once more with its
            // own fill.
            super.renderTo(renderTo, slideRenderContext, interruptionToken);
        }
    }
}
