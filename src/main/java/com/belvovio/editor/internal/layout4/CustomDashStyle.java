package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;

final class CustomDashStyle extends RunNode
{
    private ArrayList<PointValue> segments;
    
    @Override
    final void applyTo(final CharacterProperties er) {
        // Flattens segments into width, height pairs, e.g. (3,1),(1,1) give {3,1,1,1}.
        final float[] segments = new float[this.getSegments().size() << 1];
        for (int i = 0; i < this.getSegments().size(); ++i) {
            final PointValue segment = this.getSegments().get(i);
            segments[i << 1] = (float)segment.getWidth();
            segments[(i << 1) + 1] = (float)segment.getHeight();
        }
        // Style 5 is always set together with the custom array.
        er.setDashStyle(5);
        er.setDashArray(segments);
    }
    
    /**
     * Returns a new CustomDashStyle with each segment copied, so changes to the result do not reach this
     * one.
     */
    @Override
    final RunNode getParent() {
        final CustomDashStyle dashStyle;
        final CustomDashStyle style;
        final CustomDashStyle copy = style = (dashStyle = new CustomDashStyle());
        final ArrayList<PointValue> segments = new ArrayList<PointValue>(this.getSegments().size());
        final CustomDashStyle dashStyle2 = copy;
        copy.segments = segments;
        final CustomDashStyle dashStyle3;
        final CustomDashStyle dashStyle4 = dashStyle3 = style;
        for (final PointValue segment : this.getSegments()) {
            ListUtil.add(dashStyle4.getSegments(), segment.copy());
        }
        return dashStyle4;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!MapUtil.isSameClass(this, obj)) {
            return false;
        }
        final CustomDashStyle other;
        other = (CustomDashStyle)obj;
        final CustomDashStyle dashStyle = this;
        // Equal when the other object is the same class and its segment lists compare equal.
        if (0 == 0 && MapUtil.equalContents(other.getSegments(), this.getSegments())) {
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final CustomDashStyle dashStyle = this;
        int hashCode = 0;
        for (final PointValue segment : this.getSegments()) {
            // XOR ignores segment order, and an empty list hashes to 0.
            hashCode ^= segment.hashCode();
        }
        return hashCode;
    }
    
    final ArrayList<PointValue> getSegments() {
        // Created on first access, so callers never get null.
        if (this.segments == null) {
            this.segments = new ArrayList<PointValue>();
        }
        return this.segments;
    }
    
    @Override
    final int getDepth() {
        return 0;
    }
}
