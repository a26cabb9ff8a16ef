/*
 * Lays out a text element as a drawable shape tree and reports the size of the box it fills.
 * layout renders the content unrotated at its measured size and places a border shape around it.
 * layoutInBounds either pads the content or centres it in given bounds, and then applies the
 * stored rotation through rotate. Both paths copy the document background into the fills first.
 * Both then measure the rendered shapes and translate them so the measured top-left corner lands
 * at the origin. The result holds the shapes, a box anchored at (0,0), a clipped flag and an angle
 * in degrees.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class BlockLayout {
    private ShapeResult content;
    private RectF bounds;
    /**
     * The bounded path sets this from whether the container shape has a visible fill; layout and
     * the shorter constructors leave it false.
     */
    private boolean clipped;
    /**
     * Holds the rotation in degrees passed in by layout and rotate; the shorter constructors leave
     * it at 0.
     */
    private float scale;

    private BlockLayout(ShapeResult shapeResult, RectF rectF) {
        this(shapeResult, rectF, false, 0f);
    }

    private BlockLayout(ShapeResult shapeResult, RectF rectF, boolean clipped) {
        this(shapeResult, rectF, clipped, 0f);
    }

    private BlockLayout(ShapeResult shapeResult, RectF rectF, boolean clipped, float newScale) {
        content = shapeResult;
        bounds = rectF;
        this.clipped = clipped;
        scale = newScale;
    }

    /**
     * Both the shapes and the bounds are empty here, so isEmpty on the result reports true.
     */
    static BlockLayout empty() {
        return new BlockLayout(new ShapeResult(), RectF.empty());
    }

    /**
     * Renders the element with no target bounds, measures it, and builds a background or border
     * shape around the measured box. Everything is shifted so the box starts at (0,0). The
     * reported bounds are always unrotated, and the angle is only recorded in the result.
     */
    static BlockLayout layout(TextElement textElement, InheritedStyle inheritedStyle, DrawingContext drawingContext, boolean inChart, boolean rotated) throws Exception {
        applyBackground(drawingContext, textElement, inheritedStyle);
        if (textElement.getKind() == 0) {
            // Kind 0 carries plain text. The text is parsed into a structured element and laid out
            // again through layoutDefault, which passes false for rotated.
            return layoutDefault(ChartRenderHelper.parseLinesToText(textElement.getText()), inheritedStyle, drawingContext, inChart);
        }
        BodyHolder copySection = copySection(textElement, inheritedStyle);
        // An empty rect tells renderDocument to use its default layout width and height.
        ShapeResult renderDocument = renderDocument(copySection, RectF.empty(), inheritedStyle, drawingContext);
        FontAscentAdjuster.register(renderDocument);
        RectF measureLines = measureLines(renderDocument, copySection.getContent(), inheritedStyle, drawingContext);
        float degrees = (float) copySection.getContent().getLayoutInfo().getRotation().toDegrees();
        // When rotated is true, the box is enlarged by the descent before the shape is built;
        // otherwise the box is used as measured and inChart decides whether the outline is drawn.
        ShapeNode createRotatedGroup = createRotatedGroup(measureLines, drawingContext, inheritedStyle, inChart, degrees, rotated);
        ShapeResult shapeResult = new ShapeResult();
        // The border shapes go into the result before the rendered text, so they precede it in the
        // result.
        applyRotation(createRotatedGroup, inheritedStyle, drawingContext.getMetrics().ascent, shapeResult, degrees, rotated);
        shapeResult.add(renderDocument);
        shapeResult.add(new Matrix3());
        // If measurement gives left -3 and top 5, this translates by (3, -5), so the box starts at
        // the origin.
        shapeResult.getMatrix().translate(-measureLines.getLeft(), -measureLines.getTop(), 0);
        return new BlockLayout(shapeResult, new RectF(0.0f, 0.0f, measureLines.getWidth(), measureLines.getHeight()), false, degrees);
    }

    /**
     * f and f2 pad the left and right, and f3 and f4 pad the top and bottom. The padding is used
     * only when rectF is empty; otherwise the content is centred in rectF.
     */
    static BlockLayout layoutInBounds(TextElement textElement, InheritedStyle inheritedStyle, DrawingContext drawingContext, RectF rectF, float f, float f2, float f3, float f4) throws Exception {
        applyBackground(drawingContext, textElement, inheritedStyle);
        if (textElement.getKind() == 0) {
            textElement = ChartRenderHelper.parseLinesToText(textElement.getText());
        }
        return layoutWithJd(textElement, inheritedStyle, copySection(textElement, inheritedStyle), drawingContext, rectF, f, f2, f3, f4);
    }

    private static BlockLayout layoutWithJd(TextElement container, InheritedStyle inheritedStyle, BodyHolder jd, DrawingContext ctx, RectF bounds, float f, float f2, float f3, float f4) throws Exception {
        // Save a copy of the rotation and set the rotation to 0
        FontData2 rotation = jd.getContent().getLayoutInfo().getRotation().copy();
        jd.getContent().getLayoutInfo().setRotation(new FontData2(0.0));

        // Render the document
        ShapeResult renderDocument = renderDocument(jd, bounds, inheritedStyle, ctx);
        // The document is measured while its rotation is still 0, so these are unrotated extents
        // that the centring and padding below can rely on.
        RectF measureLines = measureLines(renderDocument, jd.getContent(), inheritedStyle, ctx);
        if (renderDocument.getMatrix() == null) {
            renderDocument.add(new Matrix3());
        }

        // Translate by the negative coordinates
        renderDocument.getMatrix().translate(-measureLines.getLeft(), -measureLines.getTop(), 0);

        // On one hand, if no explicit bounds are specified, construct
        // the basic layout information from scratch.
        RectF resultRect;
        if (bounds.isEmpty()) {
            // The height is never smaller than the smallest line spacing, so a box with little or
            // no content is still at least one line tall.
            float max = Math.max(measureMargin(inheritedStyle, container, ctx), measureLines.getHeight());
            renderDocument.getMatrix().translate(f, f3, 0);

            // Construct the calculated bounds
            resultRect = new RectF(0.0f, 0.0f, f + measureLines.getWidth() + f2, f3 + max + f4);

            // On the other hand, center the content
            // in the specified bounds.
        } else {
            // For example, content of 100x20 in bounds of 200x50 is shifted by (50, 15).
            renderDocument.getMatrix().translate((bounds.getWidth() - measureLines.getWidth()) / 2.0f, (bounds.getHeight() - measureLines.getHeight()) / 2.0f, 0);
            resultRect = new RectF(0.0f, 0.0f, bounds.getWidth(), bounds.getHeight());
        }

        // Create the container shape.
        ShapeNode createShape = createShape(resultRect, inheritedStyle.getStory(), inheritedStyle.getLayout(), true);

        // And create also the result holder with its own transform.
        ShapeResult shapeResult = new ShapeResult();
        shapeResult.add(new Matrix3());

        // Applying the borders
        applyRotation(createShape, inheritedStyle, ctx.getMetrics().ascent, shapeResult, 0.0, false);

        // Add the rendered content and restore the original rotation
        shapeResult.add(renderDocument);
        // The saved rotation is put back onto the layout info, so later reads see the value that
        // was there before this call.
        jd.getContent().getLayoutInfo().setRotation(rotation);

        // Rotate the result by the original rotation
        // and construct the full bounds from the content.
        return rotate(shapeResult, (float) rotation.toDegrees(), resultRect, ChartRenderHelper.hasVisibleFill(createShape));
    }

    static BlockLayout layoutDefault(TextElement textElement, InheritedStyle inheritedStyle, DrawingContext drawingContext, boolean inChart) throws Exception {
        return layout(textElement, inheritedStyle, drawingContext, inChart, false);
    }

    /**
     * Chooses between a box enlarged by the descent when rotationApplied is true, and the box as
     * given otherwise.
     */
    private static ShapeNode createRotatedGroup(RectF box, DrawingContext drawingContext, InheritedStyle inheritedStyle, boolean inChart, double rotation, boolean rotationApplied) throws Exception {
        ShapeNode createShape;
        if (rotationApplied) {
            createShape = createGroup(box, drawingContext, inheritedStyle, rotation, inChart);
        } else {
            createShape = createShape(box, inheritedStyle.getStory(), inheritedStyle.getLayout(), inChart);
        }
        return createShape;
    }

    /**
     * Copies the document background into the fill of the first item's character format and into
     * the style's fill. Nothing changes when the document has no background, and each target
     * without a fill is skipped.
     */
    private static void applyBackground(DrawingContext ctx, TextElement textElement, InheritedStyle style) {
        // If the ctx's document background is null, exit the method.
        if (ctx.getDocument().getBackground() == null) {
            return;
        }

        // If the first item in the text element is not null
        // and the first item's char props char format fill is not null,
        // set the fill background to the ctx's document background.
        if (textElement.getFirstItem() != null && textElement.getFirstItem().getCharProps().getCharFormat().getFill() != null) {
            textElement.getFirstItem().getCharProps().getCharFormat().getFill().setBackground(ctx.getDocument().getBackground());
        }

        // If the fill of the style properties is not null,
        // set the fill background to the ctx's document background.
        if (style.getProps().getFill() != null) {
            style.getProps().getFill().setBackground(ctx.getDocument().getBackground());
        }
    }

    /**
     * Returns the smallest of three line spacings: the parent style's, the first item's character
     * format when the element is spaced, and the first child's formatting of the first content
     * item. A candidate that is not available falls back to the parent's value.
     */
    private static float measureMargin(InheritedStyle inheritedStyle, TextElement textElement, DrawingContext drawingContext) throws Exception {
        float l = ChartRenderHelper.measureLineSpacing(inheritedStyle.getParent(), drawingContext);
        float measureLineSpacingOf = textElement.isSpaced() ? ChartRenderHelper.measureLineSpacingOf(textElement.getFirstItem().getCharProps().getCharFormat(), drawingContext) : l;
        float measureLineSpacingOf2 = (textElement.getContent() == null || textElement.getContent().getItems().size() <= 0 || ((ElementSequence) textElement.getContent().getItems().get(0)).getChildren().size() <= 0) ? l : ChartRenderHelper.measureLineSpacingOf(((Node2) ((ElementSequence) textElement.getContent().getItems().get(0)).getChildren().get(0)).getFormatting(), drawingContext);
        return Math.min(Math.min(l, measureLineSpacingOf), measureLineSpacingOf2);
    }

    /**
     * Wraps the element's content in a BodyHolder. The method applies the owner frame's layout
     * defaults when a frame is present and fixes the depth at 2. Each item then receives the
     * style's tabs and inherits the style's character properties.
     */
    private static BodyHolder copySection(TextElement textElement, InheritedStyle inheritedStyle) {
        BodyHolder jd = new BodyHolder();
        jd.setContent(textElement.getContent());
        if (inheritedStyle.getOwnerFrame() != null) {
            jd.getContent().getLayoutInfo().applyDefaults(inheritedStyle.getOwnerFrame());
        }
        jd.getContent().getLayoutInfo().setDepth(2);
        for (ElementSequence item : jd.getContent().getItems()) {
            item.getCharProps().setTabs(inheritedStyle.getTabs());
            item.getCharProps().getCharFormat().inheritFrom(inheritedStyle.getProps());
        }
        return jd;
    }

    /**
     * An empty rect is replaced by one whose width is the style's scale and whose height is the
     * context's scale converted to points.
     */
    private static ShapeResult renderDocument(BodyHolder jd, RectF rectF, InheritedStyle style, DrawingContext drawingContext) throws Exception {
        return ShapeLayoutRenderer.renderToShape(jd, rectF.isEmpty() ? new RectF(0.0f, 0.0f, style.getScale(), UnitConverter.toPoints(drawingContext.getScale())) : rectF, drawingContext.getSettings().getDocument());
    }

    /**
     * At zero angle the shapes and box are returned unchanged with angle 0. Otherwise the shapes
     * are rotated about the centre of the unrotated box. They are then wrapped and shifted so the
     * rotated box from rotateRect starts at the origin.
     */
    private static BlockLayout rotate(ShapeResult shapeResult, float f, RectF rectF, boolean z) {
        if (NumberUtil.isZero(f)) {
            return new BlockLayout(shapeResult, rectF, z);
        }
        RectF rotatedBounds = MapUtil.rotateRect(rectF, f);
        shapeResult.getMatrix().rotateAt(f, MapUtil.getCenter(rectF), 0);
        ShapeResult shapeResult2 = new ShapeResult();
        shapeResult2.add(shapeResult);
        shapeResult2.add(new Matrix3());
        shapeResult2.getMatrix().translate(-rotatedBounds.getLeft(), -rotatedBounds.getTop(), 0);
        return new BlockLayout(shapeResult2, new RectF(0.0f, 0.0f, rotatedBounds.getWidth(), rotatedBounds.getHeight()), z, f);
    }

    private static ShapeNode createGroup(RectF rectF, DrawingContext drawingContext, InheritedStyle style, double rotation, boolean borderOutline) throws Exception {
        ShapeAppearanceImpl story = style.getStory();
        ShapeStyleRenderer layout = style.getLayout();
        // Adds the descent to the width near ±90° and to the height at any other angle.
        RectF expandBounds = expandBounds(rectF, style.getParent(), rotation, drawingContext);
        return createShape(expandBounds, story, layout, borderOutline);
    }

    private static ShapeNode createShape(RectF rectF, ShapeAppearanceImpl shapeProperties, ShapeStyleRenderer shapeStyleRenderer, boolean z) throws Exception {
        ShapeNode ofBounds = ShapeNode.ofRect(rectF);
        // The painter's clip bounds are set to this box only while the fill is resolved, and the
        // previous clip bounds are restored afterwards. Later painting through the same painter
        // therefore keeps its earlier clip.
        RectF clipBounds = shapeStyleRenderer.getPainter().getClipBounds();
        shapeStyleRenderer.getPainter().setClipBounds(rectF);
        ofBounds.setFill(ChartRenderHelper.resolveFillPaint(shapeProperties, shapeStyleRenderer, 0, ofBounds));
        // When z is false, a fresh ShapeAppearanceImpl is used, so the outline ignores the story's
        // own outline settings.
        ofBounds.setOutline(ChartRenderHelper.buildOutlineLayout(z ? shapeProperties : new ShapeAppearanceImpl(), shapeStyleRenderer, 0));
        shapeStyleRenderer.getPainter().setClipBounds(clipBounds);
        return ofBounds;
    }

    private static RectF measureLines(ShapeElement2 shapeElement2, ContentCollection contentCollection, InheritedStyle inheritedStyle, DrawingContext drawingContext) throws Exception {
        int i = 0;
        float f = 0.0f;
        float l = ChartRenderHelper.measureLineSpacing(inheritedStyle.getParent(), drawingContext);
        // Trailing empty items add one line height each to the measured height
        for (ElementSequence item : contentCollection.getItems()) {
            if (item.getChildren().size() == 0) {
                i++;
                continue;
            }
            // Any non-empty item resets the count, so only the empty items after the last
            // non-empty one are counted.
            i = 0;
        }
        // For example, items [text, empty, empty] with a line spacing of 14 add 28 to the height,
        // while [empty, text] adds nothing.
        if (i > 0) {
            f = i * l;
        }
        BoundsCalculator boundsCalculator = new BoundsCalculator();
        RectF measure = boundsCalculator.measure(shapeElement2);
        return new RectF(measure.getLeft(), measure.getTop(), measure.getWidth(), measure.getHeight() + f);
    }

    private static RectF expandBounds(RectF rectF, StyleContainer styleContainer, double rotation, DrawingContext drawingContext) throws Exception {
        float measureDescent = ChartRenderHelper.measureDescent(styleContainer, drawingContext);
        float f = 0.0f;
        float f2 = NumberUtil.areClose(Math.abs(rotation), 90.0d) ? measureDescent : 0.0f;
        if (!NumberUtil.areClose(Math.abs(rotation), 90.0d)) {
            f = measureDescent;
        }
        return new RectF(rectF.getLeft(), rectF.getTop(), rectF.getWidth() + f2, rectF.getHeight() + f);
    }

    /**
     * Does nothing unless the shape has a visible fill. Near ±90° it gives the shape a new matrix
     * and shifts it up by half of f, the ascent, unless z is true. It then renders the border into
     * shapeResult.
     */
    private static void applyRotation(ShapeNode shapeNode, InheritedStyle inheritedStyle, float f, ShapeResult shapeResult, double rotation, boolean z) throws Exception {
        if (ChartRenderHelper.hasVisibleFill(shapeNode)) {
            if (NumberUtil.areClose(Math.abs(rotation), 90.0d)) {
                shapeNode.setMatrix(new Matrix3());
                Matrix3 matrix = shapeNode.getMatrix();
                matrix.translate(0.0f, z ? 0.0f : -f / 2.0f, 0);
            }
            ChartRenderHelper.renderShapeBorder(shapeNode, shapeResult, inheritedStyle.getStory(), inheritedStyle.getLayout());
        }
    }

    final boolean isEmpty() {
        return bounds.isEmpty();
    }

    final ShapeResult getContent() {
        return content;
    }

    final RectF getBounds() {
        return bounds;
    }

    final boolean isClipped() {
        return clipped;
    }

    final float getScale() {
        return scale;
    }
}
