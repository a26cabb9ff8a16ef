/*
 * Reads a sphere surface record: load takes the position from values 0–2, the radius from value 3
 * and the center from values 7–9. equals adds center and radius to the base position check.
 */
package com.belvovio.editor.internal.sat.surfaces;

import com.belvovio.editor.internal.sat.keywords.SatTokens;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.shaded.common.engine.internal.math3d.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SphereSurface extends Surface {
    private float radius;

    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float value) {
        this.radius = value;
    }

    private Vector4 center;

    public final Vector4 getCenter() {
        return this.center;
    }

    public final void setCenter(Vector4 value) {
        this.center = value;
    }

    public SphereSurface() {
    }

    @Override
    public String getKind() {
        return SatTokens.SPHERE_SURFACE;
    }

    @Override
    public void load(String name, IntList flags, FloatList values, List<String> subblocks) {
        super.load(name, flags, values, subblocks);
        setPosition(new Vector4(values.get(0), values.get(1), values.get(2), 1.0));
        // Values 4–6 are never read, so at least ten values are needed; for [1,2,3,5,0,0,0,4,4,4]
        // the radius is 5 and the center is (4,4,4).
        this.radius = values.get(3);
        this.center = new Vector4(values.get(7), values.get(8), values.get(9), 1.0);

    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        SphereSurface s = TypeHelper.as(obj, SphereSurface.class);
        if (s == null) {
            return false;
        }

        // Radius uses exact float equality.
        return Vector4.areEqual(this.center, s.center) && this.radius == s.radius;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
