/*
 * Represents a CSS polygon as a fill rule plus a sequence of Position2 points, created with one
 * starting point and either the NonZero default or a checked rule. serializeDefault writes the
 * polygon() function text from the points, and equals and isSameAs both go through areEqual, which
 * compares the rule, the point count and each point in order.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import org.apache.commons.lang3.ArrayUtils;

/**
 * A set of points for a polygon.
 */
public final class CssPolygon implements ComparableCssDataType {
    private byte fillingRule = FillRule.NonZero;
    /**
     * getPoints returns this sequence itself rather than a copy.
     */
    private final ItemSequence<Position2> points;

    public final ItemSequence<Position2> getPoints() {
        return points;
    }

    @Override
    public final boolean isDefault() {
        // Default means the NonZero rule and exactly one point that is itself default.
        return fillingRule == FillRule.NonZero
                && points.getCount() == 1
                && points.getFirst().isDefault();
    }


    @Override
    public final String serializeDefault() {
        // The builder is borrowed from a pool and handed back by returnAndGetString, which also
        // yields the joined text.
        msStringBuilder builder = StringBuilderPool.borrow();
        builder.append(points.getFirst().serializeDefault());
        for (int i = 1; i < points.getCount(); i++) {
            builder.append(", ");
            builder.append(points.get_Item(i).serializeDefault());
        }
        // With EvenOdd and points a and b this gives polygon(evenodd, a, b); NonZero omits the
        // rule and gives polygon(a, b).
        return StringExtensions.format(
                "polygon({0}{1})",
                fillingRule == FillRule.EvenOdd ? "evenodd, " : StringExtensions.Empty,
                StringBuilderPool.returnAndGetString(builder));
    }

    private static boolean areEqual(CssPolygon o1, CssPolygon o2) {
        if (ObjectExtensions.referenceEquals(o1, o2))
            return true;
        if (ObjectExtensions.referenceEquals(o1, null) || ObjectExtensions.referenceEquals(null, o2))
            return false;
        if (!(o1.fillingRule == o2.fillingRule)) {
            return false;
        }
        if (o1.points.getCount() != o2.points.getCount())
            return false;
        for (int i = 0; i < o1.points.getCount(); i++) {
            // Points are compared pairwise by index, so the same points in a different order are
            // unequal.
            if (Position2.isNotEqualTo(o1.points.get_Item(i).copy(), o2.points.get_Item(i).copy()))
                return false;
        }
        return true;
    }

    @Override
    public final boolean isSameAs(ComparableCssDataType other) {
        // If Operators.as yields null for a non-polygon argument, areEqual returns false.
        return areEqual(this, Operators.as(other, CssPolygon.class));
    }

    public CssPolygon(Position2 point) {
        points = new ItemSequence<Position2>(point);
    }

    public CssPolygon(byte fillingRule, Position2 point) {
        if (!ArrayUtils.contains(FillRule.getValues(), fillingRule)) {
            // The value is reported unsigned, so a byte of -1 appears as 255.
            throw new InvalidEnumArgumentException("fillingRule", fillingRule & 0xff, ObjectExtensions.getType(FillRule.class));
        }
        this.fillingRule = fillingRule;
        points = new ItemSequence<Position2>(point);
    }

    @Override
    public boolean equals(Object obj) {
        return areEqual(this, Operators.as(obj, CssPolygon.class));
    }
}
