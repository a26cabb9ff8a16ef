/*
 * Draws one decorative line, such as an underline, across a text run between startX and endX,
 * positioned relative to the run group's first line. draw picks one baseline, or two when the
 * underline code passes isInlineMarker, and drawAtBaseline may add a shadow copy or an
 * engrave/emboss pair before the main stroke. Each stroke becomes either a dashed or solid
 * straight ShapeNode or a zigzag polyline, chosen by the underline code. The result goes to the
 * TransformStack, wrapped in the run group's style when one is set.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class LineSegment {
    private TextRunGroup runGroup;
    private Font font;
    private ColorValue2 color;
    private ColorValue2 shadowColor;
    /**
     * Replaced with ColorValue2.DEFAULT the first time an engraved or embossed line finds it
     * empty, and that replacement persists for later draws.
     */
    private ColorValue2 baseColor;
    private float startX;
    private float endX;
    /**
     * Maps underline codes to on/off dash lengths in points; each key also has a case in
     * underlinePeriod whose period equals the sum of its lengths.
     */
    private static IntKeyMap<float[]> DASH_PATTERNS;

    LineSegment(TextRunGroup runGroup, Font font, ColorValue2 color,
                ColorValue2 shadowColor, ColorValue2 baseColor,
                float startX, float endX) {
        this.runGroup = runGroup;
        this.font = font;
        this.color = color;
        this.shadowColor = shadowColor;
        this.baseColor = baseColor;
        this.startX = startX;
        this.endX = endX;
    }

    final void draw(TransformStack stack) throws Exception {
        // Hidden fonts never take this path, so they always get a single line.
        if (!font.getHidden() && HiddenRunTracker.isInlineMarker(font.getUnderline())) {
            for (int i = 0; i < 2; i++) {
                // getUnderlineOffsets must hold at least two entries; each produces a full line,
                // including any shadow or relief copies.
                drawAtBaseline(runGroup.getMaxHeight() + runGroup.getFirstLine().getUnderlineOffsets()[i], stack);
            }
            return;
        }
        drawAtBaseline(runGroup.getMaxHeight() + runGroup.getFirstLine().getBaseOffset(), stack);
    }

    // Packed points keep the x coordinate as float bits in the low 32 bits.
    private void drawAtBaseline(float y, TransformStack stack) throws Exception {
        long startPoint = PointFactory.pack(startX, y);
        long endPoint = PointFactory.pack(endX, y);

        // The shadow copy is drawn before the main line, so the main line lies on top of it.
        if (font.getShadow()) {
            float offset = PageLayoutBuilder.scaleToPoints((float) font.getSize());
            drawSegment(PointFactory.pack(Float.intBitsToFloat((int) startPoint) + offset, PointFactory.getY(startPoint) + offset),
                    PointFactory.pack(Float.intBitsToFloat((int) endPoint) + offset, PointFactory.getY(endPoint) + offset),
                    shadowColor, stack);
        } else if (font.getEngrave() || font.getEmboss()) {
            if (baseColor.isEmpty()) {
                baseColor = ColorValue2.DEFAULT;
            }
            ColorValue2 darkColor = PageLayoutBuilder.darkenColor(baseColor);
            ColorValue2 lightColor = PageLayoutBuilder.adjustShadowColor(baseColor);
            // Engrave puts the dark copy up-left and the light copy down-right; emboss swaps them
            // by flipping the sign.
            float shift = font.getEngrave() ? 0.8f : -0.8f;
            drawSegment(PointFactory.pack(Float.intBitsToFloat((int) startPoint) - shift, PointFactory.getY(startPoint) - shift),
                    PointFactory.pack(Float.intBitsToFloat((int) endPoint) - shift, PointFactory.getY(endPoint) - shift), darkColor, stack);
            drawSegment(PointFactory.pack(Float.intBitsToFloat((int) startPoint) + shift, PointFactory.getY(startPoint) + shift),
                    PointFactory.pack(Float.intBitsToFloat((int) endPoint) + shift, PointFactory.getY(endPoint) + shift), lightColor, stack);
        }

        // Drawn after any shadow or relief copies, in the run's own color.
        drawSegment(startPoint, endPoint, color, stack);
    }

    private void drawSegment(long from, long to, ColorValue2 lineColor, TransformStack stack) throws Exception {
        // Hidden fonts always get a plain segment, even when the underline code would select the
        // zigzag.
        if (!font.getHidden() && HiddenRunTracker.isBreakCharacter(font.getUnderline())) {
            drawStyledSegment(from, to, lineColor, stack, font.getUnderline());
        } else {
            drawPlainSegment(from, to, lineColor, stack);
        }
    }

    private void drawPlainSegment(long from, long to, ColorValue2 lineColor, TransformStack stack) throws Exception {
        float width;
        if (font.getHidden()) {
            width = 1.0f;
        } else {
            width = runGroup.getFirstLine().getLineWidth();
        }
        CharacterProperties properties = new CharacterProperties(lineColor, width);

        float[] dashes;
        // A null pattern leaves the stroke solid.
        if ((dashes = buildDashArray(width)) != null) {
            properties.setDashPattern(dashes);
            // The offset keeps the dash cycle aligned to absolute x rather than to the segment
            // start. For example, code 7 at x 20 with width 2 gives 20 % 9 = 2, then 2 / 2 = 1.
            properties.setDashOffset(dashPhase(Float.intBitsToFloat((int) from), width));
        }

        ShapeNode shape;
        (shape = ShapeNode.create(stack.transformPoint(from), stack.transformPoint(to))).setCharacterProperties(properties);
        emit(stack, shape);
    }

    // Builds a zigzag polyline along the segment with a 2pt step.
    private void drawStyledSegment(long from, long to, ColorValue2 lineColor, TransformStack stack, int underline) throws Exception {
        // The zigzag is built from transformed points, unlike the plain segment, which transforms
        // only its two endpoints.
        long start = stack.transformPoint(from);
        long end = stack.transformPoint(to);
        // The stroke width here is fixed; the zigzag amplitude comes from the first line's width
        // instead.
        float width = underline == 27 ? 1.0f : 0.25f;
        CharacterProperties properties = new CharacterProperties(lineColor, width);
        ShapeNode shape = new ShapeNode(properties);

        Path2 path;
        (path = new Path2()).setClosed(false);
        // The path is attached before its points exist; the geometry added below completes it
        // through the same reference.
        ListUtil.addAll(shape.getShapePath().getPathData(), path);

        // One point per 2 units of x plus one. A span of 10 gives 6 points in 12 floats. If the
        // end lies 2 or more units left of the start, the array is empty or has a negative size
        // and the writes fail.
        int pointCount = (int) ((Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start)) / 2.0f) + 1;
        float[] points = new float[pointCount << 1];
        points[0] = Float.intBitsToFloat((int) start);
        points[1] = PointFactory.getY(start);
        float lineWidth = runGroup.getFirstLine().getLineWidth();

        // Pair 0 is the start point. Pair index+1 is placed at start x + 2·index, so the first
        // loop point shares the start's x.
        for (int index = 0; index < pointCount - 1; index++) {
            points[(index << 1) + 2] = Float.intBitsToFloat((int) start) + index * 2.0f;
            // Even steps go up by half the line width and odd steps go down, giving the
            // alternating peaks.
            if (NumberUtil.isEvenIndex(index)) {
                points[(index << 1) + 3] = PointFactory.getY(start) - lineWidth / 2.0f;
            } else {
                points[(index << 1) + 3] = PointFactory.getY(start) + lineWidth / 2.0f;
            }
        }

        Geometry geometry = new Geometry(points);
        ListUtil.addAll(path.getSegments(), geometry);
        emit(stack, shape);
    }

    private void emit(TransformStack stack, ShapeNode shape) throws Exception {
        // When the run group has a style, the shape is wrapped by it before being appended.
        if (runGroup.getStyle() != null) {
            stack.appendNode(runGroup.getStyle().wrap(shape));
        } else {
            stack.appendNode(shape);
        }
    }

    private float[] buildDashArray(float width) {
        if (font.getHidden()) {
            return new float[]{1.0f, 2.0f};
        }
        float[] pattern;
        // Only codes present in the map get dashes; any other code on a visible font yields a
        // solid line.
        if ((pattern = DASH_PATTERNS.get(font.getUnderline())) == null) {
            return null;
        }
        // The copy is what gets scaled, so the shared static arrays keep their point values.
        float[] copy = new float[pattern.length];
        System.arraycopy(pattern, 0, copy, 0, pattern.length);
        float[] scaled;
        float[] array = scaled = copy;
        // Dash lengths are divided by the stroke width when it exceeds 1. For example, {6, 3} at
        // width 2 becomes {3, 1.5}.
        if (width > 1.0f) {
            for (int i = 0; i < scaled.length; i++) {
                scaled[i] /= width;
            }
        }
        return array;
    }

    private float dashPhase(float x, float width) {
        if (font.getHidden()) {
            return 0.0f;
        }
        // Only reached when buildDashArray found a pattern, so the code always has a case in
        // underlinePeriod. The phase is divided by width to match the scaled pattern.
        return x % underlinePeriod(font.getUnderline()) / width;
    }

    private static float underlinePeriod(int underline) {
        switch (underline) {
            case 4:
                return 3.0f;
            case 7:
                return 9.0f;
            case 9:
                return 10.5f;
            case 10:
                return 12.0f;
            case 20:
                return 3.0f;
            case 23:
                return 9.0f;
            case 25:
                return 10.5f;
            case 26:
                return 12.0f;
            case 39:
                return 18.0f;
            case 55:
                return 18.0f;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: underline");
        }
    }

    static {
        (DASH_PATTERNS = new IntKeyMap<float[]>()).put(4, new float[]{1.5f, 1.5f});
        // Codes come in pairs, each pair sharing one pattern and one period in underlinePeriod.
        DASH_PATTERNS.put(20, new float[]{1.5f, 1.5f});
        DASH_PATTERNS.put(7, new float[]{6.0f, 3.0f});
        DASH_PATTERNS.put(23, new float[]{6.0f, 3.0f});
        DASH_PATTERNS.put(9, new float[]{6.0f, 1.5f, 1.5f, 1.5f});
        DASH_PATTERNS.put(25, new float[]{6.0f, 1.5f, 1.5f, 1.5f});
        DASH_PATTERNS.put(10, new float[]{4.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f});
        DASH_PATTERNS.put(26, new float[]{4.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f});
        DASH_PATTERNS.put(39, new float[]{12.0f, 6.0f});
        DASH_PATTERNS.put(55, new float[]{12.0f, 6.0f});
    }
}
