/*
 * Pairs a pen with the brush it was built from, and exposes the pen's width, dash, cap, join,
 * miter and compound settings through accessors that delegate to the pen. A pen made from a brush
 * uses the brush's paint handle, and one made from a color gets a matching solid brush; setBounds
 * replaces both so pen color and brush stay aligned. The object owns both: deepClone copies each,
 * and dispose disposes each, including a brush the caller passed in. Two render states held for
 * the start and end caps also take part in equality and hashing.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class Path2 implements IDisposable, DeepCloneable {
    private Pen2 points;
    private Brush2 brush;
    private RenderState startCap;
    private RenderState endCap;

    private Path2() {
    }

    public Path2(Brush2 brush) {
        this.brush = brush;
        // The pen uses the paint getHandle returns at this moment. For a Drawing, getHandle builds
        // a new texture on every call, so the pen keeps the one built here.
        this.points = new Pen2(brush.getHandle());
    }

    public Path2(Color2 color) {
        // The color is copied separately for brush and pen, so neither shares the caller's
        // instance or the other's.
        this.brush = new SolidBrush2(color.copy());
        this.points = new Pen2(color.copy());
    }

    public final Pen2 getPoints() {
        return this.points;
    }

    /**
     * The accessors below map onto the pen: getOffset/setOffset use the end cap,
     * getRepeat/setRepeat the start cap, getLength/setLength the line join, getSpacing/setSpacing
     * the miter limit, getScale/setScale the dash offset, and getYCoords/setYCoords the dash
     * pattern.
     */
    public final int getPointCount() {
        return this.points.getAlignment();
    }

    public final Brush2 getBrush() {
        return this.brush;
    }

    public final Color2 getBounds() {
        return this.points.getPaint();
    }

    public final void setBounds(Color2 value) {
        // Both the pen paint and the brush are rebuilt from separate copies of the color, so a
        // path built from a brush becomes a solid-color one after this call.
        this.points.setPaint(value.copy());
        this.brush = new SolidBrush2(value.copy());
    }

    public final float[] getXCoords() {
        return this.points.getCompoundArray();
    }

    public final RenderState getStartCap() {
        return this.startCap;
    }

    public final RenderState getEndCap() {
        return this.endCap;
    }

    public final int getFlags() {
        return this.points.getDashCap();
    }

    public final float getScale() {
        return this.points.getDashOffset();
    }

    public final void setScale(float value) {
        this.points.setDashOffset(value);
    }

    public final float[] getYCoords() {
        return this.points.getDashPattern();
    }

    public final void setYCoords(float[] value) {
        this.points.setDashPattern(value);
    }

    public final int getSegmentCount() {
        return this.points.getDashStyle();
    }

    public final int getOffset() {
        return this.points.getEndCap();
    }

    public final void setOffset(int value) {
        this.points.setEndCap(value);
    }

    public final int getLength() {
        return this.points.getLineJoin();
    }

    public final void setLength(int value) {
        this.points.setLineJoin(value);
    }

    public final float getSpacing() {
        return this.points.getMiterLimit();
    }

    public final void setSpacing(float value) {
        this.points.setMiterLimit(value);
    }

    public final int getRepeat() {
        return this.points.getStartCap();
    }

    public final void setRepeat(int value) {
        this.points.setStartCap(value);
    }

    public final Matrix2 getColor() {
        return this.points.getTransform();
    }

    public final float getWidth() {
        return this.points.getWidth();
    }

    public final void setWidth(float value) {
        this.points.setWidth(value);
    }

    /// <summary>Returns an exact copy of this object.</summary>
    /// <returns>An exact copy of this object.</returns>
    @Override
    public final Object deepClone() {
        Path2 copy = new Path2();
        copy.points = (Pen2) this.points.deepClone();
        copy.brush = (Brush2) this.brush.deepClone();
        return copy;
    }

    @Override
    public final void dispose() {
        this.points.dispose();
        // The brush is disposed with the pen even when it came from the caller, so a brush must
        // not be shared between live Path2 objects or used after this call.
        this.brush.dispose();
    }

    private boolean isSameAs(Path2 other) {
        return ObjectHelper.areEqual(this.points, other.points) && ObjectHelper.areEqual(this.brush, other.brush) && ObjectHelper.areEqual(this.getStartCap(), other.getStartCap()) && ObjectHelper.areEqual(this.getEndCap(), other.getEndCap());
    }

    /// <summary>Returns a value indicating whether this instance is equal to a specified object.</summary>
    /// <returns>true if <paramref name="o" /> is an instance of <see cref="Path2" /> and equals the value of this instance; otherwise, false.</returns>
    /// <param name="o">An object to compare with this instance.</param>
    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) {
            return false;
        }
        if (ObjectHelper.areSame(this, o)) {
            return true;
        }
        return TypeHelper.isInstance2(o, Path2.class) && isSameAs((Path2) o);
    }

    /// <summary>Returns an integer that represents the hash code of this object.</summary>
    /// <returns>An integer that represents the hash code of this object.</returns>
    @Override
    public int hashCode() {
        // Combines pen, brush, start cap and end cap in the order isSameAs compares them,
        // multiplying by 397 and XOR-ing in each hash, with 0 for any null.
        return ((((((this.points != null ? this.points.hashCode() : 0) * 397) ^ (this.brush != null ? this.brush.hashCode() : 0)) * 397) ^ (this.getStartCap() != null ? (int) this.getStartCap().hashCode() : 0)) * 397) ^ (this.getEndCap() != null ? (int) this.getEndCap().hashCode() : 0);
    }
}
