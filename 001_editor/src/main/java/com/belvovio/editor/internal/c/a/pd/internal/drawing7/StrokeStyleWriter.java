/*
 * Turns a pen into queued line commands: the stroke color, then line attributes for whatever
 * changed, then a dash pattern definition and its selection, and finally the pen width. Each step
 * compares with the last values it sent, so repeating a pen repeats only the color step and the
 * width command. Dash patterns are defined in numbered slots of at most eight that wrap around,
 * and the termination command selects a slot by its one-based number. The width command reads its
 * color index from the color table writer, so the stroke color must already be written when it is
 * read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.LineAttributesCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.LineTerminationCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.PenWidth;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.UnderlineCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.util.Arrays;

public class StrokeStyleWriter extends PclWriter {
    private static final int MAX_DASH_LENGTH = 20;
    private static final int MAX_CACHED_PATTERNS = 8;

    private int lastCapStyle = 0;
    private int lastJoinStyle = 0;
    /**
     * Starts at 10, so a pen with a miter limit of 10 never sends one until another value has been
     * sent.
     */
    private float lastMiterLimit = 10;
    private int lastDashCount = 0;
    private float[] lastDashArray = new float[0];
    /**
     * Starts at -1, so the first pattern that reaches the slot check is always selected.
     */
    private int lastPatternSlot = -1;
    private float[][] patternCache = new float[MAX_CACHED_PATTERNS][];

    /**
     * Next slot to define; it wraps from 8 back to 0, so the ninth new pattern takes slot 0 again.
     */
    private int cacheCount = 0;

    public StrokeStyleWriter(RenderContext2 context) {
        super(context);
    }

    /**
     * isAdjusted is passed as the select flag of the stroke color, so it decides whether a pen
     * selection is queued.
     */
    public void writeStrokeStyle(Pen2 pen, boolean isAdjusted) throws InterruptedException {
        context.getPenColorWriter().writeStrokeColor(pen.getColor(), isAdjusted);

        // The command's ready flag marks that at least one attribute changed; a first pen with cap
        // 0, join 0 and miter 10 queues no attributes command.
        LineAttributesCommand attrCmd = new LineAttributesCommand();

        if (pen.getCapStyle() != lastCapStyle) {
            attrCmd.setLineCap(toLineCap(pen.getCapStyle()).getCode());
            attrCmd.ready = true;
            lastCapStyle = pen.getCapStyle();
        }

        if (pen.getJoinStyle() != lastJoinStyle) {
            attrCmd.setLineJoin(toLineJoin(pen.getJoinStyle()).getCode());
            attrCmd.ready = true;
            lastJoinStyle = pen.getJoinStyle();
        }

        if (pen.getMiterLimit() != lastMiterLimit) {
            attrCmd.setMiterLimit(pen.getMiterLimit());
            attrCmd.ready = true;
            lastMiterLimit = pen.getMiterLimit();
        }

        if (attrCmd.ready) {
            commandQueue.put(attrCmd);
        }

        // The width is scaled by the absolute product of both scale factors, e.g. scales 0.5 and 2
        // leave a width unchanged, then converted by the width unit and adjusted.
        float factor = Math.abs(context.getRenderState().getScaleX().getValue() * context.getRenderState().getScaleY().getValue());
        float lineWidth = PCLCalculator.adjustWidth(
            PCLCalculator.convertWidth(pen.getWidth() * factor / PCLCalculator.WIDTH_UNIT));

        // A pen with no dashes and an empty pattern matches the starting values and skips the
        // whole pattern step.
        if (pen.getDashCount() != lastDashCount || !patternsEqual(pen.getDashPattern(), lastDashArray)) {
            float[] normalizedPattern = normalizePattern(pen.getDashPattern());
            int patternIndex = findCachedPattern(pen.getDashPattern());
            if (patternIndex == -1) {
                UnderlineCommand underlineCmd = new UnderlineCommand();
                underlineCmd.setDashes(normalizedPattern);
                // The definition is numbered one above the slot, so slot 0 is defined as number 1.
                underlineCmd.setWeight(cacheCount + 1);
                underlineCmd.ready = true;
                commandQueue.put(underlineCmd);

                patternIndex = cacheCount;
                cacheCount = cacheCount + 1;
                if (cacheCount == MAX_CACHED_PATTERNS) {
                    cacheCount = 0;
                }
            }

            // The termination length is the sum of the pattern times the line width: {3, 1} at
            // width 0.5 gives 2.
            if (patternIndex != lastPatternSlot) {
                float patternLength = scaledPatternLength(pen.getDashPattern(), lineWidth);
                LineTerminationCommand terminationCmd = new LineTerminationCommand();
                terminationCmd.setTerminationType(patternIndex + 1);
                terminationCmd.setTerminationLength(patternLength);
                terminationCmd.setTerminationFlag(1);
                terminationCmd.ready = true;
                commandQueue.put(terminationCmd);

                lastPatternSlot = patternIndex;
            }
        }

        PenWidth penWidthCmd = new PenWidth();
        penWidthCmd.setWidth(lineWidth);
        // Reads the index the color table writer holds at this moment.
        penWidthCmd.setColorIndex(context.getColorTableWriter().getCurrentIndex());
        penWidthCmd.ready = true;
        commandQueue.put(penWidthCmd);
    }

    public void setFlag(boolean enabled) {
    }

    /**
     * Codes 2 and 18 map to round, 1 and 17 to square, 3 to triangle, and any other code to butt.
     */
    private LineCap2 toLineCap(int style) {
        switch (style) {
            case 2:
            case 18:
                return LineCap2.ROUND;
            case 1:
            case 17:
                return LineCap2.SQUARE;
            case 3:
                return LineCap2.TRIANGLE;
            default:
                return LineCap2.BUTT;
        }
    }

    /**
     * Code 1 maps to beveled, 2 to round, and any other code to mitered.
     */
    private LineJoin2 toLineJoin(int style) {
        switch (style) {
            case 1:
                return LineJoin2.BEVELED;
            case 2:
                return LineJoin2.ROUND;
            default:
                return LineJoin2.MITERED;
        }
    }

    private boolean patternsEqual(float[] newPattern, float[] lastPattern) {
        return Arrays.equals(newPattern, lastPattern);
    }

    /**
     * Each entry becomes its percentage of the pattern's sum, e.g. {3, 1} gives {75, 25}; at most
     * 20 entries are kept. Float division does not throw, so a pattern summing to 0 gives NaN or
     * infinite entries.
     */
    private float[] normalizePattern(float[] pattern) {
        float total = sumPattern(pattern);
        int length = Math.min(pattern.length, MAX_DASH_LENGTH);
        float[] result = new float[length];

        for (int index = 0; index < length; index++) {
            result[index] = (pattern[index] / total) * 100f;
        }

        return result;
    }

    /**
     * Searches only the first cacheCount slots and stops at the first empty one, returning -1 when
     * nothing matches.
     */
    private int findCachedPattern(float[] pattern) {
        for (int index = 0; index < cacheCount; index++) {
            float[] candidate = patternCache[index];
            if (candidate == null) {
                break;
            }
            if (patternsEqual(candidate, pattern)) {
                return index;
            }
        }

        return -1;
    }

    private float sumPattern(float[] pattern) {
        float sum = 0;
        for (float value : pattern) {
            sum += value;
        }
        return sum;
    }

    private float scaledPatternLength(float[] pattern, float lineWidth) {
        return sumPattern(pattern) * lineWidth;
    }
}
