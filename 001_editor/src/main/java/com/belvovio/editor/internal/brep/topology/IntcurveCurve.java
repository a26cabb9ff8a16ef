/*
 * Loads a curve entry and, when the name starts with "exact_int_cur" and the float list holds
 * exactly 32 values, builds five points from floats 9 to 23. Equality compares those points on top
 * of the base test.
 */
package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class IntcurveCurve extends PathSegment {
    private List<PointSegment> points;

    public final List<PointSegment> getPoints() {
        return points;
    }

    @Override
    public String getKind() {
        return "intcurve-curve";
    }

    @Override
    public String getDefaultText() {
        return "exact_int_cur";
    }

    @Override
    public void load(String name, IntList bits, FloatList floatList,
                     List<String> strings) {
        super.load(name, bits, floatList, strings);
        // A fresh list on every load, so points is empty rather than null when the float list does
        // not match.
        points = new List<PointSegment>();

        // The startsWith test also covers the exact name.
        if (floatList.size() == 32 &&
                (StringHelper.equals(name, "exact_int_cur") ||
                        StringHelper.startsWith(name, "exact_int_cur"))) {
            // i takes the values 9, 12, 15, 18 and 21, each giving an x, y, z triple; the last one
            // reads floats 21 to 23.
            for (int i = 9; i < 24; i += 3) {
                PointSegment p = new PointSegment();
                FloatList f = new FloatList();
                f.add(floatList.get(i));
                f.add(floatList.get(i + 1));
                f.add(floatList.get(i + 2));
                // Each point is loaded from its three floats alone, with null name, bits and
                // strings.
                p.load(null, null, f, null);
                points.addItem(p);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other))
            return false;

        IntcurveCurve icurve =
                TypeHelper.asType(other, (Class<IntcurveCurve>) IntcurveCurve.class);
        if (icurve == null)
            return false;

        return collectionsEqual(points, icurve.points);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
