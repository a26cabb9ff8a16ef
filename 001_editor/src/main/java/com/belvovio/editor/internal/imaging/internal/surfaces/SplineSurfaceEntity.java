package com.belvovio.editor.internal.imaging.internal.surfaces;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.IntCurveCurveEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.AcadVersion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.SabEntityBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sat.SatTokens;

/**
 * The SPLINE-SURFACE entity holding its curves.
 */
public class SplineSurfaceEntity extends ParametricSurface
{
    ///<summary>
    /// Gets a list of the curves of the SPLINE-SURFACE.
    ///</summary>
    private ObjectList<IntCurveCurveEntity> curves = new ObjectList<IntCurveCurveEntity>();

    /**
     * Gets a list of the curves of the SPLINE-SURFACE.
     */
    public final ObjectList<IntCurveCurveEntity> getCurves()
    {
        return this.curves;
    }

    /**
     * init appends to whichever list is set here, so the list must not be null when init runs.
     */
    public final void setCurves(ObjectList<IntCurveCurveEntity> value)
    {
        this.curves = value;
    }

    /**
     * The SAT version
     */
    private AcadVersion version;

    /**
     * Initializes a new instance of the <see cref="SplineSurfaceEntity"/> class.
     *
     * @param version The SAT version.
     */
    public SplineSurfaceEntity(AcadVersion version)
    {
        // The version is kept only to be passed to SabEntityBase.parseEntity during init.
        this.version = version;
    }

    /**
     * Gets the kind of the parametric surface.
     */
    @Override
    public String getKind()
    {
        return SatTokens.SPLINE_SURFACE;
    }

    /**
     * Inits entity.
     */
    @Override
    public void init(String name, IntSet indices, FloatList floats, ObjectList<String> strings)
    {
        super.init(name, indices, floats, strings);
        // Spline surface position is a placeholder
        this.setPosition(new Matrix2(0.0, 0.0, 0.0, 1.0d));

        // The entity name and the version together decide what is created. A result that is not an
        // IntCurveCurveEntity is dropped without error.
        PixelSource curveEntity = SabEntityBase.parseEntity(name, this.version);
        if (TypeHelper.isInstance(curveEntity, IntCurveCurveEntity.class))
            this.curves.addItem(((IntCurveCurveEntity) curveEntity));
    }

    /**
     * Determines whether the specified object is equal to the current object.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;

        SplineSurfaceEntity e = TypeHelper.tryCast(obj, SplineSurfaceEntity.class);
        if (e == null)
            return false;

        // Beyond super.equals, only the curves are compared, since the position is always the
        // origin.
        return equalSequences(curves, e.curves);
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
