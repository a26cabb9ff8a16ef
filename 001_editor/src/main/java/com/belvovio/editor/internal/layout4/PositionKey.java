/*
 * A position paired with a color fill, turned into ColorStop objects for drawing. Keys sort by
 * position and then by a separately set index, while equals compares only the fill and whether the
 * positions are close. The fill is created lazily as a ColorValue2 the first time it is read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorStop;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class PositionKey implements Comparable {
    private ColorValue fill;
    private double position;
    private int index;

    PositionKey() {
    }

    PositionKey(double position, ColorValue fill) {
        this.position = position;
        this.fill = fill;
    }

    /**
     * A null argument throws NullPointerException. Equal positions are ordered by index, so stops
     * at the same position keep the order given through setIndex.
     */
    private int compareToKey(PositionKey obj) {
        if (obj == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: obj");
        }
        int result = MapUtil.compareDouble(this.position, obj.position);
        if (result == 0) {
            // ties in position are broken by index
            result = MapUtil.compareInt(this.index, obj.index);
            return result;
        }
        return result;
    }

    /**
     * Copies the fill through its own copy method, along with the position.
     */
    public final PositionKey copy() {
        PositionKey out = new PositionKey();
        out.setFill(getFill().copy());
        double d = this.position;
        out.setPosition(d);
        return out;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Only objects of the same type can be equal; the positions need only be close per
        // NumberUtil.areClose, and index is not compared.
        if (!MapUtil.sameType(this, other)) {
            return false;
        }
        if (MapUtil.areEqual(((PositionKey) other).getFill(), getFill())) {
            double d = ((PositionKey) other).position;
            if (NumberUtil.areClose(d, this.position)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 0 ^ getFill().hashCode() ^ HashUtil.hashDouble(this.position);
    }

    /**
     * Resolves the fill with the theme provider and color context and uses this key's position,
     * narrowed to float, as the stop offset; toPointWithOffset does the same with an offset the
     * caller gives.
     */
    final ColorStop toPoint(ThemeStyleProvider themeStyleProvider, ColorContext colorContext) {
        com.belvovio.editor.internal.support.internal.ColorValue2 fillValue = getFill().transform(themeStyleProvider, colorContext);
        return new ColorStop(fillValue, (float) this.position);
    }

    final ColorStop toPointWithOffset(float offset, ThemeStyleProvider themeStyleProvider, ColorContext colorContext) {
        return new ColorStop(getFill().transform(themeStyleProvider, colorContext), offset);
    }

    final ColorValue getFill() {
        if (this.fill == null) {
            this.fill = new ColorValue2();
        }
        return this.fill;
    }

    final void setFill(ColorValue value) {
        this.fill = value;
    }

    final double getPosition() {
        return this.position;
    }

    final void setPosition(double value) {
        this.position = value;
    }

    /**
     * An argument that is not a PositionKey fails the cast with ClassCastException.
     */
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return compareToKey((PositionKey) obj);
    }

    final void setIndex(int index) {
        this.index = index;
    }
}
