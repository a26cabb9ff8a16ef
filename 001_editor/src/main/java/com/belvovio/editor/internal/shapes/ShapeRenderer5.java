/*
 * Static drawing helpers for shapes. They build fill brushes and stroke pens from style and line
 * settings, and lay out shape text at 0 or ±90 degrees or as stacked vertical columns. They also
 * compute bounding rectangles for connectors, text boxes, callouts, arrow-tipped lines and warped
 * outlines. Text enters through drawShapeText, which swaps alignments for quarter turns and hands
 * off to drawTextBody, drawTextWithRotation or drawWrappedText; drawWrappedText sizes its block
 * with measureTextSize under the same column rules. Most bounds helpers collect corner points, may
 * rotate them about the shape center with rotatePointsAround, and finish in getPointsBounds.
 * Several helpers write back into the ShapeOptions they receive.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.core.rendering.shapes.output.pens.Canvas;
import com.belvovio.editor.internal.pdf.content.ShapePair;
import com.belvovio.editor.internal.core.rendering.shapes.system.runtime.AdjustValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.core.rendering.shapes.system.runtime.drawing.drawing2d.EllipsePath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.rendering.shapes.system.runtime.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.core.rendering.shapes.system.runtime.drawing.drawing2d.PathGeometry;
import com.belvovio.editor.internal.regex.match.MatchCollection;
import com.belvovio.editor.internal.regex.match.Pattern2;
import com.belvovio.editor.internal.c.a.c.Color;

final class ShapeRenderer5 {
    /**
     * Created once when the class loads and shared by all callers; size 8.
     */
    static Border2 defaultFont = new Border2("Arial", 8.0f);

    /**
     * Picks the fill brush in priority order. An invisible style gives a solid brush of the empty
     * color. A style with a stroke asks that stroke for a brush fitted to the path, with no extra
     * bounds, flag false and factor 1. Anything else gets a solid brush of the style color. Each
     * call builds a new brush object; Brush2 exposes dispose, as drawWrappedText uses, so the
     * caller owns releasing it.
     */
    static Brush2 getFillBrush(ShapeStyle style, GeometryPath path) throws Exception {
        if (style.isInvisible()) {
            return new SolidBrush2(Color.getEmpty());
        }
        Brush2 brush = null;
        if (style.hasStroke()) {
            brush = style.getStroke().createBrush(path, null, false, 1.0f);
        } else {
            brush = new SolidBrush2(style.getColor());
        }
        return brush;
    }

    /**
     * Same priority order as getFillBrush, but the stroke brush is built from the style, the path
     * and the dx/dy pair, so the caller's offsets reach the stroke. The invisible and solid cases
     * ignore dx and dy.
     */
    static Brush2 getFillBrushScaled(ShapeStyle style, GeometryPath path, float dx, float dy) throws Exception {
        if (style.isInvisible()) {
            return new SolidBrush2(Color.getEmpty());
        }
        Brush2 brush = null;
        if (style.hasStroke()) {
            brush = style.getStroke().createBrush(style, path, dx, dy);
        } else {
            brush = new SolidBrush2(style.getColor());
        }
        return brush;
    }

    /**
     * Bounds-based variant: the stroke brush is created from the rectangle alone, with no path, so
     * it is fitted to the given rectangle rather than to a geometry.
     */
    static Brush2 getFillBrushForBounds(ShapeStyle style, RectF rect) throws Exception {
        if (style.isInvisible()) {
            return new SolidBrush2(Color.getEmpty());
        }
        Brush2 brush = null;
        if (style.hasStroke()) {
            brush = style.getStroke().createBrush(rect);
        } else {
            brush = new SolidBrush2(style.getColor());
        }
        return brush;
    }

    /**
     * Like getFillBrushForBounds, except the solid fallback color passes through adjustFillColor.
     * Intensity and dimming have no effect on invisible styles or on brushes taken from a stroke.
     */
    static Brush2 getFillBrushForBoundsScaled(ShapeStyle style, RectF rect, float intensity, float dimming) throws Exception {
        if (style.isInvisible()) {
            return new SolidBrush2(Color.getEmpty());
        }
        Brush2 brush = null;
        if (style.hasStroke()) {
            brush = style.getStroke().createBrush(rect);
        } else {
            brush = new SolidBrush2(adjustFillColor(style, intensity, dimming));
        }
        return brush;
    }

    /**
     * Builds the outline pen. A hidden line returns at once with an empty-color pen, skipping
     * dash, compound and arrow setup. Otherwise the pen takes the line color and width, and only
     * pen type 0 goes on to read the dash style.
     */
    static Canvas createStrokePen(LineFormat lineFormat) {
        if (lineFormat.isHidden()) {
            return new Canvas(Color.getEmpty());
        }
        Canvas pen = null;
        if (lineFormat.getPenType() != 0) {
            pen = new Canvas(lineFormat.getColor(), lineFormat.getWidth());
        } else {
            pen = new Canvas(lineFormat.getColor(), lineFormat.getWidth());
            // Dash codes 0 and 1 use dash style 5 with explicit patterns. Codes 2, 3, 4, 5 and 7
            // share dash style 2, and 5 also sets cap style 2. Code 6 sets dash style 0. The
            // switch has no default, so an unlisted code leaves the pen's own dash settings.
            switch (lineFormat.getDashStyle()) {
                case 0: {
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[] { 4.0f, 4.0f });
                    break;
                }
                case 1: {
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[] { 4.0f, 3.0f, 1.0f, 3.0f });
                    break;
                }
                case 2: {
                    pen.setDashStyle(2);
                    break;
                }
                case 3: {
                    pen.setDashStyle(2);
                    break;
                }
                case 5: {
                    pen.setDashStyle(2);
                    pen.setCapStyle(2);
                    break;
                }
                case 4: {
                    pen.setDashStyle(2);
                    break;
                }
                case 7: {
                    pen.setDashStyle(2);
                    break;
                }
                case 6: {
                    pen.setDashStyle(0);
                    break;
                }
            }
        }
        // Compound type is applied for both pen types. Each stop array rises from 0 to 1: type 1
        // gives six stops, types 2 to 4 give four each, and any other type leaves the stops unset.
        switch (lineFormat.getCompoundType()) {
            case 1: {
                pen.setGradientStops(new float[] { 0.0f, 0.16666667f, 0.33333334f, 0.6666667f, 0.8333333f, 1.0f });
                break;
            }
            case 2: {
                pen.setGradientStops(new float[] { 0.0f, 0.2f, 0.4f, 1.0f });
                break;
            }
            case 3: {
                pen.setGradientStops(new float[] { 0.0f, 0.6f, 0.8f, 1.0f });
                break;
            }
            case 4: {
                pen.setGradientStops(new float[] { 0.0f, 0.33333334f, 0.6666667f, 1.0f });
                break;
            }
        }
        // Arrow ends are added last, to a pen that already carries its dash and compound settings.
        drawLineDecorations(pen, lineFormat);
        return pen;
    }

    /**
     * Type 0 means no arrow at that end. The head is drawn filled (asFill true) and the tail
     * outlined (asFill false), each with its own width and length codes.
     */
    private static void drawLineDecorations(Canvas pen, LineFormat lineFormat) {
        if (lineFormat.getHeadType() != 0) {
            drawArrowHead(pen, lineFormat.getHeadType(), lineFormat.getHeadWidth(), lineFormat.getHeadLength(), true, lineFormat);
        }
        if (lineFormat.getTailType() != 0) {
            drawArrowHead(pen, lineFormat.getTailType(), lineFormat.getTailWidth(), lineFormat.getTailLength(), false, lineFormat);
        }
    }

    /**
     * Entry point for shape text. Rotation code 3 skips the alignment swap: the bounds are swapped
     * for the shape's own rotation and the text is stacked into right-to-left columns (flow 2),
     * ignoring any text entries. Codes 1 and 0 become +90 and -90 degrees with swapped alignments,
     * while code 2 or any other code keeps 0 degrees.
     */
    static void drawShapeText(DrawingCanvas canvas, ShapeOptions shape, RectF rect, String text, int rotation, Border2 font, Color brush, int hAlign, int vAlign) throws Exception {
        if (rotation == 3) {
            rect = getRotatedBounds(shape.getRotation(), rect);
            drawWrappedText(canvas, text, font, brush, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight(), hAlign, vAlign, 2);
        } else {
            int angle = 0;
            int newHAlign = hAlign;
            int newVAlign = vAlign;
            // rotated text takes its vertical alignment from the horizontal one and vice versa
            switch (rotation) {
                // Rotation 1, +90 degrees. Example: hAlign 7 gives vAlign 9 and vAlign 0 gives
                // hAlign 7. Codes other than 7/8 and 9/0 are copied across unchanged.
                case 1: {
                    // resetRotation runs only for the two quarter-turn codes; case 2 and the
                    // default leave the canvas as it is.
                    canvas.resetRotation();
                    angle = 90;
                    if (hAlign == 7) {
                        newVAlign = 9;
                    } else if (hAlign == 8) {
                        newVAlign = 0;
                    } else {
                        newVAlign = hAlign;
                    }
                    if (vAlign == 9) {
                        newHAlign = 8;
                    } else if (vAlign == 0) {
                        newHAlign = 7;
                    } else {
                        newHAlign = vAlign;
                    }
                    break;
                }
                // The default sits between the cases, but Java matches labels regardless of order.
                // This branch runs only for codes other than 0, 1 and 2 and gives the same result
                // as case 2.
                default: {
                    newHAlign = hAlign;
                    newVAlign = vAlign;
                    angle = 0;
                    break;
                }
                // Rotation 0, -90 degrees, mirrors case 1: hAlign 7 gives vAlign 0, hAlign 8 gives
                // vAlign 9, vAlign 9 gives hAlign 7 and vAlign 0 gives hAlign 8.
                case 0: {
                    canvas.resetRotation();
                    angle = -90;
                    if (hAlign == 7) {
                        newVAlign = 0;
                    } else if (hAlign == 8) {
                        newVAlign = 9;
                    } else {
                        newVAlign = hAlign;
                    }
                    if (vAlign == 9) {
                        newHAlign = 7;
                    } else if (vAlign == 0) {
                        newHAlign = 8;
                    } else {
                        newHAlign = vAlign;
                    }
                    break;
                }
                case 2: {
                    angle = 0;
                    newHAlign = hAlign;
                    newVAlign = vAlign;
                    break;
                }
            }
            // Text entries already on the shape take priority. The angle and swapped alignments go
            // to drawTextBody, and the text argument, font and brush are not used.
            if (shape.getTextEntries().size() > 0) {
                drawTextBody(canvas, shape, rect, angle, newHAlign, newVAlign);
                return;
            }
            // Null, empty or a single newline draws nothing, and the bounds are left as passed.
            if (text == null || "".equals(text) || text.equals("\n")) {
                return;
            }
            // Bounds are swapped for the shape's rotation, except for kind 6 drawn at 0 degrees,
            // which keeps the original rectangle.
            if (shape.getKind() != 6 || angle != 0) {
                rect = getRotatedBounds(shape.getRotation(), rect);
            }
            // Text with this prefix is wrapped in a SeriesLabel, colored from the shape's color
            // index at full alpha and appended to the shape's entries, then laid out through
            // drawTextBody. The entry is not removed, so a later call on the same shape finds the
            // list non-empty and takes the branch above instead.
            if (text.startsWith("UYGUN OLMAYAN")) {
                SeriesLabel textEntry = new SeriesLabel(text, font, Color.withAlpha(255, shape.getColorIndex()), 2);
                ListUtil.add(shape.getTextEntries(), textEntry);
                drawTextBody(canvas, shape, rect, angle, newHAlign, newVAlign);
            } else {
                // All other text is drawn directly at the chosen angle, with the font and color
                // the caller passed.
                drawTextWithRotation(canvas, shape, rect, text, angle, font, brush, newHAlign, newVAlign);
            }
        }
    }

    /**
     * Returns a copy of rect and leaves the input unchanged. For rotations in [45,135) or
     * [225,315) degrees, width and height are exchanged about the same center. Example: 100x40 at
     * (0,0) with rotation 90 has diff 60, so the copy becomes left 30, top -30, 40 wide, 100 high,
     * still centered on (50,20). Other angles, including values outside 0 to 360, give an
     * unchanged copy, and a square is unchanged because diff is 0.
     */
    private static RectF getRotatedBounds(double rotation, RectF rect) {
        final float diff = Math.abs(rect.getWidth() - rect.getHeight());
        RectF cloneRect = new RectF(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        // The two branches differ only in shift direction: a wide rectangle moves right and up, a
        // tall one left and down, each by half the side difference.
        if (rect.getWidth() > rect.getHeight()) {
            if ((rotation >= 45.0 && rotation < 135.0) || (rotation >= 225.0 && rotation < 315.0)) {
                cloneRect.setLeft(cloneRect.getLeft() + diff / 2.0f);
                cloneRect.setTop(cloneRect.getTop() - diff / 2.0f);
                cloneRect.setWidth(rect.getHeight());
                cloneRect.setHeight(rect.getWidth());
            }
        } else {
            if ((rotation >= 45.0 && rotation < 135.0) || (rotation >= 225.0 && rotation < 315.0)) {
                cloneRect.setLeft(cloneRect.getLeft() - diff / 2.0f);
                cloneRect.setTop(cloneRect.getTop() + diff / 2.0f);
                cloneRect.setWidth(rect.getHeight());
                cloneRect.setHeight(rect.getWidth());
            }
        }
        return cloneRect;
    }

    /**
     * Lays out the shape's text entries inside bounds. Insets come from the shape, and both
     * alignment codes are reduced by mapAlignmentCode to 0, 1 or 2 before the layout sees them.
     */
    private static void drawTextBody(DrawingCanvas canvas, ShapeOptions shape, RectF bounds, int rotation, int hAlign, int vAlign) throws Exception {
        TextLayoutParams layout = new TextLayoutParams();
        layout.setLeftInset(shape.getLeftInset());
        layout.setTopInset(shape.getTopInset());
        layout.setHAlign(mapAlignmentCode(hAlign));
        layout.setVAlign(mapAlignmentCode(vAlign));
        RectF newBounds = bounds;
        // At 0 degrees the bounds become the axis-aligned box of the rectangle turned by the
        // shape's own rotation, so a rotated shape gets a box that holds its turned corners. A
        // shape rotation of 0 returns the same rectangle.
        if (rotation == 0) {
            newBounds = rotateRectangle(bounds, (float) shape.getRotation());
        } else if (!shape.host.getProperties().getRotateTextWithShape()) {
            switch (Math.abs(rotation)) {
                default: {
                    break;
                }
                case 90: {
                    // PathPoint takes ints, so the center is truncated to whole units: a center of
                    // (10.7, 5.2) becomes (10, 5).
                    PathPoint point = new PathPoint((int) (bounds.getX() + bounds.getWidth() / 2.0f), (int) (bounds.getY() + bounds.getHeight() / 2.0f));
                    canvas.translate(point.getX(), point.getY());
                    // The canvas turns by the negated angle about the center. The new box has
                    // width and height swapped and is centered on the origin, so 100x40 becomes
                    // (-20, -50, 40, 100). rotation is then set to 0 so the layout below does not
                    // turn the text a second time.
                    canvas.rotate((float) (-rotation));
                    newBounds = new RectF(-(bounds.getHeight() / 2.0f), -(bounds.getWidth() / 2.0f), bounds.getHeight(), bounds.getWidth());
                    rotation = 0;
                    break;
                }
            }
        }
        // The layout gets the final bounds, the settings, the shape's entries and its text style.
        // Auto-shrink is on only for shape type 1802. The angle is passed negated, so a rotation
        // of 90 without the special case arrives as -90.
        TextLineLayout3 textRenderer = new TextLineLayout3(newBounds, layout, shape.getTextEntries(), shape.getTextStyle());
        textRenderer.setAutoShrink(shape.host.getProperties().getShapeType() == 1802);
        textRenderer.layout(canvas, -rotation, shape.isWrapText());
    }

    // Draws text as vertical columns, one character below the other; flow 2 lays the columns out right to left.
    public static void drawWrappedText(DrawingCanvas canvas, String text, Border2 font, Color brush, float x, float y, float width, float height, int halign, int valign, int flow) {
        // The block size comes first, from the same column rules as the drawing below, so
        // alignment can place the whole block. halign 1 centers and 8 right-aligns; valign 1
        // centers and 0 bottom-aligns. Example: width 100 and a measured block 30 wide with halign
        // 1 move x by 35.
        final Size2 textSize = measureTextSize(canvas, text, font, new SizeF2(width, height));
        if (halign == 1) {
            x += (width - textSize.getWidth()) / 2.0f;
        }
        if (halign == 8) {
            x = x + width - textSize.getWidth();
        }
        if (valign == 1) {
            y += (height - textSize.getHeight()) / 2.0f;
        } else if (valign == 0) {
            y = y + height - textSize.getHeight();
        }
        // These are the measured block size, not the box size. Column breaks below compare against
        // y + curHeight, so the columns wrap at the measured height.
        float curWidth = textSize.getWidth();
        float curHeight = textSize.getHeight();
        // Every character takes a fixed cell based on the letter H: width rounded up, and height
        // ceil(H height / 2 + font size / 2). Example: H measured 12 high with font size 8 gives a
        // 10-unit cell. measureTextSize uses the same cell, which keeps measured and drawn sizes
        // in step.
        final SizeF2 charSize = canvas.measureString("H", font);
        charSize.setWidth((float) ceilToInt(charSize.getWidth()));
        charSize.setHeight((float) ceilToInt(charSize.getHeight() / 2.0f + font.getSize() / 2));
        // One brush serves every character. It is disposed in the finally block even if a measure
        // or draw call throws.
        Brush2 fontBrush = new SolidBrush2(brush);
        try {
            float curTop = y;
            float curLeft = x;
            // With flow 2 the first column is the rightmost cell of the block and later columns
            // move left. Any other flow starts at x and moves right.
            if (flow == 2) {
                curLeft = x + curWidth - charSize.getWidth();
            }
            Pattern2 spaceRegex = null;
            // Whitespace runs split the text into words. Word i is the text between the end of
            // match i-1 and the start of match i, or from the start of the text for i 0, so text
            // that begins with whitespace has an empty first word. The word after the last run is
            // handled at the end of the loop.
            spaceRegex = new Pattern2("(\\s){1,}");
            MatchCollection spaceMatches = spaceRegex.matchAll(text);
            if (spaceMatches.getCount() > 0) {
                int lastMatch = -1;
                for (int i = 0; i < spaceMatches.getCount(); ++i) {
                    String word = "";
                    if (i == 0) {
                        if (spaceMatches.get(i).getIndex() != 0) {
                            word = text.substring(0, 0 + spaceMatches.get(i).getIndex());
                        }
                    } else {
                        // The length argument cancels out, so this is substring(end of previous
                        // match, start of current match). Example: "ab cd ef" has one-space runs
                        // at 2 and 5, so word 1 is substring(3, 5), which is "cd".
                        word = text.substring(spaceMatches.get(i - 1).getIndex() + spaceMatches.get(i - 1).getLength(), spaceMatches.get(i - 1).getIndex() + spaceMatches.get(i - 1).getLength() + (spaceMatches.get(i).getIndex() - (spaceMatches.get(i - 1).getIndex() + spaceMatches.get(i - 1).getLength())));
                    }
                    // A whole word moves to a fresh column when it would run past the bottom of
                    // the current one, unless that column is still empty. A word longer than a
                    // full column therefore starts at the top and is split character by character
                    // below.
                    if (curTop != y && curTop + charSize.getHeight() * word.length() > curHeight + y) {
                        if (flow == 2) {
                            curLeft -= charSize.getWidth();
                        } else {
                            curLeft += charSize.getWidth();
                        }
                        curTop = y;
                    }
                    // Vertical centering for valign 1 runs once per column. lastMatch marks the
                    // last word already counted, so the next words placed in the same column are
                    // not re-centered.
                    if (valign == 1) {
                        if (lastMatch < i) {
                            float charCount = 0.0f;
                            String wordAhead = null;
                            // Sums the heights of this word and the following ones, plus each
                            // one's trailing whitespace when it has no newline, while each still
                            // fits in what is left. Example: column 100, cell 10, text "abc de f":
                            // abc counts 30+10 and de counts 20+10, giving 70 and an offset of 15.
                            // The final word is never part of this sum.
                            for (int k = i; k < spaceMatches.getCount(); ++k) {
                                if (k == 0) {
                                    if (spaceMatches.get(k).getIndex() != 0) {
                                        wordAhead = text.substring(0, 0 + spaceMatches.get(k).getIndex());
                                    }
                                } else {
                                    wordAhead = text.substring(spaceMatches.get(k - 1).getIndex() + spaceMatches.get(k - 1).getLength(), spaceMatches.get(k - 1).getIndex() + spaceMatches.get(k - 1).getLength() + (spaceMatches.get(k).getIndex() - (spaceMatches.get(k - 1).getIndex() + spaceMatches.get(k - 1).getLength())));
                                }
                                // wordAhead stays null only when k is 0 and the first run starts
                                // at index 0; the look-ahead then ends with nothing counted.
                                if (wordAhead == null) {
                                    break;
                                }
                                if (curHeight - charCount < wordAhead.length() * charSize.getHeight()) {
                                    break;
                                }
                                lastMatch = k;
                                charCount += wordAhead.length() * charSize.getHeight();
                                if (spaceMatches.get(k).getValue().indexOf("\n") == -1) {
                                    charCount += spaceMatches.get(k).getValue().length() * charSize.getHeight();
                                }
                            }
                            // Only a positive leftover moves the column down, and half of it goes
                            // above the text.
                            if (curHeight > charCount) {
                                curTop += (curHeight - charCount) / 2.0f;
                            }
                        }
                    }
                    // Characters are placed one cell apart, downward. When a non-empty column
                    // overflows, the loop moves to the next column and, under valign 1, re-centers
                    // for the characters left in this word. Decrementing j retries the same
                    // character at the new top.
                    for (int j = 0; j < word.length(); ++j) {
                        String caracter = word.substring(j, j + 1);
                        final SizeF2 charCharSize = canvas.measureString(caracter, font);
                        // The curTop != y guard means an empty column always takes one character,
                        // so a cell taller than the column cannot loop forever.
                        if (curTop + charSize.getHeight() > y + curHeight && curTop != y) {
                            if (flow == 2) {
                                curLeft -= charSize.getWidth();
                            } else {
                                curLeft += charSize.getWidth();
                            }
                            curTop = y;
                            if (valign == 1) {
                                float charCountAhead = 0.0f;
                                for (int k = j; k < word.length(); ++k) {
                                    charCountAhead += charSize.getHeight();
                                }
                                if (charCountAhead < curHeight) {
                                    curTop += (curHeight - charCountAhead) / 2.0f;
                                }
                            }
                            --j;
                        } else if (CharacterClassifier.isPunctuation(caracter.charAt(0))) {
                            final GraphicsState state = canvas.saveState();
                            canvas.translate(curLeft + charSize.getWidth() / 2.0f, curTop + charSize.getHeight() / 2.0f);
                            canvas.rotate(90.0f);
                            canvas.drawString(caracter, font, fontBrush, -charSize.getWidth() / 2.0f, -charSize.getHeight() / 2.0f);
                            canvas.restoreState(state);
                            curTop += charSize.getHeight();
                        } else {
                            // Other characters are centered in the cell: difX is half the
                            // difference between the glyph and cell widths. Example: a glyph 6
                            // wide in a 10-wide cell gives difX -1, so it is drawn 1 unit right of
                            // curLeft.
                            float difX = 0.0f;
                            difX = (charCharSize.getWidth() - charSize.getWidth()) / 2.0f;
                            canvas.drawString(caracter, font, fontBrush, curLeft - difX, curTop);
                            curTop += charSize.getHeight();
                        }
                    }
                    // Whitespace after the word moves the cursor one cell per character. Only the
                    // first newline in the run forces a column change: characters before it
                    // advance normally, the cursor then moves to the top of a new column, and
                    // characters after it advance in that column.
                    int index = spaceMatches.get(i).getValue().indexOf("\n");
                    if (index >= 0) {
                        int j = 0;
                        // Running past the bottom here switches column and ends this part of the
                        // run early. The newline still switches column again below.
                        while (j < index) {
                            if (curTop + charSize.getHeight() > y + curHeight && curTop != y) {
                                if (flow == 2) {
                                    curLeft -= charSize.getWidth();
                                } else {
                                    curLeft += charSize.getWidth();
                                }
                                curTop = y;
                                break;
                            }
                            curTop += charSize.getHeight();
                            ++j;
                        }
                        if (flow == 2) {
                            curLeft -= charSize.getWidth();
                        } else {
                            curLeft += charSize.getWidth();
                        }
                        curTop = y;
                        for (j = index + 1; j < spaceMatches.get(i).getLength(); ++j) {
                            if (curTop + charSize.getHeight() > y + curHeight && curTop != y) {
                                if (flow == 2) {
                                    curLeft -= charSize.getWidth();
                                } else {
                                    curLeft += charSize.getWidth();
                                }
                                curTop = y;
                                break;
                            }
                            curTop += charSize.getHeight();
                        }
                    } else {
                        // A run with no newline advances one cell per character. On overflow it
                        // moves to a new column and drops the rest of the run.
                        for (int j = 0; j < spaceMatches.get(i).getLength(); ++j) {
                            if (curTop + charSize.getHeight() > y + curHeight && curTop != y) {
                                if (flow == 2) {
                                    curLeft -= charSize.getWidth();
                                } else {
                                    curLeft += charSize.getWidth();
                                }
                                curTop = y;
                                break;
                            }
                            curTop += charSize.getHeight();
                        }
                    }
                    // After the last run the remaining text is the final word. The expression
                    // reduces to substring(end of last match, text length), which is empty when
                    // the text ends in whitespace.
                    if (i == spaceMatches.getCount() - 1) {
                        String wordAhead = text.substring(spaceMatches.get(i).getIndex() + spaceMatches.get(i).getLength(), spaceMatches.get(i).getIndex() + spaceMatches.get(i).getLength() + (text.length() - (spaceMatches.get(i).getIndex() + spaceMatches.get(i).getLength())));
                        // Same whole-word rule as for earlier words: a non-empty column gives way
                        // to a new one when the word would not fit.
                        if (curTop != y && curTop + charSize.getHeight() * wordAhead.length() > y + curHeight) {
                            if (flow == 2) {
                                curLeft -= charSize.getWidth();
                            } else {
                                curLeft += charSize.getWidth();
                            }
                            curTop = y;
                        }
                        // Centering for the final word applies only at the top of an empty column
                        // and only when the word fits in it.
                        if (curTop == y && curTop + wordAhead.length() * charSize.getHeight() < y + curHeight && valign == 1) {
                            curTop += (curHeight - wordAhead.length() * charSize.getHeight()) / 2.0f;
                        }
                        // Places the final word with the same per-character rules as inside the
                        // loop: wrap and retry, rotated punctuation, centered glyphs.
                        for (int j = 0; j < wordAhead.length(); ++j) {
                            String caracter = wordAhead.substring(j, j + 1);
                            final SizeF2 charCharSize = canvas.measureString(caracter, font);
                            if (curTop + charSize.getHeight() > y + curHeight && curTop != y) {
                                if (flow == 2) {
                                    curLeft -= charSize.getWidth();
                                } else {
                                    curLeft += charSize.getWidth();
                                }
                                curTop = y;
                                if (valign == 1) {
                                    float charCountAhead = 0.0f;
                                    for (int k = j; k < wordAhead.length(); ++k) {
                                        charCountAhead += charSize.getHeight();
                                    }
                                    if (charCountAhead < curHeight) {
                                        curTop += (curHeight - charCountAhead) / 2.0f;
                                    }
                                }
                                --j;
                            } else if (CharacterClassifier.isPunctuation(caracter.charAt(0))) {
                                final GraphicsState state = canvas.saveState();
                                canvas.translate(curLeft + charSize.getWidth() / 2.0f, curTop + charSize.getHeight() / 2.0f);
                                canvas.rotate(90.0f);
                                canvas.drawString(caracter, font, fontBrush, -charSize.getWidth() / 2.0f, -charSize.getHeight() / 2.0f);
                                canvas.restoreState(state);
                                curTop += charSize.getHeight();
                            } else {
                                float difX = 0.0f;
                                difX = (charCharSize.getWidth() - charSize.getWidth()) / 2.0f;
                                canvas.drawString(caracter, font, fontBrush, curLeft - difX, curTop);
                                curTop += charSize.getHeight();
                            }
                        }
                    }
                }
            } else {
                // Text with no whitespace is one long word placed character by character. There is
                // no whole-word check and no first centering, only re-centering after each column
                // change.
                for (int j = 0; j < text.length(); ++j) {
                    String caracter = text.substring(j, j + 1);
                    final SizeF2 charCharSize = canvas.measureString(caracter, font);
                    if (curTop + charSize.getHeight() > y + curHeight && curTop != y) {
                        if (flow == 2) {
                            curLeft -= charSize.getWidth();
                        } else {
                            curLeft += charSize.getWidth();
                        }
                        curTop = y;
                        if (valign == 1) {
                            float charCountAhead = 0.0f;
                            for (int k = j; k < text.length(); ++k) {
                                charCountAhead += charSize.getHeight();
                            }
                            if (charCountAhead < curHeight) {
                                curTop += (curHeight - charCountAhead) / 2.0f;
                            }
                        }
                        --j;
                    } else if (CharacterClassifier.isPunctuation(caracter.charAt(0))) {
                        final GraphicsState state = canvas.saveState();
                        canvas.translate(curLeft + charSize.getWidth() / 2.0f, curTop + charSize.getHeight() / 2.0f);
                        canvas.rotate(90.0f);
                        canvas.drawString(caracter, font, fontBrush, -charSize.getWidth() / 2.0f, -charSize.getHeight() / 2.0f);
                        canvas.restoreState(state);
                        curTop += charSize.getHeight();
                    } else {
                        float difX = 0.0f;
                        difX = (charCharSize.getWidth() - charSize.getWidth()) / 2.0f;
                        canvas.drawString(caracter, font, fontBrush, curLeft - difX, curTop);
                        curTop += charSize.getHeight();
                    }
                }
            }
        } finally {
            // Runs whether the loops finish or throw, so the brush made before the try is released
            // on every path.
            if (fontBrush != null) {
                fontBrush.dispose();
            }
        }
    }

    /**
     * Computes the block size drawWrappedText will fill, using the same fixed cell and wrapping
     * rules, and returns it rounded to whole units (value + 0.5, truncated). The H cell is
     * measured before the empty check, so empty text still costs one measure call. Null or empty
     * text returns 0 by 0.
     */
    private static Size2 measureTextSize(DrawingCanvas canvas, String text, Border2 font, SizeF2 maxSize) {
        final SizeF2 charSize = canvas.measureString("H", font);
        charSize.setWidth((float) ceilToInt(charSize.getWidth()));
        charSize.setHeight((float) ceilToInt(charSize.getHeight() / 2.0f + font.getSize() / 2));
        if (text == null || text.length() == 0) {
            return new Size2(0, 0);
        }
        // Width and height both start at one cell, so non-empty text measures at least one cell
        // each way. Each column break adds one cell width.
        float curHeight0 = charSize.getHeight();
        float curWidth0 = charSize.getWidth();
        float curTop = 0.0f;
        // height of the last column that was wrapped
        float lastColumnHeight = 0.0f;
        boolean changed = false;
        Pattern2 spaceRegex = null;
        spaceRegex = new Pattern2("(\\s){1,}");
        MatchCollection spaceMatches = spaceRegex.matchAll(text);
        if (spaceMatches.getCount() > 0) {
            for (int i = 0; i < spaceMatches.getCount(); ++i) {
                String word = "";
                if (i == 0) {
                    if (spaceMatches.get(i).getIndex() != 0) {
                        word = text.substring(0, 0 + spaceMatches.get(i).getIndex());
                    }
                } else {
                    word = text.substring(spaceMatches.get(i - 1).getIndex() + spaceMatches.get(i - 1).getLength(), spaceMatches.get(i - 1).getIndex() + spaceMatches.get(i - 1).getLength() + (spaceMatches.get(i).getIndex() - (spaceMatches.get(i - 1).getIndex() + spaceMatches.get(i - 1).getLength())));
                }
                // A whole-word column break adds width but, unlike a break inside a word, does not
                // set changed or record lastColumnHeight.
                if (curTop != 0.0f && curTop + charSize.getHeight() * word.length() > maxSize.getHeight()) {
                    curWidth0 += charSize.getWidth();
                    curTop = 0.0f;
                }
                // Inside a word, a break records the column height reached so far, sets changed
                // and retries the same character at the top of the next column.
                for (int j = 0; j < word.length(); ++j) {
                    final String character = word.substring(j, j + 1);
                    if (curTop + charSize.getHeight() > maxSize.getHeight() && curTop != 0.0f) {
                        curWidth0 += charSize.getWidth();
                        lastColumnHeight = curTop;
                        curTop = 0.0f;
                        changed = true;
                        --j;
                    } else {
                        curTop += charSize.getHeight();
                    }
                }
                // Keeps the tallest column seen so far, checked after each word.
                if (curTop > curHeight0) {
                    curHeight0 = curTop;
                }
                // Whitespace is measured the way drawWrappedText places it: cells before the first
                // newline, a forced column break, then cells after it.
                int index = spaceMatches.get(i).getValue().indexOf("\n");
                if (index >= 0) {
                    for (int j = 0; j < index; ++j) {
                        if (curTop + charSize.getHeight() > maxSize.getHeight() && curTop != 0.0f) {
                            curWidth0 += charSize.getWidth();
                            curTop = 0.0f;
                            break;
                        } else {
                            curTop += charSize.getHeight();
                        }
                    }
                    curWidth0 += charSize.getWidth();
                    curTop = 0.0f;
                    for (int j = index + 1; j < spaceMatches.get(i).getLength(); ++j) {
                        if (curTop + charSize.getHeight() > maxSize.getHeight() && curTop != 0.0f) {
                            curWidth0 += charSize.getWidth();
                            curTop = 0.0f;
                            break;
                        } else {
                            curTop += charSize.getHeight();
                        }
                    }
                } else {
                    for (int j = 0; j < spaceMatches.get(i).getLength(); ++j) {
                        if (curTop + charSize.getHeight() > maxSize.getHeight() && curTop != 0.0f) {
                            curWidth0 += charSize.getWidth();
                            curTop = 0.0f;
                            break;
                        } else {
                            curTop += charSize.getHeight();
                        }
                    }
                }
                // The final word after the last run is measured with the same rules and may raise
                // the tallest column.
                if (i == spaceMatches.getCount() - 1) {
                    String wordAhead = text.substring(spaceMatches.get(i).getIndex() + spaceMatches.get(i).getLength(), spaceMatches.get(i).getIndex() + spaceMatches.get(i).getLength() + (text.length() - (spaceMatches.get(i).getIndex() + spaceMatches.get(i).getLength())));
                    if (curTop != 0.0f && curTop + charSize.getHeight() * wordAhead.length() > maxSize.getHeight()) {
                        curWidth0 += charSize.getWidth();
                        curTop = 0.0f;
                    }
                    for (int k = 0; k < wordAhead.length(); ++k) {
                        final String character2 = wordAhead.substring(k, k + 1);
                        if (curTop + charSize.getHeight() > maxSize.getHeight() && curTop != 0.0f) {
                            curWidth0 += charSize.getWidth();
                            lastColumnHeight = curTop;
                            curTop = 0.0f;
                            changed = true;
                            --k;
                        } else {
                            curTop += charSize.getHeight();
                        }
                    }
                    if (curTop > curHeight0) {
                        curHeight0 = curTop;
                    }
                }
            }
        } else {
            // Text with no whitespace is measured as one word.
            for (int j = 0; j < text.length(); ++j) {
                final String character = text.substring(j, j + 1);
                if (curTop + charSize.getHeight() > maxSize.getHeight() && curTop != 0.0f) {
                    curWidth0 += charSize.getWidth();
                    lastColumnHeight = curTop;
                    curTop = 0.0f;
                    changed = true;
                    --j;
                } else {
                    curTop += charSize.getHeight();
                }
            }
            if (curTop > curHeight0) {
                curHeight0 = curTop;
            }
        }
        // When any in-word break happened, the height is the last recorded column height rather
        // than the tallest column. Example: cell 10x10, max height 35, text abcdefg. Three letters
        // fill 30, and d and g each force a break with lastColumnHeight 30. Width grows 10, 20,
        // 30, so the result is 30 by 30.
        if (changed) {
            curHeight0 = lastColumnHeight;
        }
        return new Size2((int) (curWidth0 + 0.5f), (int) (curHeight0 + 0.5f));
    }

    /**
     * Draws a plain string at the given angle. The alignment codes are reduced by mapAlignmentCode
     * into a copy of the default render hints. The branch is chosen by the absolute angle, and the
     * sign only affects which way the canvas turns.
     */
    private static void drawTextWithRotation(DrawingCanvas canvas, ShapeOptions shape, RectF bounds, String text, int rotation, Border2 font, Color color, int hAlign, int vAlign) throws Exception {
        RenderHints hints = new RenderHints(RenderHints.getDefaults());
        hints.setHAlign(mapAlignmentCode(hAlign));
        hints.setVAlign(mapAlignmentCode(vAlign));
        int angle = Math.abs(rotation);
        switch (angle) {
            case 0:
                // At 0 degrees, text that is not wrapped, or is at most 20 characters long, is
                // drawn straight into the bounds.
                if (!shape.isWrapText() || text.length() <= 20) {
                    canvas.drawStringInBounds(text, font, new SolidBrush2(color), bounds, hints);
                    break;
                }
                // Longer wrapped text is laid out by drawTextBody as the shape's only entry. The
                // list is cleared before and after, so entries already on the shape are dropped as
                // well. This call uses the shape's own rotation and alignment, not the swapped
                // values passed in.
                SeriesLabel textEntry = new SeriesLabel(text, font, color, 2);
                shape.getTextEntries().clear();
                ListUtil.add(shape.getTextEntries(), textEntry);
                drawTextBody(canvas, shape, bounds, shape.getRotation(), shape.getHAlign(), shape.getVAlign());
                shape.getTextEntries().clear();
                break;
            default:
                // Other angles: drawStringWrapped is given the bounds' diagonal as its width limit
                // (a 30 by 40 box gives 50) with flag 4096 set, and its returned size becomes the
                // text box. The canvas then turns by the negated angle about the bounds center,
                // the text is drawn in a box of that size centered on the origin, and the saved
                // state is restored.
                GraphicsState state = canvas.saveState();
                double hipotenuse = Math.sqrt(Math.pow(bounds.getWidth(), 2.0) + Math.pow(bounds.getHeight(), 2.0));
                hints.setFlags(4096);
                SizeF2 textSize = canvas.drawStringWrapped(text, font, (int) hipotenuse, hints);
                canvas.translate(bounds.getX() + bounds.getWidth() / 2.0f, bounds.getY() + bounds.getHeight() / 2.0f);
                canvas.rotate((float) (-rotation));
                final RectF newBounds = new RectF(-(textSize.getWidth() / 2.0f), -(textSize.getHeight() / 2.0f), textSize.getWidth(), textSize.getHeight());
                canvas.drawStringInBounds(text, font, new SolidBrush2(color), newBounds, hints);
                canvas.restoreState(state);
                break;
            // ±90 degrees uses the same swap as drawTextBody: the center is truncated to whole
            // units and width and height are exchanged around the origin. Here the canvas state is
            // saved and restored. state was declared in the default branch, and both branches
            // share the switch block's scope.
            case 90:
                state = canvas.saveState();
                PathPoint point = new PathPoint((int) (bounds.getX() + bounds.getWidth() / 2.0f), (int) (bounds.getY() + bounds.getHeight() / 2.0f));
                canvas.translate(point.getX(), point.getY());
                canvas.rotate((float) (-rotation));
                bounds = new RectF(-(bounds.getHeight() / 2.0f), -(bounds.getWidth() / 2.0f), bounds.getHeight(), bounds.getWidth());
                canvas.drawStringInBounds(text, font, new SolidBrush2(color), bounds, hints);
                canvas.restoreState(state);
                break;
        }
    }

    /**
     * Collapses alignment codes to 0, 1 or 2: 1 stays 1, 7 and 9 become 0, 0 and 8 become 2, and
     * any other code becomes 0. Example: vAlign 9 maps to 0 and hAlign 8 maps to 2.
     */
    public static int mapAlignmentCode(final int hAlign) {
        if (hAlign == 1) {
            return 1;
        }
        if (hAlign == 7 || hAlign == 9) {
            return 0;
        }
        if (hAlign == 0 || hAlign == 8) {
            return 2;
        }
        return 0;
    }

    /**
     * Rounds up, then narrows. Under Java's cast rules, values past the int range clamp to its
     * limits and NaN becomes 0. Example: 7.01 gives 8 and -1.5 gives -1.
     */
    static int ceilToInt(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Plain division by four with no rounding; 10 gives 2.5.
     */
    static float toQuarterValue(float value) {
        return value / 4.0f;
    }

    /**
     * Bounding box of a connector including its arrow ends. The four shape corners are always
     * included. For a visible line, points marking the head and tail extents are added, the set is
     * rotated about the shape center unless rotation is skipped or zero, and getPointsBounds
     * returns the box.
     */
    static RectF getConnectorBounds(ShapeOptions shape) {
        LineFormat lineFormat = shape.getLineFormat();
        ArrayList list = new ArrayList();
        ListUtil.add(list, new PointF2(shape.getX(), shape.getY()));
        ListUtil.add(list, new PointF2(shape.getX(), shape.getBounds().getBottom()));
        ListUtil.add(list, new PointF2(shape.getBounds().getRight(), shape.getY()));
        ListUtil.add(list, new PointF2(shape.getBounds().getRight(), shape.getBounds().getBottom()));
        PointF2[] arrowPoints = new PointF2[] {  };
        if (!lineFormat.isHidden()) {
            // Arrow sizes scale from the line width with a floor of 3, so a 1-unit line is treated
            // as 3 wide.
            float defaultWidth = lineFormat.getWidth();
            float arrowWidth = 0.0f;
            float arrowheight = 0.0f;
            if (defaultWidth < 3.0f) {
                defaultWidth = 3.0f;
            }
            // Head width code 0, 1 or 2 gives an arrowheight of 2, 3 or 5 base widths, and head
            // length code 0, 1 or 2 gives an arrowWidth with the same multiples; other codes leave
            // 0. Example: base 3, width code 1 and length code 2 give arrowheight 9 and arrowWidth
            // 15.
            switch (lineFormat.getHeadWidth()) {
                case 1: {
                    arrowheight = defaultWidth * 3.0f;
                    break;
                }
                case 2: {
                    arrowheight = defaultWidth * 5.0f;
                    break;
                }
                case 0: {
                    arrowheight = defaultWidth * 2.0f;
                    break;
                }
            }
            switch (lineFormat.getHeadLength()) {
                case 1: {
                    arrowWidth = defaultWidth * 3.0f;
                    break;
                }
                case 2: {
                    arrowWidth = defaultWidth * 5.0f;
                    break;
                }
                case 0: {
                    arrowWidth = defaultWidth * 2.0f;
                    break;
                }
            }
            // Head type 5 adds two more base widths to both sizes.
            if (lineFormat.getHeadType() == 5) {
                arrowWidth += defaultWidth * 2.0f;
                arrowheight += defaultWidth * 2.0f;
            }
            // For head types 1, 2 and 5 the arrow length is projected onto the shape diagonal.
            // Example: a 30 by 40 shape has diagonal 50, so an arrowWidth of 15 gives offsets 9
            // and 12. Other types keep zero offsets.
            double hipotenuse = Math.sqrt(Math.pow(shape.getWidth(), 2.0) + Math.pow(shape.getHeight(), 2.0));
            double offSetX = 0.0;
            double offSetY = 0.0;
            switch (lineFormat.getHeadType()) {
                case 1:
                case 2:
                case 5: {
                    offSetX = shape.getWidth() * arrowWidth / hipotenuse;
                    offSetY = shape.getHeight() * arrowWidth / hipotenuse;
                    break;
                }
            }
            // The start point is pulled inward from a corner chosen by flipType. For X, flips 1
            // and 2 take the shape X plus the offset and others the right edge minus it. For Y,
            // flips 1 and 4 take the shape Y plus the offset and others the bottom minus it.
            double startPointX = 0.0;
            double startPointY = 0.0;
            if (shape.flipType == 1 || shape.flipType == 2) {
                startPointX = shape.getX() + offSetX;
            } else {
                startPointX = shape.getBounds().getRight() - offSetX;
            }
            if (shape.flipType == 1 || shape.flipType == 4) {
                startPointY = shape.getY() + offSetY;
            } else {
                startPointY = shape.getBounds().getBottom() - offSetY;
            }
            double maxValueX = 0.0;
            double minValueY = 0.0;
            double minValueX = 0.0;
            double maxValueY = 0.0;
            // The pairs (maxValueX, minValueY) and (minValueX, maxValueY) are opposite corners of
            // the bounds, chosen by flipType, that give the line direction for getLinePoints. Flip
            // 0 and unknown values use the same corners as flip 1.
            switch (shape.flipType) {
                case 1: {
                    maxValueX = shape.getBounds().getLeft();
                    minValueY = shape.getBounds().getTop();
                    minValueX = shape.getBounds().getRight();
                    maxValueY = shape.getBounds().getBottom();
                    break;
                }
                case 2: {
                    maxValueX = shape.getBounds().getLeft();
                    minValueY = shape.getBounds().getBottom();
                    minValueX = shape.getBounds().getRight();
                    maxValueY = shape.getBounds().getTop();
                    break;
                }
                case 3: {
                    maxValueX = shape.getBounds().getRight();
                    minValueY = shape.getBounds().getBottom();
                    minValueX = shape.getBounds().getLeft();
                    maxValueY = shape.getBounds().getTop();
                    break;
                }
                case 4: {
                    maxValueX = shape.getBounds().getRight();
                    minValueY = shape.getBounds().getTop();
                    minValueX = shape.getBounds().getLeft();
                    maxValueY = shape.getBounds().getBottom();
                    break;
                }
                default: {
                    maxValueX = shape.getBounds().getLeft();
                    minValueY = shape.getBounds().getTop();
                    minValueX = shape.getBounds().getRight();
                    maxValueY = shape.getBounds().getBottom();
                    break;
                }
            }
            // Head type 0 puts the two perpendicular points at the first corner itself, spread by
            // the plain line width. Other types put them at the pulled-in start point, spread by
            // arrowheight.
            double minWidth = arrowheight;
            if (lineFormat.getHeadType() == 0) {
                arrowPoints = getLinePoints(maxValueX, minValueY, maxValueX, minValueY, lineFormat.getWidth(), minValueX, maxValueY);
            } else {
                arrowPoints = getLinePoints(maxValueX, minValueY, startPointX, startPointY, minWidth, minValueX, maxValueY);
            }
            ListUtil.addAll(list, arrowPoints);
            // Types 3 and 4 add one point outside the shape, past the corner used for the start
            // point, by half the arrow length projected on the diagonal.
            if (lineFormat.getHeadType() == 3) {
                offSetX = shape.getWidth() * (arrowWidth / 2.0f) / hipotenuse;
                offSetY = shape.getHeight() * (arrowWidth / 2.0f) / hipotenuse;
                double inferiorPointX = 0.0;
                if (shape.flipType == 1 || shape.flipType == 2) {
                    inferiorPointX = shape.getX() - offSetX;
                } else {
                    inferiorPointX = shape.getBounds().getRight() + offSetX;
                }
                double inferiorPointY = 0.0;
                if (shape.flipType == 1 || shape.flipType == 4) {
                    inferiorPointY = shape.getY() - offSetY;
                } else {
                    inferiorPointY = shape.getBounds().getBottom() + offSetY;
                }
                ListUtil.add(list, new PointF2((float) inferiorPointX, (float) inferiorPointY));
            } else if (lineFormat.getHeadType() == 4) {
                offSetX = shape.getWidth() * (arrowWidth / 2.0f) / hipotenuse;
                offSetY = shape.getHeight() * (arrowWidth / 2.0f) / hipotenuse;
                double inferiorPointX = 0.0;
                if (shape.flipType == 1 || shape.flipType == 2) {
                    inferiorPointX = shape.getX() - offSetX;
                } else {
                    inferiorPointX = shape.getBounds().getRight() + offSetX;
                }
                double inferiorPointY = 0.0;
                if (shape.flipType == 1 || shape.flipType == 4) {
                    inferiorPointY = shape.getY() - offSetY;
                } else {
                    inferiorPointY = shape.getBounds().getBottom() + offSetY;
                }
                ListUtil.add(list, new PointF2((float) inferiorPointX, (float) inferiorPointY));
            }
            // The tail repeats the head computation with its own codes. Length still sets
            // arrowWidth and width still sets arrowheight, with the same 2, 3 and 5 multiples and
            // the type 5 extra.
            arrowWidth = 0.0f;
            arrowheight = 0.0f;
            switch (lineFormat.getTailLength()) {
                case 1: {
                    arrowWidth = defaultWidth * 3.0f;
                    break;
                }
                case 2: {
                    arrowWidth = defaultWidth * 5.0f;
                    break;
                }
                case 0: {
                    arrowWidth = defaultWidth * 2.0f;
                    break;
                }
            }
            switch (lineFormat.getTailWidth()) {
                case 1: {
                    arrowheight = defaultWidth * 3.0f;
                    break;
                }
                case 2: {
                    arrowheight = defaultWidth * 5.0f;
                    break;
                }
                case 0: {
                    arrowheight = defaultWidth * 2.0f;
                    break;
                }
            }
            if (lineFormat.getTailType() == 5) {
                arrowheight += defaultWidth * 2.0f;
                arrowWidth += defaultWidth * 2.0f;
            }
            offSetX = 0.0;
            offSetY = 0.0;
            double endPointX = 0.0;
            double endPointY = 0.0;
            hipotenuse = Math.sqrt(Math.pow(shape.getWidth(), 2.0) + Math.pow(shape.getHeight(), 2.0));
            switch (lineFormat.getTailType()) {
                case 1:
                case 2:
                case 5: {
                    offSetX = shape.getWidth() * arrowWidth / hipotenuse;
                    offSetY = shape.getHeight() * arrowWidth / hipotenuse;
                    break;
                }
            }
            // The tail's X side flips for flip types 3 and 4 and its Y side for 3 and 2, a
            // different mapping from the head's.
            if (shape.flipType == 3 || shape.flipType == 4) {
                endPointX = shape.getX() + offSetX;
            } else {
                endPointX = shape.getBounds().getRight() - offSetX;
            }
            if (shape.flipType == 3 || shape.flipType == 2) {
                endPointY = shape.getY() + offSetY;
            } else {
                endPointY = shape.getBounds().getBottom() - offSetY;
            }
            maxValueX = 0.0;
            minValueY = 0.0;
            minValueX = 0.0;
            maxValueY = 0.0;
            // Tail corner pairs by flipType; flip 0 and unknown values match flip 3.
            switch (shape.flipType) {
                case 1: {
                    maxValueX = shape.getBounds().getRight();
                    minValueY = shape.getBounds().getBottom();
                    minValueX = shape.getX();
                    maxValueY = shape.getY();
                    break;
                }
                case 2: {
                    maxValueX = shape.getBounds().getRight();
                    minValueY = shape.getY();
                    minValueX = shape.getX();
                    maxValueY = shape.getBounds().getBottom();
                    break;
                }
                case 3: {
                    maxValueX = shape.getX();
                    minValueY = shape.getY();
                    minValueX = shape.getBounds().getRight();
                    maxValueY = shape.getBounds().getBottom();
                    break;
                }
                case 4: {
                    maxValueX = shape.getX();
                    minValueY = shape.getBounds().getBottom();
                    minValueX = shape.getBounds().getRight();
                    maxValueY = shape.getY();
                    break;
                }
                default: {
                    maxValueX = shape.getX();
                    minValueY = shape.getY();
                    minValueX = shape.getBounds().getRight();
                    maxValueY = shape.getBounds().getBottom();
                    break;
                }
            }
            minWidth = arrowheight;
            getLinePoints(maxValueX, minValueY, endPointX, endPointY, minWidth, minValueX, maxValueY);
            if (lineFormat.getTailType() == 0) {
                arrowPoints = getLinePoints(maxValueX, minValueY, maxValueX, minValueY, lineFormat.getWidth(), minValueX, maxValueY);
            } else {
                arrowPoints = getLinePoints(maxValueX, minValueY, endPointX, endPointY, minWidth, minValueX, maxValueY);
            }
            ListUtil.addAll(list, arrowPoints);
            // Tail types 3 and 4 add a point past the corner, as for the head, using the tail's
            // flip mapping.
            if (lineFormat.getTailType() == 3) {
                offSetX = shape.getWidth() * (arrowWidth / 2.0f) / hipotenuse;
                offSetY = shape.getHeight() * (arrowWidth / 2.0f) / hipotenuse;
                double inferiorPointX = 0.0;
                if (shape.flipType == 3 || shape.flipType == 4) {
                    inferiorPointX = shape.getX() - offSetX;
                } else {
                    inferiorPointX = shape.getBounds().getRight() + offSetX;
                }
                double inferiorPointY = 0.0;
                if (shape.flipType == 3 || shape.flipType == 2) {
                    inferiorPointY = shape.getY() - offSetY;
                } else {
                    inferiorPointY = shape.getBounds().getBottom() + offSetY;
                }
                ListUtil.add(list, new PointF2((float) inferiorPointX, (float) inferiorPointY));
            } else if (lineFormat.getTailType() == 4) {
                offSetX = shape.getWidth() * (arrowWidth / 2.0f) / hipotenuse;
                offSetY = shape.getHeight() * (arrowWidth / 2.0f) / hipotenuse;
                double inferiorPointX = 0.0;
                if (shape.flipType == 3 || shape.flipType == 4) {
                    inferiorPointX = shape.getX() - offSetX;
                } else {
                    inferiorPointX = shape.getBounds().getRight() + offSetX;
                }
                double inferiorPointY = 0.0;
                if (shape.flipType == 3 || shape.flipType == 2) {
                    inferiorPointY = shape.getY() - offSetY;
                } else {
                    inferiorPointY = shape.getBounds().getBottom() + offSetY;
                }
                ListUtil.add(list, new PointF2((float) inferiorPointX, (float) inferiorPointY));
                // Tail type 4 also adds four points around the (maxValueX, minValueY) corner: half
                // the arrow length to the left and right, and half the arrowheight above and
                // below.
                ListUtil.add(list, new PointF2((float) (maxValueX - arrowWidth / 2.0f), (float) minValueY));
                ListUtil.add(list, new PointF2((float) (maxValueX + arrowWidth / 2.0f), (float) minValueY));
                ListUtil.add(list, new PointF2((float) maxValueX, (float) (minValueY - arrowheight / 2.0f)));
                ListUtil.add(list, new PointF2((float) maxValueX, (float) (minValueY + arrowheight / 2.0f)));
            }
        }
        // Nulls are dropped before converting. The rotation is about the center of the shape
        // bounds and happens only when skipRotation is false and the rotation is nonzero.
        arrowPoints = toPointArray(list);
        if (!shape.skipRotation && shape.getRotation() != 0) {
            Matrix2 rotate = new Matrix2();
            PointF2 center = new PointF2(shape.getBounds().getLeft() + shape.getBounds().getWidth() / 2.0f, shape.getBounds().getTop() + shape.getBounds().getHeight() / 2.0f);
            rotate.rotateAt(shape.getRotation(), center);
            rotate.transformPoints(arrowPoints);
        }
        return getPointsBounds(arrowPoints);
    }

    // Two points at half the given width from the end point, on the perpendicular to the line.
    private static PointF2[] getLinePoints(double startPerpX, double startPerpY, double endPerpX, double endPerpY, double LinePerpendicularWidth, double lineStartX, double lineStartY) {
        PointF2[] result = new PointF2[] {  };
        // A horizontal line, with equal Y at the line start and the first point, puts the two
        // points straight above and below the end point. A vertical one puts them left and right.
        // Both tests use exact float equality.
        if (lineStartY == startPerpY) {
            result = new PointF2[] { new PointF2((float) endPerpX, (float) (endPerpY - LinePerpendicularWidth / 2.0)), new PointF2((float) endPerpX, (float) (endPerpY + LinePerpendicularWidth / 2.0)) };
        } else if (lineStartX == startPerpX) {
            result = new PointF2[] { new PointF2((float) (endPerpX - LinePerpendicularWidth / 2.0), (float) endPerpY), new PointF2((float) (endPerpX + LinePerpendicularWidth / 2.0), (float) endPerpY) };
        } else {
            // General case: the perpendicular through the end point has slope -1/m and intercept
            // perpB. Putting it into the circle of radius width/2 around the end point gives a x²
            // + b x + c = 0, whose two roots are the points. Example: line through (0,0) and
            // (10,10), end (5,5), width 2√2 give m 1, perpB 10, a 2, b -20, c 48, roots 4 and 6,
            // points (4,6) and (6,4).
            double perpM = -1.0 / ((lineStartY - startPerpY) / (lineStartX - startPerpX));
            double perpB = endPerpY - perpM * endPerpX;
            double a = 1.0 + perpM * perpM;
            double b = 2.0 * perpM * perpB - 2.0 * endPerpX - 2.0 * endPerpY * perpM;
            double c = endPerpX * endPerpX + endPerpY * endPerpY + perpB * perpB - LinePerpendicularWidth / 2.0 * LinePerpendicularWidth / 2.0 - 2.0 * endPerpY * perpB;
            double sqrtOfDelta = Math.sqrt(b * b - 4.0 * a * c);
            double x1 = (-b - sqrtOfDelta) / (2.0 * a);
            double y1 = perpM * x1 + perpB;
            double x2 = (-b + sqrtOfDelta) / (2.0 * a);
            double y2 = perpM * x2 + perpB;
            result = new PointF2[] { new PointF2((float) x1, (float) y1), new PointF2((float) x2, (float) y2) };
        }
        return result;
    }

    /**
     * Axis-aligned box of the points. An empty array gives origin (0,0) with size 1 by 1. The
     * first point always seeds the box, while later points equal to PointF2.empty() are skipped.
     */
    static RectF getPointsBounds(PointF2[] points) {
        float left = 0.0f;
        float right = 0.0f;
        float top = 0.0f;
        float bottom = 0.0f;
        float width = 0.0f;
        float height = 0.0f;
        if (points.length > 0) {
            left = points[0].getX();
            right = points[0].getX();
            top = points[0].getY();
            bottom = points[0].getY();
        }
        for (int i = 1; i < points.length; ++i) {
            PointF2 point = points[i];
            if (!PointF2.isEqual(point, PointF2.empty())) {
                if (point.getX() < left) {
                    left = point.getX();
                }
                if (point.getX() > right) {
                    right = point.getX();
                }
                if (point.getY() < top) {
                    top = point.getY();
                }
                if (point.getY() > bottom) {
                    bottom = point.getY();
                }
            }
        }
        // Sizes are rounded up after subtracting 1e-5, so float noise just above a whole number
        // adds no unit: 10.000001 stays 10 and 10.2 becomes 11. A zero size, such as when all
        // points coincide, becomes 1.
        width = (float) Math.ceil(right - left - 1.0E-5f);
        if (width == 0.0f) {
            width = 1.0f;
        }
        height = (float) Math.ceil(bottom - top - 1.0E-5f);
        if (height == 0.0f) {
            height = 1.0f;
        }
        return new RectF(left, top, width, height);
    }

    /**
     * Removes nulls from the caller's list in place, stepping i back after each removal so the
     * shifted element is checked, then copies the rest. Any element that is not a PointF2 fails
     * the cast.
     */
    static PointF2[] toPointArray(ArrayList list) {
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i) == null) {
                list.remove(i);
                --i;
            }
        }
        PointF2[] arr = new PointF2[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            arr[i] = (PointF2) list.get(i);
        }
        return arr;
    }

    /**
     * Text box bounds driven by adjustment types 327 and 328, each read as a fraction of 21600 of
     * the shape width or height. Example: a converted X of 2160 on a 100-wide shape gives width
     * 10. Without adjustments the fixed factors equal 1111/21600 and 26041/21600, the same
     * fractions used when adjustments exist but neither type is among them.
     */
    static RectF getTextBoxBounds(ShapeOptions shape, boolean isProtected) {
        float width = 0.0f;
        float height = 0.0f;
        float adjustmentX = 1111.0f;
        float adjustmentY = 26041.0f;
        ArrayList adjust = shape.adjustments.values;
        RectF textRect = new RectF();
        if (adjust.size() > 0) {
            for (ShapeAdjustment adjustment : (ArrayList<ShapeAdjustment>) adjust) {
                if (adjustment.getType() == 327) {
                    adjustmentX = AdjustValueConverter.convert(Integer.valueOf(adjustment.getValue()));
                }
                if (adjustment.getType() == 328) {
                    adjustmentY = AdjustValueConverter.convert(Integer.valueOf(adjustment.getValue()));
                }
            }
            width = Math.abs(shape.getWidth() * (adjustmentX / 21600.0f));
            height = Math.abs(shape.getHeight() * (adjustmentY / 21600.0f));
        } else {
            adjustmentX = 1111.0f;
            adjustmentY = 26041.0f;
            width = Math.abs(shape.getWidth() * 0.051435184f);
            height = Math.abs(shape.getHeight() * 1.2056018f);
        }
        // Both positive: each side takes the computed size when it is larger than the shape's,
        // otherwise the shape bounds size. A negative X instead adds the computed width plus one
        // to the bounds width: a 100-wide shape with computed width 10 becomes 111. The last two
        // branches, for a negative Y with a non-negative X or for zero values, add the computed
        // height plus one to the bounds height.
        if (adjustmentX > 0.0f && adjustmentY > 0.0f) {
            if (width > shape.getWidth() && height > shape.getHeight()) {
                textRect = new RectF(shape.getX(), shape.getY(), width, height);
            } else if (width > shape.getWidth() && height < shape.getHeight()) {
                textRect = new RectF(shape.getX(), shape.getY(), width, shape.getBounds().getHeight());
            } else if (width < shape.getWidth() && height > shape.getHeight()) {
                textRect = new RectF(shape.getX(), shape.getY(), shape.getBounds().getWidth(), height);
            } else if (width < shape.getWidth() && height < shape.getHeight()) {
                textRect = new RectF(shape.getX(), shape.getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());
            }
        } else if (adjustmentX < 0.0f && adjustmentY > 0.0f) {
            if (height > shape.getHeight()) {
                textRect = new RectF(shape.getX(), shape.getY(), width + shape.getBounds().getWidth() + 1.0f, height);
            } else {
                textRect = new RectF(shape.getX(), shape.getY(), width + shape.getBounds().getWidth() + 1.0f, shape.getBounds().getHeight());
            }
        } else if (adjustmentX < 0.0f && adjustmentY < 0.0f) {
            textRect = new RectF(shape.getX(), shape.getY(), width + shape.getBounds().getWidth() + 1.0f, height + shape.getBounds().getHeight());
        } else if (width > shape.getWidth()) {
            textRect = new RectF(shape.getX(), shape.getY(), width, height + shape.getBounds().getHeight() + 1.0f);
        } else {
            textRect = new RectF(shape.getX(), shape.getY(), shape.getBounds().getWidth(), height + shape.getBounds().getHeight() + 1.0f);
        }
        // When protected, a negative adjustment also moves the origin left or up by its computed
        // amount, so the added space lies before the shape rather than after it.
        if (isProtected && adjustmentX < 0.0f) {
            textRect.setLeft(textRect.getLeft() - width);
        }
        if (isProtected && adjustmentY < 0.0f) {
            textRect.setTop(textRect.getTop() - height);
        }
        // The rectangle is inflated by the line width in both directions to leave room for the
        // outline.
        textRect.inflate(shape.getLineFormat().getWidth(), shape.getLineFormat().getWidth());
        return textRect;
    }

    /**
     * Callout bounds from the shape's row and column placement. When the next column index is
     * within the column count, computeX runs from that column with the start offset last, and the
     * width is offset + bounds width + 5. Otherwise the arguments are reversed, and the width is
     * the larger of offset and bounds width, plus 5. Y follows the same pattern but compares the
     * row index itself, not index + 1.
     */
    static RectF getCalloutBounds(ShapeOptions shape, boolean isProtected) {
        float newWidth = 0.0f;
        float newHeight = 0.0f;
        final int colIndex = shape.getColumnIndex();
        final int rowIndex = shape.getRowIndex();
        final int colCount = shape.getColumnCount();
        final int rowCount = shape.getRowCount();
        float offsetsX = 0.0f;
        float offsetsY = 0.0f;
        if (colIndex + 1 <= colCount) {
            offsetsX = shape.computeX(colIndex + 1, 0, colCount, shape.getStartOffsetX());
            newWidth = offsetsX + shape.getBounds().getWidth() + 5.0f;
        } else {
            offsetsX = shape.computeX(colCount, shape.getStartOffsetX(), colIndex + 1, 0);
            newWidth = offsetsX + 5.0f;
            if (shape.getBounds().getWidth() > offsetsX) {
                newWidth = shape.getBounds().getWidth() + 5.0f;
            }
        }
        if (rowIndex <= rowCount) {
            offsetsY = shape.computeY(rowIndex, 0, rowCount, shape.getStartOffsetY());
            newHeight = offsetsY + shape.getBounds().getHeight() + 5.0f;
        } else {
            offsetsY = shape.computeY(rowCount, shape.getStartOffsetY(), rowIndex, 0);
            newHeight = offsetsY + 5.0f;
            if (shape.getBounds().getHeight() > offsetsY) {
                newHeight = shape.getBounds().getHeight() + 5.0f;
            }
        }
        // The offsets are stored back on the shape, so this call changes state that later readers
        // of the shape see.
        shape.setComputedX(offsetsX);
        shape.setComputedY(offsetsY);
        RectF textRect = new RectF(shape.getBounds().getLeft(), shape.getBounds().getTop(), newWidth, newHeight);
        // When protected, the origin moves back by the shape's shift values. A row out of range
        // with the column in range keeps only the X shift, a column out of range with the row in
        // range keeps only the Y shift, both out of range keep neither, and both in range apply
        // both.
        if (isProtected) {
            float tmpX = 0.0f;
            float tmpY = 0.0f;
            if (shape.getRowIndex() > shape.getRowCount() && shape.getColumnIndex() + 1 <= shape.getColumnCount()) {
                tmpX = -shape.getShiftX();
            } else if (shape.getColumnIndex() + 1 > shape.getColumnCount() && shape.getRowIndex() <= shape.getRowCount()) {
                tmpY = -shape.getShiftY();
            } else if (shape.getColumnIndex() + 1 > shape.getColumnCount() && shape.getRowIndex() > shape.getRowCount()) {
                tmpX = 0.0f;
                tmpY = 0.0f;
            } else {
                tmpX = -shape.getShiftX();
                tmpY = -shape.getShiftY();
            }
            textRect.setLeft(textRect.getLeft() + tmpX);
            textRect.setTop(textRect.getTop() + tmpY);
        }
        return textRect;
    }

    /**
     * Alpha is kept. Each channel adds dimming truncated toward zero, is clamped to 0..255, then
     * is scaled by intensity and truncated. Example: red 200, dimming 80.7 and intensity 0.5 give
     * 280, clamped to 255, then 127. The & 0xFF reads each channel as 0..255.
     */
    private static Color adjustFillColor(ShapeStyle style, float intensity, float dimming) {
        Color fillColor = style.getColor();
        float a = (float) (fillColor.getA() & 0xFF);
        float r = Math.max(0.0f, Math.min((float) ((fillColor.getR() & 0xFF) + (int) dimming), 255.0f)) * intensity;
        float g = Math.max(0.0f, Math.min((float) ((fillColor.getG() & 0xFF) + (int) dimming), 255.0f)) * intensity;
        float b = Math.max(0.0f, Math.min((float) ((fillColor.getB() & 0xFF) + (int) dimming), 255.0f)) * intensity;
        return Color.fromArgb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Draws one arrow end on the pen. Sizes come first: a line width of 0 or less uses the fixed
     * table below. A positive width uses width 2, 3 or 5 by width code and height 3, 3 or 5 by
     * length code. Type codes outside 1 to 5 draw nothing.
     */
    private static void drawArrowHead(Canvas canvas, int type, int widthStyle, int lengthStyle, boolean asFill, LineFormat lineFormat) {
        float width = 0.0f;
        float height = 0.0f;
        // Zero-width table: width is 4 for every type 1 to 5 whatever the width code. Height is 4
        // at length 0. At length 1 it is 6 for type 1, 5 for type 5 and 4 otherwise. Other length
        // codes give 6, or 5 for type 5.
        if (lineFormat.getWidth() <= 0.0f) {
            if (widthStyle == 0) {
                switch (type) {
                    case 1: {
                        width = 4.0f;
                        break;
                    }
                    case 2: {
                        width = 4.0f;
                        break;
                    }
                    case 3: {
                        width = 4.0f;
                        break;
                    }
                    case 4: {
                        width = 4.0f;
                        break;
                    }
                    case 5: {
                        width = 4.0f;
                        break;
                    }
                }
            } else if (widthStyle == 1) {
                switch (type) {
                    case 1: {
                        width = 4.0f;
                        break;
                    }
                    case 2: {
                        width = 4.0f;
                        break;
                    }
                    case 3: {
                        width = 4.0f;
                        break;
                    }
                    case 4: {
                        width = 4.0f;
                        break;
                    }
                    case 5: {
                        width = 4.0f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1: {
                        width = 4.0f;
                        break;
                    }
                    case 2: {
                        width = 4.0f;
                        break;
                    }
                    case 3: {
                        width = 4.0f;
                        break;
                    }
                    case 4: {
                        width = 4.0f;
                        break;
                    }
                    case 5: {
                        width = 4.0f;
                        break;
                    }
                }
            }
            if (lengthStyle == 0) {
                switch (type) {
                    case 1: {
                        height = 4.0f;
                        break;
                    }
                    case 2: {
                        height = 4.0f;
                        break;
                    }
                    case 3: {
                        height = 4.0f;
                        break;
                    }
                    case 4: {
                        height = 4.0f;
                        break;
                    }
                    case 5: {
                        height = 4.0f;
                        break;
                    }
                }
            } else if (lengthStyle == 1) {
                switch (type) {
                    case 1: {
                        height = 6.0f;
                        break;
                    }
                    case 2: {
                        height = 4.0f;
                        break;
                    }
                    case 3: {
                        height = 4.0f;
                        break;
                    }
                    case 4: {
                        height = 4.0f;
                        break;
                    }
                    case 5: {
                        height = 5.0f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1: {
                        height = 6.0f;
                        break;
                    }
                    case 2: {
                        height = 6.0f;
                        break;
                    }
                    case 3: {
                        height = 6.0f;
                        break;
                    }
                    case 4: {
                        height = 6.0f;
                        break;
                    }
                    case 5: {
                        height = 5.0f;
                        break;
                    }
                }
            }
        } else {
            if (widthStyle == 0) {
                width = 2.0f;
            } else if (widthStyle == 1) {
                width = 3.0f;
            } else {
                width = 5.0f;
            }
            if (lengthStyle == 0) {
                height = 3.0f;
            } else if (lengthStyle == 1) {
                height = 3.0f;
            } else {
                height = 5.0f;
            }
        }
        // Shapes are centered on the origin: types 1 and 2 are ellipses, with 2 scaled by 0.9,
        // type 3 is a diamond through four half-size points, and type 4 a rectangle. Example: a
        // positive line width with width code 1 and length code 2 gives a 3 by 5 diamond with
        // corners (±1.5, 0) and (0, ±2.5).
        switch (type) {
            case 1: {
                EllipsePath path = new EllipsePath(width, height);
                if (asFill) {
                    canvas.fillPath(path);
                    break;
                } else {
                    canvas.drawPath(path);
                    break;
                }
            }
            case 2: {
                EllipsePath path = new EllipsePath(width, height);
                path.scale(0.9f);
                if (asFill) {
                    canvas.fillPath(path);
                    break;
                } else {
                    canvas.drawPath(path);
                    break;
                }
            }
            case 3: {
                GeometryPath geom1 = new GeometryPath();
                PointF2[] points = new PointF2[] {
                        new PointF2(-width / 2.0f, 0.0f),
                        new PointF2(0.0f, -height / 2.0f),
                        new PointF2(width / 2.0f, 0.0f),
                        new PointF2(0.0f, height / 2.0f) };
                geom1.setPoints(points);
                ShapePair pge = new ShapePair(geom1, null);
                if (asFill) {
                    canvas.fillPath(pge);
                    break;
                } else {
                    canvas.drawPath(pge);
                    break;
                }
            }
            case 4: {
                GeometryPath geom1 = new GeometryPath();
                geom1.addRectangle(new RectF(-width / 2.0f, -height / 2.0f, width, height));
                ShapePair pge = new ShapePair(geom1, null);
                if (asFill) {
                    canvas.fillPath(pge);
                    break;
                } else {
                    canvas.drawPath(pge);
                    break;
                }
            }
            // Type 5 enlarges both sizes by 0.5 and adds two curves from (±width/2, -height)
            // toward the origin, with the figure closed between them. The path then gets start
            // type 0, end type 2 and size 2 by 2.
            case 5: {
                width += 0.5f;
                height += 0.5f;
                GeometryPath path2 = new GeometryPath();
                PointF2 startPoint = new PointF2(width / 2.0f, -height);
                PointF2 controlPoint = new PointF2(0.0f, 0.0f);
                path2.addCurve(startPoint, controlPoint);
                path2.closeFigure();
                startPoint = new PointF2(-width / 2.0f, -height);
                controlPoint = new PointF2(0.0f, 0.0f);
                path2.addCurve(startPoint, controlPoint);
                PathGeometry path3 = new ShapePair(null, path2);
                path3.setStartType(0);
                path3.setEndType(2);
                path3.setSize(2, 2);
                if (asFill) {
                    canvas.fillPath(path3);
                    break;
                } else {
                    canvas.drawPath(path3);
                    break;
                }
            }
        }
    }

    /**
     * Writes the arrow size into width[0] and height[0], used as out parameters; a type outside 1
     * to 5 leaves the caller's values. Example: line width 2, width code 1, length code 0 and type
     * 5 give width 14 and height 10. getShapeInsetBounds passes its arrays so headSize and
     * tailSize get the width result and arrowVarY and arrowVarX get the height result.
     */
    private static void computeArrowSize(int type, int widthStyle, int lengthStyle, LineFormat lineFormat, float[] width, float[] height) {
        if (lineFormat.getWidth() <= 1.0f) {
            if (widthStyle == 0) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        width[0] = 4.5f;
                        break;
                    }
                    case 5: {
                        width[0] = 6.5f;
                        break;
                    }
                }
            } else if (widthStyle == 1) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        width[0] = 7.0f;
                        break;
                    }
                    case 5: {
                        width[0] = 9.0f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        width[0] = 12.5f;
                        break;
                    }
                    case 5: {
                        width[0] = 13.5f;
                        break;
                    }
                }
            }
            if (lengthStyle == 0) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        height[0] = 4.5f;
                        break;
                    }
                    case 5: {
                        height[0] = 6.0f;
                        break;
                    }
                }
            } else if (lengthStyle == 1) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        height[0] = 7.0f;
                        break;
                    }
                    case 5: {
                        height[0] = 8.5f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5: {
                        height[0] = 12.5f;
                        break;
                    }
                }
            }
        } else {
            // Thicker lines: 4, 8 or 16 by code for types 1 to 4, and 10, 14 or 20 for type 5,
            // with the same steps for width and height.
            if (widthStyle == 0) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        width[0] = 4.0f;
                        break;
                    }
                    case 5: {
                        width[0] = 10.0f;
                        break;
                    }
                }
            } else if (widthStyle == 1) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        width[0] = 8.0f;
                        break;
                    }
                    case 5: {
                        width[0] = 14.0f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        width[0] = 16.0f;
                        break;
                    }
                    case 5: {
                        width[0] = 20.0f;
                        break;
                    }
                }
            }
            if (lengthStyle == 0) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        height[0] = 4.0f;
                        break;
                    }
                    case 5: {
                        height[0] = 10.0f;
                        break;
                    }
                }
            } else if (lengthStyle == 1) {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        height[0] = 8.0f;
                        break;
                    }
                    case 5: {
                        height[0] = 14.0f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        height[0] = 16.0f;
                        break;
                    }
                    case 5: {
                        height[0] = 20.0f;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Expands the shape bounds for arrow ends and for the first adjustment. adjustedCircleXFlux is
     * that adjustment's signed offset from 10800, scaled to the longer side. With side 200 and a
     * converted value of 16200 it is 200 × 5400 / 21600 = 50. It stays 0 unless the first
     * adjustment has type 327.
     */
    static RectF getShapeInsetBounds(ShapeOptions shape) {
        float arrowVarX = 0.0f;
        float arrowVarY = 0.0f;
        float headSize = 0.0f;
        float tailSize = 0.0f;
        float adjustedCircleXFlux = 0.0f;
        if (shape.adjustments.values.size() > 0) {
            if (((ShapeAdjustment) shape.adjustments.values.get(0)).getType() == 327) {
                float actualSidesize = (shape.getWidth() > shape.getHeight()) ? shape.getWidth() : shape.getHeight();
                adjustedCircleXFlux = actualSidesize * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) shape.adjustments.values.get(0)).getValue())) - 10800.0f) / 21600.0f;
            }
        }
        if (shape.getLineFormat().getHeadType() != 0) {
            float[] lFlux = { 0.0f };
            float[] wFlux = { 0.0f };
            computeArrowSize(shape.getLineFormat().getHeadType(), shape.getLineFormat().getHeadWidth(), shape.getLineFormat().getHeadLength(), shape.getLineFormat(), lFlux, wFlux);
            headSize = lFlux[0];
            arrowVarY = wFlux[0];
        }
        if (shape.getLineFormat().getTailType() != 0) {
            float[] lFlux = { 0.0f };
            float[] wFlux = { 0.0f };
            computeArrowSize(shape.getLineFormat().getTailType(), shape.getLineFormat().getTailWidth(), shape.getLineFormat().getTailLength(), shape.getLineFormat(), lFlux, wFlux);
            tailSize = lFlux[0];
            arrowVarX = wFlux[0];
        }
        float pWidth = shape.getLineFormat().getWidth();
        float newWidth = 0.0f;
        float newHeight = 0.0f;
        // Wider shapes grow in height by the arrow sizes plus the pen, or by twice the larger
        // arrow size when the shape is thinner than either. Their width grows by how far the
        // offset passes half the width plus half the pen, or else by the head and tail sizes.
        // Example: width 200, pen 2 and offset 120 add 120 - 100 + 1 = 21 to the width.
        if (shape.getWidth() > shape.getHeight()) {
            if (shape.getHeight() < arrowVarY || shape.getHeight() < arrowVarX) {
                newHeight = pWidth + 2.0f * ((arrowVarY > arrowVarX) ? arrowVarY : arrowVarX);
            } else {
                newHeight = arrowVarY + arrowVarX + pWidth + 1.0f;
            }
            if (adjustedCircleXFlux > shape.getWidth() / 2.0f || adjustedCircleXFlux < -shape.getWidth() / 2.0f) {
                newWidth += Math.abs(adjustedCircleXFlux) - shape.getWidth() / 2.0f + pWidth / 2.0f;
            } else {
                newWidth += headSize + tailSize;
            }
        } else {
            // Taller or square shapes mirror this. Width takes head plus tail, plus the pen when
            // there is an arrow size or the width is zero or less. Height takes the offset
            // overhang or the arrow sizes.
            newWidth = 0.0f;
            newWidth += headSize + tailSize;
            if (headSize > 0.0f || tailSize > 0.0f || shape.getWidth() <= 0.0f) {
                newWidth += pWidth;
            }
            if (adjustedCircleXFlux > shape.getHeight() / 2.0f || adjustedCircleXFlux < -shape.getHeight() / 2.0f) {
                newHeight += Math.abs(adjustedCircleXFlux) - shape.getHeight() / 2.0f + pWidth / 2.0f;
            } else {
                newHeight = arrowVarY + arrowVarX + pWidth + 1.0f;
            }
        }
        RectF insetRect;
        // At exactly 180 degrees with a tail size, the origin moves back by half the tail sizes,
        // unless both head sizes are zero. Otherwise a head size moves it back by half the head
        // sizes. With no arrows it stays at the shape origin.
        if (shape.getRotation() == 180 && (arrowVarX > 0.0f || tailSize > 0.0f)) {
            if (headSize == 0.0f && arrowVarY == 0.0f) {
                insetRect = new RectF(shape.getX(), shape.getY(), shape.getBounds().getWidth() + newWidth, shape.getBounds().getHeight() + newHeight);
            } else {
                insetRect = new RectF(shape.getX() - tailSize / 2.0f, shape.getY() - arrowVarX / 2.0f, shape.getBounds().getWidth() + newWidth, shape.getBounds().getHeight() + newHeight);
            }
        } else if (arrowVarY > 0.0f || headSize > 0.0f) {
            insetRect = new RectF(shape.getX() - headSize / 2.0f, shape.getY() - arrowVarY / 2.0f, shape.getBounds().getWidth() + newWidth, shape.getBounds().getHeight() + newHeight);
        } else {
            insetRect = new RectF(shape.getX(), shape.getY(), shape.getBounds().getWidth() + newWidth, shape.getBounds().getHeight() + newHeight);
        }
        return insetRect;
    }

    /**
     * Size of the box around the shape turned by its rotation in degrees. Since cos(90-θ) = sin θ,
     * maxX = |w cos θ| + |h sin θ| and maxY = |w sin θ| + |h cos θ|. Example: 100 by 50 at 90
     * degrees gives 50 by 100, and at 45 degrees about 106 by 106. The box keeps the shape's X and
     * Y as its origin and is inflated by the line width.
     */
    static RectF getRotatedBoundingBox(ShapeOptions shape) {
        RectF bounds = new RectF();
        float maxX = 0.0f;
        float maxY = 0.0f;
        double centralAlpha = AngleUtil.toRadians(shape.getRotation());
        double alpha = AngleUtil.toRadians(90 - shape.getRotation());
        float destWidth = (float) (shape.getWidth() * Math.sin(centralAlpha));
        float destHeight = (float) (shape.getWidth() * Math.cos(centralAlpha));
        float destWidth2 = (float) (shape.getHeight() * Math.cos(alpha));
        float destHeight2 = (float) (shape.getHeight() * Math.sin(alpha));
        maxX = Math.abs(destHeight) + Math.abs(destWidth2);
        maxY = Math.abs(destWidth) + Math.abs(destHeight2);
        bounds = new RectF(shape.getX(), shape.getY(), maxX, maxY);
        bounds.inflate(shape.getLineFormat().getWidth(), shape.getLineFormat().getWidth());
        return bounds;
    }

    /**
     * Like getShapeInsetBounds, but it reads the first adjustment whatever its type. With a null
     * adjustments object or an empty list it assumes an offset of half the longer side. Arrow
     * sizes come from computeArrowOffsets: the head's second result becomes width and the tail's
     * second result becomes tailWidth.
     */
    static RectF getAdjustedTextBounds(ShapeOptions shape) {
        float maxX = 0.0f;
        float maxY = 0.0f;
        float width = 0.0f;
        float height = 0.0f;
        float tailWidth = 0.0f;
        float minWidth = shape.getLineFormat().getWidth();
        float adjustedCircleXFlux = 0.0f;
        RectF bounds;
        if (shape.adjustments != null && shape.adjustments.values.size() > 0) {
            float actualSidesize = (shape.getWidth() > shape.getHeight()) ? shape.getWidth() : shape.getHeight();
            adjustedCircleXFlux = actualSidesize * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) shape.adjustments.values.get(0)).getValue())) - 10800.0f) / 21600.0f;
        } else {
            adjustedCircleXFlux = ((shape.getWidth() > shape.getHeight()) ? shape.getWidth() : shape.getHeight()) * 10800.0f / 21600.0f;
        }
        if (shape.getLineFormat().getHeadType() != 0) {
            float[] lFlux = { 0.0f };
            float[] wFlux = { 0.0f };
            computeArrowOffsets(shape.getLineFormat().getHeadType(), shape.getLineFormat().getHeadWidth(), shape.getLineFormat().getHeadLength(), shape.getLineFormat(), lFlux, wFlux);
            height = lFlux[0];
            width = wFlux[0];
        }
        if (shape.getLineFormat().getTailType() != 0) {
            float[] lFlux = { height };
            float[] wFlux = { 0.0f };
            computeArrowOffsets(shape.getLineFormat().getTailType(), shape.getLineFormat().getTailWidth(), shape.getLineFormat().getTailLength(), shape.getLineFormat(), lFlux, wFlux);
            tailWidth = wFlux[0];
        }
        // Wider shapes add the line width plus both arrow widths to the height. They add to the
        // width only when the offset reaches half the width. Example: the default offset on a 200
        // by 80 shape is 100, exactly half, so maxX gets half the line width. Taller shapes swap
        // the roles.
        if (shape.getWidth() > shape.getHeight()) {
            maxY += minWidth + width + tailWidth;
            if (Math.abs(adjustedCircleXFlux) >= shape.getWidth() / 2.0f) {
                maxX += minWidth / 2.0f + Math.abs(adjustedCircleXFlux) - shape.getWidth() / 2.0f;
            }
        } else {
            maxX = minWidth + width + tailWidth;
            if (Math.abs(adjustedCircleXFlux) >= shape.getHeight() / 2.0f) {
                maxY += minWidth / 2.0f + Math.abs(adjustedCircleXFlux) - shape.getHeight() / 2.0f;
            }
        }
        bounds = new RectF(shape.getX(), shape.getY(), maxX + shape.getBounds().getWidth(), maxY + shape.getBounds().getHeight());
        return bounds;
    }

    private static void computeArrowOffsets(int type, int widthStyle, int arrowVarY, LineFormat lineFormat, float[] result1, float[] result2) {
        if (lineFormat.getWidth() <= 1.0f) {
            if (widthStyle == 0) {
                switch (type) {
                    case 1: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 2: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 3: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 4: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 5: {
                        result1[0] = 8.0f;
                        break;
                    }
                }
            } else if (widthStyle == 1) {
                switch (type) {
                    case 1: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 2: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 3: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 4: {
                        result1[0] = 4.0f;
                        break;
                    }
                    case 5: {
                        result1[0] = 8.0f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 2: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 3: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 4: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 5: {
                        result2[0] = 8.0f;
                        break;
                    }
                }
            }
            if (arrowVarY == 0) {
                switch (type) {
                    case 1: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 2: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 3: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 4: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 5: {
                        result2[0] = 8.0f;
                        break;
                    }
                }
            } else if (arrowVarY == 1) {
                switch (type) {
                    case 1: {
                        result2[0] = 6.0f;
                        break;
                    }
                    case 2: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 3: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 4: {
                        result2[0] = 4.0f;
                        break;
                    }
                    case 5: {
                        result2[0] = 10.0f;
                        break;
                    }
                }
            } else {
                switch (type) {
                    case 1: {
                        result2[0] = 6.0f;
                        break;
                    }
                    case 2: {
                        result2[0] = 6.0f;
                        break;
                    }
                    case 3: {
                        result2[0] = 6.0f;
                        break;
                    }
                    case 4: {
                        result2[0] = 6.0f;
                        break;
                    }
                    case 5: {
                        result2[0] = 10.0f;
                        break;
                    }
                }
            }
        } else {
            if (widthStyle == 0) {
                result1[0] = 3.0f;
            } else if (widthStyle == 1) {
                result1[0] = 3.0f;
            } else {
                result1[0] = 5.0f;
            }
            if (arrowVarY == 0) {
                result2[0] = 3.0f;
            } else if (arrowVarY == 1) {
                result2[0] = 3.0f;
            } else {
                result2[0] = 5.0f;
            }
        }
    }

    /**
     * Bounds of a shape with two control points. The first four adjustments are raw values taken
     * as fractions of 21600 of width and height, without the converter used elsewhere. When any
     * adjustments exist, at least four are needed.
     */
    static RectF getPathBounds(ShapeOptions shape) {
        float control1X = 0.0f;
        float control1Y = 0.0f;
        float control2X = 0.0f;
        float control2Y = 0.0f;
        float x = shape.getX();
        float y = shape.getY();
        float width = shape.getWidth();
        float height = shape.getHeight();
        float lineWidth = shape.getLineFormat().getWidth();
        if (shape.adjustments.values.size() > 0) {
            control1X = ((ShapeAdjustment) shape.adjustments.values.get(0)).getValue() / 21600.0f * width;
            control1Y = ((ShapeAdjustment) shape.adjustments.values.get(1)).getValue() / 21600.0f * height;
            control2X = ((ShapeAdjustment) shape.adjustments.values.get(2)).getValue() / 21600.0f * width;
            control2Y = ((ShapeAdjustment) shape.adjustments.values.get(3)).getValue() / 21600.0f * height;
        }
        // normalizeX and normalizeY run before the rectangle reads the shape's X and Y, so the
        // bounds use their results.
        shape.normalizeX();
        shape.normalizeY();
        // The box is stretched only when all four control values are positive and both control Y
        // values exceed the shape height. Height then becomes the first control Y plus the line
        // width, and width gains the line width. Example: height 100 and a raw value of 32400 give
        // control Y 150, so the height is 150 plus the line width.
        if (control1X > 0.0f && control1Y > 0.0f && control2X > 0.0f && control2Y > 0.0f && control1Y > height && control2Y > height) {
            width += lineWidth;
            height = control1Y + lineWidth;
        }
        RectF bounds = new RectF(shape.getX(), shape.getY(), width, height);
        return bounds;
    }

    /**
     * Zero degrees returns the same instance, not a copy. Other angles give the box around the
     * rectangle turned about its own center.
     */
    static RectF rotateRectangle(RectF rect, float degrees) {
        RectF rotatedRect = rect;
        if (degrees != 0.0f) {
            rotatedRect = rotateRectangleAbout(rect, degrees, rect);
        }
        return rotatedRect;
    }

    /**
     * Turns the corners of about around the center of rect. Example: both 100 by 40 at the origin,
     * turned 90 degrees about (50,20); the corners land in the box 30, -30, 40 by 100.
     */
    static RectF rotateRectangleAbout(RectF rect, float degrees, RectF about) {
        PointF2 center = new PointF2(rect.getLeft() + rect.getWidth() / 2.0f, rect.getTop() + rect.getHeight() / 2.0f);
        RectF retVal = rotatePointsAround(new PointF2[] { new PointF2(about.getLeft(), about.getTop()), new PointF2(about.getRight(), about.getTop()), new PointF2(about.getLeft(), about.getBottom()), new PointF2(about.getRight(), about.getBottom()) }, center, degrees);
        return retVal;
    }

    /**
     * Rotates the points with Matrix2.rotateAt about center, then returns getPointsBounds of the
     * array, so the result carries its rounding up and its 1-unit minimum.
     */
    static RectF rotatePointsAround(PointF2[] pts, PointF2 center, float degrees) {
        Matrix2 m = new Matrix2();
        m.rotateAt(degrees, center);
        m.transformPoints(pts);
        RectF result = getPointsBounds(pts);
        return result;
    }

    /**
     * Bounds of a warped outline inside rect, rotated by nRotation about the rect center.
     * halfWidth and halfHeight come from the adjustments as fractions of 21600. A single type-327
     * adjustment sets halfWidth with a fixed height factor, and any other single adjustment sets
     * halfHeight with a fixed width factor. Two adjustments set both, and none or more than two
     * use both fixed factors.
     */
    static RectF getWarpedBounds(RectF rect, PathList pathList, int baseOrigin, int nRotation) {
        float unit = 21600.0f;
        float halfWidth = 0.0f;
        float halfHeight = 0.0f;
        float fLower = 5047.0f;
        float maxXFactor = 16136.0f;
        PointF2[] extendedPathPoints = new PointF2[] {  };
        ArrayList list = new ArrayList();
        switch (pathList.values.size()) {
            case 1: {
                if (((ShapeAdjustment) pathList.values.get(0)).getType() == 327) {
                    halfWidth = AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) pathList.values.get(0)).getValue())) / unit * rect.getWidth();
                    halfHeight = rect.getHeight() - 2.0f * (rect.getHeight() * (fLower / unit));
                    break;
                }
                halfWidth = rect.getWidth() * (maxXFactor / unit);
                // Example: height 100 and a converted value of 5400 give halfHeight 100 - 2 × 25 =
                // 50. A value of 10800 or more makes it zero or negative.
                halfHeight = rect.getHeight() - 2.0f * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) pathList.values.get(0)).getValue())) / unit * rect.getHeight());
                break;
            }
            case 2: {
                halfWidth = AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) pathList.values.get(0)).getValue())) / unit * rect.getWidth();
                halfHeight = rect.getHeight() - 2.0f * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) pathList.values.get(1)).getValue())) / unit * rect.getHeight());
                break;
            }
            default: {
                halfHeight = rect.getHeight() - 2.0f * (rect.getHeight() * (fLower / unit));
                halfWidth = rect.getWidth() * (maxXFactor / unit);
                break;
            }
        }
        // A non-positive halfHeight with halfWidth equal to the full width gives four points, at
        // the left middle and along the right edge. With halfWidth also non-positive it gives a
        // triangle of three points. Otherwise a seven-point outline is built.
        if (halfHeight <= 0.0f && halfWidth == rect.getWidth()) {
            ListUtil.add(list, new PointF2(rect.getLeft(), rect.getHeight() / 2.0f + rect.getTop()));
            ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), rect.getTop()));
            ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), rect.getHeight() / 2.0f + rect.getTop()));
            ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), rect.getHeight() + rect.getTop()));
        } else if (halfHeight <= 0.0f && halfWidth <= 0.0f) {
            ListUtil.add(list, new PointF2(rect.getLeft(), rect.getTop()));
            ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), rect.getHeight() / 2.0f + rect.getTop()));
            ListUtil.add(list, new PointF2(rect.getLeft(), rect.getHeight() + rect.getTop()));
        } else {
            // baseOrigin 1 and 2 give the same outline with a point at the right middle; 3 and 4
            // give the same outline with a point at the left middle. Any other code adds no
            // points. Example: code 1 on (0,0,200,100) with halfWidth 150 and halfHeight 50 gives
            // (0,25), (150,25), (150,0), (200,50), (150,100), (150,75) and (0,75), bounded by the
            // rect itself.
            switch (baseOrigin) {
                case 1: {
                    ListUtil.add(list, new PointF2(rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), rect.getHeight() / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), rect.getHeight() + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), rect.getHeight() - (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getLeft(), rect.getHeight() - (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    break;
                }
                case 2: {
                    ListUtil.add(list, new PointF2(rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), rect.getHeight() / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), rect.getHeight() + rect.getTop()));
                    ListUtil.add(list, new PointF2(halfWidth + rect.getLeft(), rect.getHeight() - (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getLeft(), rect.getHeight() - (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    break;
                }
                case 3: {
                    ListUtil.add(list, new PointF2(rect.getLeft(), rect.getHeight() / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + halfHeight + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), rect.getHeight() - (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), rect.getHeight() + rect.getTop()));
                    break;
                }
                case 4: {
                    ListUtil.add(list, new PointF2(rect.getLeft(), rect.getHeight() / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() + rect.getLeft(), (rect.getHeight() - halfHeight) / 2.0f + halfHeight + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), rect.getHeight() - (rect.getHeight() - halfHeight) / 2.0f + rect.getTop()));
                    ListUtil.add(list, new PointF2(rect.getWidth() - halfWidth + rect.getLeft(), rect.getHeight() + rect.getTop()));
                    break;
                }
            }
        }
        extendedPathPoints = toPointArray(list);
        PointF2 center = new PointF2(rect.getLeft() + rect.getWidth() / 2.0f, rect.getTop() + rect.getHeight() / 2.0f);
        // Rotation is about the rect center, so the box may extend past rect for angles that are
        // not multiples of 180.
        RectF retVal = rotatePointsAround(extendedPathPoints, center, (float) nRotation);
        return retVal;
    }
}
