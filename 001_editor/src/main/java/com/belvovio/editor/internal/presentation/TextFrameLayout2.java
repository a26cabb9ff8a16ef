/*
 * Fits a text frame's layout into its owning geometry shape and builds the matrix that places the
 * laid-out text. fitTextToShape is the core step: it reads the shape's text box and bounds, lays
 * the text out at the inner size through setFrameOffset, and compares the measured height with the
 * available height, growing the box under shape auto-fit. buildTextTransform and the fitShapeFrame
 * helpers run that fit first and get results back through single-element arrays used as
 * out-parameters. buildTextTransform then hands the text center and flags to computeTransform.
 * getLineBounds, measureTextHeight and hasOnlyMathPortions read line and portion data from the
 * layout or frame.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class TextFrameLayout2 {
    /**
     * Fits the text first, then derives the transform from the fitted box: its center becomes the
     * pivot, its locked and hidden flags choose mirroring, and the frame format supplies the
     * anchor code, angle, wrap code and the last byte code.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 buildTextTransform(TextLayoutContext textLayout, SlideRenderContext renderContext) {
        TextStyleState textStyle = new TextStyleState();
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 initialBounds = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
        // Single-element arrays let fitTextToShape write its fitted box and bounds back to this
        // method.
        TextStyleState[] textBox = {textStyle};
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[] textTransform = {initialBounds};
        fitTextToShape(textLayout, textBox, textTransform, renderContext);
        textBox[0].copyFrom(textStyle);
        textTransform[0].copyTo(initialBounds);
        TextFrame textFrame = textLayout.getTextFrame();
        TextFrameFormat frameFormat = textFrame.w9;
        StyleSnapshot snapshot = new StyleSnapshot();
        // The pivot is the box center, origin plus half the extent; origin (10, 20) with extent
        // (80, 40) gives (50, 40).
        PointF3.add(textStyle.origin, PointF3.divide(textStyle.extent, 2)).copyTo(snapshot.offset);
        snapshot.locked = textStyle.fontState.locked;
        snapshot.hidden = textStyle.fontState.hidden;
        // The box rotation is carried over only with a non-null, locked render context; otherwise
        // snapshot.width keeps the value StyleSnapshot starts with, and computeTransform treats
        // NaN as zero.
        if (renderContext != null && renderContext.isLocked()) {
            snapshot.width = textStyle.fontState.width;
        }

        RectangleF3 metrics = textFrame.dz().duplicate();
        return computeTransform(snapshot.copy(), initialBounds.copyRect(), metrics.duplicate(), frameFormat.h2(), frameFormat.getRotationAngle(), frameFormat.getWrapText(), frameFormat.kq());
    }

    /**
     * Combines the box rotation with the frame angle, may shift frameBounds in place, picks a
     * translation per anchor code, and returns rotation about the pivot followed by a translation.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 computeTransform(StyleSnapshot snapshot, com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 frameBounds, RectangleF3 metrics, byte anchor, float angle, byte wrap, byte vert) {
        // Starts from the box rotation, NaN counting as zero, then adds the frame angle unless it
        // is NaN; 30 and 15 give 45.
        float effectiveAngle = snapshot.width;
        if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(effectiveAngle)) {
            effectiveAngle = 0.0F;
        }

        if (!com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(angle)) {
            effectiveAngle += angle;
        }

        PointF3 offset = snapshot.offset.copy();
        // Java's % keeps the sign, so -180 gives -180 and the fix-up below makes it 180; a NaN
        // angle stays NaN and fails every range test below.
        float normalizedAngle = angle % 360.0F;
        if (normalizedAngle < 0.0F) {
            normalizedAngle += 360.0F;
        }

        float tx;
        float ty;
        // Upside-down text: mirror the bounds around the text center.
        if (normalizedAngle >= 135.0F && normalizedAngle < 225.0F) {
            // Reflects the bounds about the pivot: with offset.x 60, x 10 and width 80, tx is 20,
            // so the new left edge 30 mirrors the old right edge 90.
            tx = (offset.x - frameBounds.getX()) * 2.0F - frameBounds.getWidth();
            ty = (offset.y - frameBounds.getY()) * 2.0F - frameBounds.getHeight();
            frameBounds.offset(tx, ty);
        }

        // Anchor codes 1, 3, 4, 5 and 6 take the else branch, code 2 turns the text back a quarter
        // turn, and any other code keeps the angle.
        if (anchor != 1 && anchor != 4 && anchor != 5 && anchor != 3 && anchor != 6) {
            if (anchor == 2) {
                effectiveAngle -= 90.0F;
                // In each branch the horizontal mirror shift is applied only when locked and
                // hidden differ; when they match the shift is zero or skipped.
                if (!snapshot.locked) {
                    tx = snapshot.hidden ? (offset.x - frameBounds.getX()) * 2.0F - frameBounds.getWidth() : 0.0F;
                    ty = 0.0F;
                    frameBounds.offset(tx, ty);
                } else if (!snapshot.hidden) {
                    tx = (offset.x - frameBounds.getX()) * 2.0F - frameBounds.getWidth();
                    ty = 0.0F;
                    frameBounds.offset(tx, ty);
                }

                // For code 2 the bottom gap feeds x and the left gap feeds y, each plus the
                // matching margin from metrics.
                tx = offset.y - frameBounds.getBottom() + metrics.bottom;
                ty = frameBounds.getX() - offset.x + metrics.left;
            } else {
                if (!snapshot.hidden && snapshot.locked || snapshot.hidden && !snapshot.locked) {
                    tx = (offset.x - frameBounds.getX()) * 2.0F - frameBounds.getWidth();
                    ty = 0.0F;
                    frameBounds.offset(tx, ty);
                }

                // Other codes translate by the plain left and top gaps between the bounds and the
                // pivot, plus the left and top margins.
                tx = frameBounds.getX() - offset.x + metrics.left;
                ty = frameBounds.getY() - offset.y + metrics.top;
            }
        } else {
            // A quarter turn is added unless wrap is 0 and vert is 1.
            if (wrap != 0 || vert != 1) {
                effectiveAngle += 90.0F;
            }

            if (!snapshot.locked) {
                tx = snapshot.hidden ? (offset.x - frameBounds.getX()) * 2.0F - frameBounds.getWidth() : 0.0F;
                ty = 0.0F;
                frameBounds.offset(tx, ty);
            } else if (!snapshot.hidden) {
                tx = (offset.x - frameBounds.getX()) * 2.0F - frameBounds.getWidth();
                ty = 0.0F;
                frameBounds.offset(tx, ty);
            }

            // Here the top gap feeds x and the right gap feeds y, each with its margin.
            tx = frameBounds.getY() - offset.y + metrics.top;
            ty = offset.x - frameBounds.getRight() + metrics.right;
        }

        Matrix2 transform = new Matrix2();
        // A hidden snapshot adds a half turn; the rotation about the pivot is applied first, then
        // the translation by pivot plus (tx, ty), in call order.
        transform.rotateAt(snapshot.hidden ? 180.0F + effectiveAngle : effectiveAngle, new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(offset.x, offset.y), 0);
        transform.translate(offset.x + tx, offset.y + ty, 0);
        return transform;
    }

    /**
     * Turns each line's position and size into a rectangle whose bottom sits at position.y:
     * position (5, 30) with size (40, 12) gives x 5, y 18, width 40, height 12. A null line array
     * yields an empty array rather than null.
     */
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[] getLineBounds(TextLayoutContext layout) {
        LineData[] lines = layout.getLines();
        if (lines == null) {
            return (com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[])(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[])com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.unboxArray(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.createInstance(TypeHelper.getTypeInfo(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2.class), 0));
        } else {
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[] bounds = (com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[])(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[])com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.unboxArray(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.createInstance(TypeHelper.getTypeInfo(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2.class), lines.length));

            for(int i = 0; i < bounds.length; ++i) {
                LineData line = lines[i].copy();
                bounds[i] = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(line.position.x, line.position.y - line.size.y, line.size.x, line.size.y);
            }

            return bounds;
        }
    }

    /**
     * Lays the text out at the given inner size; for anchor codes 1 through 6 the point is passed
     * through PointF3.swap before moveTo.
     */
    public static void setFrameOffset(TextLayoutContext layout, float width, float height, SlideRenderContext renderContext) {
        TextFrame textFrame = layout.getTextFrame();
        PointF3 offset = new PointF3(width, height);
        byte anchor = textFrame.w9.h2();
        if (anchor == 1 || anchor == 2 || anchor == 4 || anchor == 5 || anchor == 3 || anchor == 6) {
            offset.swap();
        }

        layout.moveTo(offset.copy(), renderContext);
    }

    /**
     * Runs the full fit with no render context, which copies the shape's text box and lays the
     * text out through moveTo as fitTextToShape does.
     */
    public static void resetShapeBounds(TextLayoutContext layout) {
        ShapeFrame frame = null;
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
        ShapeFrame[] frames = {frame};
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[] bounds = {rect};
        fitShapeFrameBounds(layout, frames, bounds, null);
        ShapeFrame resultFrame = frames[0];
        bounds[0].copyTo(rect);
    }

    /**
     * Same fit as fitShapeFrameBounds, handing back the frame through resultFrame and returning
     * the fit flag.
     */
    public static boolean fitShapeFrame(TextLayoutContext layout, ShapeFrame[] resultFrame, SlideRenderContext renderContext) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[] resultBounds = {rect};
        boolean result = fitShapeFrameBounds(layout, resultFrame, resultBounds, renderContext);
        resultBounds[0].copyTo(rect);
        return result;
    }

    /**
     * Fits, then packs the box origin, extent, locked and hidden flags as 1 or 0 bytes, and
     * rotation into a new ShapeFrame in shapeFrame[0]; the result is true when no auto-fit resize
     * happened.
     */
    public static boolean fitShapeFrameBounds(TextLayoutContext layout, ShapeFrame[] shapeFrame, com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[] resultBounds, SlideRenderContext renderContext) {
        TextStyleState textStyle = new TextStyleState();
        TextStyleState[] textBox = {textStyle};
        boolean result = fitTextToShape(layout, textBox, resultBounds, renderContext);
        textBox[0].copyFrom(textStyle);
        shapeFrame[0] = new ShapeFrame(textStyle.origin.x, textStyle.origin.y, textStyle.extent.x, textStyle.extent.y, (byte)(textStyle.fontState.locked ? 1 : 0), (byte)(textStyle.fontState.hidden ? 1 : 0), textStyle.fontState.width);
        return result;
    }

    /**
     * Scans every portion of every paragraph: a math portion whose paragraph is not simple returns
     * false at once, and a mix of math and other portions also gives false. A frame with no
     * portions, or only non-math portions, gives true.
     */
    static boolean hasOnlyMathPortions(TextFrame frame) {
        boolean hasMath = false;
        boolean hasNonMath = false;
        Iterator paragraphs = frame.getParagraphs().iterator();

        try {
            while(paragraphs.hasNext()) {
                Iterator portions = ((IParagraph)paragraphs.next()).getPortions().iterator();

                try {
                    while(portions.hasNext()) {
                        MathPortion mathPortion = TypeHelper.asType((IPortion)portions.next(), MathPortion.class);
                        if (mathPortion != null) {
                            hasMath = true;
                            if (!MathLayoutBuilder.isSimpleParagraph(mathPortion.getMathParagraph())) {
                                return false;
                            }
                        } else {
                            hasNonMath = true;
                        }
                    }
                } finally {
                    // Disposes each iterator that supports it, also when the early return leaves
                    // the loop.
                    if (TypeHelper.isDisposableIterator(portions, IDisposable.class)) {
                        ((IDisposable)portions).dispose();
                    }

                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(paragraphs, IDisposable.class)) {
                ((IDisposable)paragraphs).dispose();
            }

        }

        if (hasMath && hasNonMath) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the text already fits or auto-fit does not apply, and false after it has
     * grown shapeTextBox[0] to the text height; callers read the fitted box and bounds from
     * element 0 of the two arrays.
     */
    public static boolean fitTextToShape(TextLayoutContext layout, TextStyleState[] shapeTextBox, com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2[] resultBounds, SlideRenderContext renderContext) {
        final float NearFitThreshold = 1.25F;
        TextFrame frame = layout.getTextFrame();
        GeometryShape shape = (GeometryShape)frame.getParent_Immediate();
        shape.w1().getTextBox().copyFrom(shapeTextBox[0]);
        // resultBounds[0] starts as the bounds the shape reports for the box origin and extent.
        shape.kx().getBounds(shapeTextBox[0].origin.copy(), shapeTextBox[0].extent.copy()).copyTo(resultBounds[0]);
        ShapeFormatSettings aspect = TypeHelper.asType(shape.dz(), ShapeFormatSettings.class);
        // With a hyperlink target the box is rebuilt from the target's transform: origin, extent
        // and a FontState delta come back through arrays, the shape angle is added to the delta
        // rotation, and transformBox yields the new box whose rectangle replaces resultBounds[0].
        if (aspect != null && aspect.getHyperlinkTarget() != null) {
            PointD2 hyperlinkOrigin = PointD2.ZERO.copy();
            PointD2 parentOffset = PointD2.ZERO.copy();
            FontState hyperlinkDelta = FontState.EMPTY.copy();
            if (aspect.getHyperlinkTarget() != null) {
                PointD2[] hyperlinkOriginArr = {hyperlinkOrigin};
                PointD2[] parentOffsetArr = {parentOffset};
                FontState[] hyperlinkDeltaArr = {hyperlinkDelta};
                ShapeGeometryHelper.extractTransform(aspect.getHyperlinkTarget(), hyperlinkOriginArr, parentOffsetArr, hyperlinkDeltaArr);
                hyperlinkOriginArr[0].copyTo(hyperlinkOrigin);
                parentOffsetArr[0].copyTo(parentOffset);
                hyperlinkDeltaArr[0].copyTo(hyperlinkDelta);
            }

            if (!com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(shape.P_().getAngle())) {
                // A NaN delta rotation counts as zero before the shape angle is added, so NaN plus
                // 30 becomes 30.
                hyperlinkDelta.width = (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(hyperlinkDelta.width) ? 0.0F : hyperlinkDelta.width) + shape.P_().getAngle();
            }

            TextStyleState shapeState = new TextStyleState();
            hyperlinkOrigin.toPointF().copyTo(shapeState.origin);
            parentOffset.toPointF().copyTo(shapeState.extent);
            hyperlinkDelta.copyTo(shapeState.fontState);
            shape.w1().transformBox(shapeState).copyFrom(shapeTextBox[0]);
            resultBounds[0] = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(shapeTextBox[0].origin.x, shapeTextBox[0].origin.y, shapeTextBox[0].extent.x, shapeTextBox[0].extent.y);
        }

        // When this format flag is set, bounds come from the rotated geometry instead, and the box
        // rotation is cleared to 0 since computeRotatedBounds has already applied it.
        if (frame.w9.x6()) {
            computeRotatedBounds(shape, shapeTextBox[0].copy()).copyTo(resultBounds[0]);
            shapeTextBox[0].fontState.width = 0.0F;
        }

        RectangleF3 textMargins = frame.w9(shape).duplicate();
        // Lays the text out in the inner area, bounds minus the four margins; the end position's y
        // is then taken as the text height.
        setFrameOffset(layout, resultBounds[0].getWidth() - textMargins.left - textMargins.right, resultBounds[0].getHeight() - textMargins.top - textMargins.bottom, renderContext);
        float naturalHeight = layout.getEndPosition().y;
        // Ratio of text height to inner height: 140 over 100 gives 1.4, outside 0.8 to 1.25, so
        // auto-fit is checked; 90 over 100 gives 0.9 and returns true. A zero inner height gives
        // infinity, or NaN when the text height is zero too, and NaN fails both tests and returns
        // true.
        float scaleFactor = naturalHeight / (resultBounds[0].getHeight() - textMargins.top - textMargins.bottom);
        if (!(scaleFactor > 1.25F) && !(scaleFactor < 0.8F)) {
            return true;
        } else {
            TextFrameFormatEffective frameFormatEffective = frame.w9.pn();
            // Shape auto-fit: grow the box to the measured text height.
            if (frameFormatEffective.getAutofitType() == 2 && frameFormatEffective.getTextVerticalType() == 0 && frameFormatEffective.getTextProperties().getKind() == 0) {
                // Inside a chart component the origin is made relative to the shape's layout
                // position.
                if (TypeHelper.isInstance2(shape.jt().getParentComponent(), IChartComponent.class)) {
                    ElementLayoutData location = shape.jt().getLayoutData();
                    PointD2.subtract(shapeTextBox[0].origin.toPointD(), location.getPosition()).toPointF().copyTo(shapeTextBox[0].origin);
                }

                // The new height is the text plus top and bottom margins, e.g. 140 + 5 + 5 = 150;
                // returning false tells callers the box changed.
                shapeTextBox[0].extent.y = naturalHeight + textMargins.top + textMargins.bottom;
                return false;
            }

            return true;
        }
    }

    /**
     * Finds the axis-aligned box of the shape geometry after rotation about the box center: the
     * geometry center is rotated, and width and height trade places for rotations strictly between
     * 45 and 135 or 225 and 315 degrees.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 computeRotatedBounds(GeometryShape shape, TextStyleState shapeTextStyle) {
        float rotation = shapeTextStyle.fontState.width;
        if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(rotation)) {
            rotation = 0.0F;
        }

        // % keeps the sign, so -90 stays -90 and matches neither swap range below.
        float normalizedRotation = rotation % 360.0F;
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 geometryBounds = shape.mp().getBounds(PointF3.Zero.copy(), shapeTextStyle.extent.copy()).copyRect();
        PointF3 originalCenter = PointF3.add(shapeTextStyle.origin, PointF3.divide(shapeTextStyle.extent, 2)).copy();
        Matrix2 rotationMatrix = new Matrix2();
        rotationMatrix.rotateAt(normalizedRotation, new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(originalCenter.x, originalCenter.y));
        // Hidden boxes shift the geometry center down by the gap between the box height and the
        // geometry height.
        float verticalOffset = shapeTextStyle.fontState.hidden ? shapeTextStyle.extent.y - geometryBounds.getHeight() : 0.0F;
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 transformedBounds = rotationMatrix.transformPoint(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(shapeTextStyle.origin.x + geometryBounds.getX() + geometryBounds.getWidth() / 2.0F, shapeTextStyle.origin.y + geometryBounds.getY() + geometryBounds.getHeight() / 2.0F + verticalOffset)).copy();
        float halfWidth = geometryBounds.getHeight() / 2.0F;
        float halfHeight = geometryBounds.getWidth() / 2.0F;
        // With geometry 100 by 40 and rotation 90 the result is 40 wide and 100 tall; at 0 or 180
        // it stays 100 by 40, centered on the rotated point.
        if (normalizedRotation > 45.0F && normalizedRotation < 135.0F) {
            halfWidth = halfHeight;
            halfHeight = geometryBounds.getHeight() / 2.0F;
        } else if (normalizedRotation > 225.0F && normalizedRotation < 315.0F) {
            halfWidth = halfHeight;
            halfHeight = geometryBounds.getHeight() / 2.0F;
        }

        return new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(transformedBounds.getX() - halfHeight, transformedBounds.getY() - halfWidth, halfHeight * 2.0F, halfWidth * 2.0F);
    }

    /**
     * Returns the tallest run's height, from the top of its first line (y minus ascent) to the
     * bottom of its last (y plus descent); no runs give 0.
     */
    public static float measureTextHeight(TextLayoutContext layout) {
        LineData[] lines = layout.getLines();
        float height = 0.0F;

        int n;
        // Counts lines up to the last non-empty one, so trailing empty lines add no height.
        for(n = lines.length; n > 0 && lines[n - 1].copy().empty; --n) {
        }

        LineRange[] runs = layout.getRuns();

        for(int i = 0; i < runs.length; ++i) {
            int start = runs[i].value;
            int end = i + 1 < runs.length ? runs[i + 1].value : lines.length;
            if (n < end) {
                end = n;
            }

            if (start < end) {
                LineData firstBounds = lines[start].copy();
                LineData lastBounds = lines[end - 1].copy();
                // A first line at y 20 with ascent 15 and a last line at y 60 with descent 5 give
                // 65 - 5 = 60.
                height = com.belvovio.editor.internal.globalization.MathHelper.max(height, lastBounds.position.y + lastBounds.descent - (firstBounds.position.y - firstBounds.ascent));
            }
        }

        return height;
    }
}
