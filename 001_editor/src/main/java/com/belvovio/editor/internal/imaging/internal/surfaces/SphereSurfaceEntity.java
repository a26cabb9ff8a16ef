package com.belvovio.editor.internal.imaging.internal.surfaces;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sat.SatTokens;

/**
 * The SPHERE-SURFACE entity stores its position, its radius and its center.
 */
public class SphereSurfaceEntity extends ParametricSurface
{

    ///<summary>
    /// radius
    ///</summary>
    private float radius;

    /**
     * Gets radius.
     */
    public final float getRadius()
    {
        return this.radius;
    }

    public final void setRadius(float value)
    {
        this.radius = value;
    }

    ///<summary>
    /// center matrix
    ///</summary>
    private Matrix2 center;

    /**
     * Gets center matrix.
     */
    public final Matrix2 getCenter()
    {
        return this.center;
    }

    public final void setCenter(Matrix2 value)
    {
        this.center = value;
    }

    /**
     * Gets the kind of the parametric surface.
     */
    @Override
    public String getKind()
    {
        return SatTokens.SPHERE_SURFACE;
    }

    /**
     * Inits entity.
     */
    @Override
    public void init(String str, IntSet ints, FloatList floats, ObjectList<String> strings)
    {
        super.init(str, ints, floats, strings);
        // Reals 0–2 are the position and real 3 the radius. Reals 4–6 are not read, so at least
        // ten reals are required.
        this.setPosition(new Matrix2(floats.get(0), floats.get(1), floats.get(2), 1.0d));
        this.radius = floats.get(3);
        // the center is read from the 8th to 10th reals
        this.center = new Matrix2(floats.get(7), floats.get(8), floats.get(9), 1.0d);
    }

    /**
     * Determines whether the specified object is equal to the current object.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;

        SphereSurfaceEntity e = TypeHelper.tryCast(obj, SphereSurfaceEntity.class);
        if (e == null)
            return false;

        // Radius uses exact float equality.
        return Matrix2.areEqual(this.center, e.center) && radius == e.radius;
    }

    /**
     * Gets the hash code for the current value.
     */
    @Override
    public int hashCode()
    {
        // Using the base hash is consistent because equals here only adds checks on top of
        // super.equals.
        return super.hashCode();
    }
}
