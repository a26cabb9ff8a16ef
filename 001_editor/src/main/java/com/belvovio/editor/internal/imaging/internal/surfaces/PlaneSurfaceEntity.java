package com.belvovio.editor.internal.imaging.internal.surfaces;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgModelerGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ModelerSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sat.SatTokens;

/**
 * The PLANE-SURFACE entity is defined by its position vector p and axial vectors x and y and so the surface is given by
 * <p>  r = p + u * x + v * y.</p>
 */
public class PlaneSurfaceEntity extends ParametricSurface
{
    ///<summary>
    /// Gets the modeler surface.
    ///</summary>
    private ModelerSurface modelerSurface;

    /**
     * Gets the modeler surface.
     */
    public final ModelerSurface getModelerSurface()
    {
        return modelerSurface;
    }

    public final void setModelerSurface(ModelerSurface value)
    {
        modelerSurface = value;
    }

    ///<summary>
    /// Gets the modeler geometry.
    ///</summary>
    private DwgModelerGeometry modelerGeometry;

    /**
     * Gets the modeler geometry.
     */
    public final DwgModelerGeometry getModelerGeometry()
    {
        return modelerGeometry;
    }

    public final void setModelerGeometry(DwgModelerGeometry value)
    {
        modelerGeometry = value;
    }

    ///<summary>
    /// label
    ///</summary>
    private String surfaceName;

    /**
     * Gets the label.
     */
    public final String getSurfaceName()
    {
        return this.surfaceName;
    }

    public final void setSurfaceName(String value)
    {
        this.surfaceName = value;
    }

    ///<summary>
    /// origin point
    ///</summary>
    private Point3D origin = Point3D.ZERO;

    /**
     * Gets the origin point.
     */
    public final Point3D getOrigin()
    {
        return this.origin;
    }

    public final void setOrigin(Point3D value)
    {
        this.origin = value;
    }

    ///<summary>
    /// X axis
    ///</summary>
    private Matrix2 xAxis;

    ///<summary>
    /// Y axis
    ///</summary>
    private Matrix2 yAxis;

    /**
     * Gets the kind of the parametric surface.
     */
    @Override
    public String getKind()
    {
        return SatTokens.PLANE_SURFACE;
    }

    /**
     * Inits entity.
     */
    @Override
    public void init(String name, IntSet indices, FloatList floats, ObjectList<String> strings)
    {
        super.init(name, indices, floats, strings);
        // Needs at least nine reals: position, then x axis, then y axis.
        this.setPosition(new Matrix2(floats.get(0), floats.get(1), floats.get(2), 1.0d));
        this.xAxis = new Matrix2(floats.get(3), floats.get(4), floats.get(5), 1.0d);
        this.yAxis = new Matrix2(floats.get(6), floats.get(7), floats.get(8), 1.0d);

        // The label is taken only from a non-empty third string. Otherwise it keeps whatever value
        // it already had.
        if (strings.size() > 2 && !StringUtils.isNullOrEmpty(strings.get_Item(2)))
            this.surfaceName = strings.get_Item(2);
    }

    /**
     * Determines whether the specified object is equal to the current object.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;

        PlaneSurfaceEntity e = TypeHelper.tryCast(obj, PlaneSurfaceEntity.class);
        if (e == null)
            return false;

        // origin is never set by init, only by setOrigin, and it must not be null here. label is
        // not part of equality.
        return Matrix2.areEqual(this.xAxis, e.xAxis)
                && Matrix2.areEqual(this.yAxis, e.yAxis)
                && this.origin.equals(e.origin);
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
