/*
 * Curve entity that, during init, reads five 3D points from a numeric structure, but only when the
 * structure has 32 values and the entity text starts with "exact_int_cur". The points are built as
 * Point3D entities and take part in equality.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Intcurve curve entity.
 */
public class IntCurveCurveEntity extends PixelSource {
    private ObjectList<Point3D> points;

    public final ObjectList<Point3D> getPoints() {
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
    public void init(String entityText, IntSet indices, FloatList structure, ObjectList<String> text) {
        super.init(entityText, indices, structure, text);
        // The points list is replaced with a new empty list on every init. A structure that fails
        // the checks below therefore leaves an empty list, not null and not points from an earlier
        // call.
        points = new ObjectList<Point3D>();
        // The size must be exactly 32. Any other length, or text without the prefix, returns with
        // no points.
        if (structure.size() != 32 ||
                (!StringUtils.equals(entityText, "exact_int_cur") && !StringUtils.startsWith(entityText, "exact_int_cur"))) {
            return;
        }

        // Five points stored as coordinate triples from offset 9.
        for (int i = 9; i < 24; i += 3) {
            // i takes the values 9, 12, 15, 18 and 21, so values 9 to 23 form five points. For
            // example, values 9, 10 and 11 form the first point. Values 0 to 8 and 24 to 31 are
            // not read here.
            Point3D pt = new Point3D();
            FloatList pointPosition = new FloatList();
            pointPosition.add(structure.get(i));
            pointPosition.add(structure.get(i + 1));
            pointPosition.add(structure.get(i + 2));
            // The triple is passed in as the point's structure, and the other init arguments are
            // null.
            pt.init(null, null, pointPosition, null);
            points.addItem(pt);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        IntCurveCurveEntity cc = TypeHelper.as(obj, IntCurveCurveEntity.class);
        if (cc == null) {
            return false;
        }

        if (!equalSequences(points, cc.points)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
