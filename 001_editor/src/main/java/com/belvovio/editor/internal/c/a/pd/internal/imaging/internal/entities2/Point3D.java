package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Point entity: a position in space, read from the first three values (x, y, z).
 */
public class Point3D extends PixelSource {
    private double x;
    private double y;
    private double z;

    public final double getX() {
        return x;
    }

    public final double getY() {
        return y;
    }

    public final double getZ() {
        return z;
    }

    /**
     * Must match the factory key "point".
     */
    @Override
    public String getKind() {
        return "point";
    }

    @Override
    public void init(String label, IntSet indices, FloatList data, ObjectList<String> strings) {
        super.init(label, indices, data, strings);
        // With fewer than three values the position stays at the origin.
        if (data != null && data.size() >= 3) {
            x = data.get(0);
            y = data.get(1);
            z = data.get(2);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        Point3D other = TypeHelper.as(obj, Point3D.class);
        if (other == null) {
            return false;
        }

        // Coordinates are compared exactly, with no tolerance.
        return x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
