/*
 * Stores the settings of a gradient fill: an angle, two long center offsets, an array of colors,
 * an array of float offsets and seven integer settings, each behind a plain getter and setter.
 * Both arrays are held and returned by reference, so callers share them. equals compares every
 * field, the angle through Float.compare and both arrays element by element, and hashCode mixes
 * the same twelve fields.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles;

import com.belvovio.editor.internal.cmx.io.ObjectStringifier;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;

public class CmxGradient {
    private float angle;
    /**
     * Kept as a long, so equals compares all 64 bits while hashCode casts it to int and keeps only
     * the low 32.
     */
    private long centerXOffset;
    private long centerYOffset;
    /**
     * Held as given by setColors, with no copy or check that it pairs up with offsets; equality
     * compares it element by element with CmxColor.equals.
     */
    private CmxColor[] colors;
    private int edgeOffset;
    private int mode;
    /**
     * Shared with the caller in the same way as colors; Arrays.equals on float arrays uses the
     * same rules as Float.compare, so NaN entries match.
     */
    private float[] offsets;
    private int rateMethod;
    private int rateValue;
    private int screen;
    private int steps;
    private int type;

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        angle = value;
    }

    public final long getCenterXOffset() {
        return centerXOffset;
    }

    public final void setCenterXOffset(long value) {
        centerXOffset = value;
    }

    public final long getCenterYOffset() {
        return centerYOffset;
    }

    public final void setCenterYOffset(long value) {
        centerYOffset = value;
    }

    public final CmxColor[] getColors() {
        return colors;
    }

    public final void setColors(CmxColor[] value) {
        colors = value;
    }

    public final int getEdgeOffset() {
        return edgeOffset;
    }

    public final void setEdgeOffset(int value) {
        edgeOffset = value;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final float[] getOffsets() {
        return offsets;
    }

    public final void setOffsets(float[] value) {
        offsets = value;
    }

    public final int getRateMethod() {
        return rateMethod;
    }

    public final void setRateMethod(int value) {
        rateMethod = value;
    }

    public final int getRateValue() {
        return rateValue;
    }

    public final void setRateValue(int value) {
        rateValue = value;
    }

    public final int getScreen() {
        return screen;
    }

    public final void setScreen(int value) {
        screen = value;
    }

    public final int getSteps() {
        return steps;
    }

    public final void setSteps(int value) {
        steps = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CmxGradient)) return false;

        CmxGradient that = (CmxGradient) obj;

        // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f apart.
        if (Float.compare(that.angle, angle) != 0) return false;
        if (centerXOffset != that.centerXOffset) return false;
        if (centerYOffset != that.centerYOffset) return false;
        if (edgeOffset != that.edgeOffset) return false;
        if (mode != that.mode) return false;
        if (rateMethod != that.rateMethod) return false;
        if (rateValue != that.rateValue) return false;
        if (screen != that.screen) return false;
        if (steps != that.steps) return false;
        if (type != that.type) return false;
        // Two null arrays are equal here, and a null array never equals a non-null one, even an
        // empty one.
        if (!java.util.Arrays.equals(colors, that.colors)) return false;
        if (!java.util.Arrays.equals(offsets, that.offsets)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each line computes (397 * result) ^ fieldHash. For example, the cast keeps the low 32
        // bits, so a centerXOffset of 0x1_0000_0005 adds 5 just as 5 does.
        int result = SingleHelper.hashCode(angle);
        result = 397 * result ^ (int) centerXOffset;
        result = 397 * result ^ (int) centerYOffset;
        result = 397 * result ^ ((colors != null) ? java.util.Arrays.hashCode(colors) : 0);
        result = 397 * result ^ Int32Extensions.getHashCode(edgeOffset);
        result = 397 * result ^ Int32Extensions.getHashCode(mode);
        result = 397 * result ^ ((offsets != null) ? java.util.Arrays.hashCode(offsets) : 0);
        result = 397 * result ^ Int32Extensions.getHashCode(rateMethod);
        result = 397 * result ^ Int32Extensions.getHashCode(rateValue);
        result = 397 * result ^ Int32Extensions.getHashCode(screen);
        result = 397 * result ^ Int32Extensions.getHashCode(steps);
        // type is mixed in raw, unlike the ints above that go through Int32Extensions.getHashCode.
        // Every field that equals checks must appear in this list.
        result = 397 * result ^ type;

        return result;
    }
}
