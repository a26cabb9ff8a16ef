/*
 * Models a cone surface: init fills the position, axis and radius from a fixed order of reals. It
 * takes the surface name from the strings or, failing that, from the parameter records.
 * appendParameters renders those records as text and labels the third Direction2 the same way init
 * names the surface. equals adds the name, radius and axis to the base comparison, while hashCode
 * stays with the base.
 */
package com.belvovio.editor.internal.imaging.internal.surfaces;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgRevolvedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.Direction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.EnumNames;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sat.SatTokens;

import java.util.Iterator;

/**
 * The CONE-SURFACE entity stores the position, the center axis and the radius of the surface.
 * <p>The first three reals are the position, the next three the axis, the seventh the radius.</p>
 */
public class ConeSurfaceEntity extends ParametricSurface
{

    /**
     * Only the getter and setter in this class touch this field.
     */
    private DwgRevolvedSurface revolvedSurface;
    /**
     * Gets the revolved surface.
     */
    public final DwgRevolvedSurface getRevolvedSurface()
    {
        return revolvedSurface;
    }

    public final void setRevolvedSurface(DwgRevolvedSurface value)
    {
        revolvedSurface = value;
    }

    ///<summary>
    /// surface name
    ///</summary>
    private String surfaceName;

    /**
     * Gets the surface name.
     */
    public final String getSurfaceName()
    {
        return this.surfaceName;
    }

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

    ///<summary>
    /// axis
    ///</summary>
    private Matrix2 axis;

    /**
     * Gets axis.
     */
    public final Matrix2 getAxis()
    {
        return this.axis;
    }

    /**
     * Gets the kind of the parametric surface.
     */
    @Override
    public String getKind()
    {
        return SatTokens.CONE_SURFACE;
    }

    /**
     * Inits entity.
     */
    @Override
    public void init(String name, IntSet indices, FloatList floats, ObjectList<String> strings)
    {
        super.init(name, indices, floats, strings);
        this.setPosition(new Matrix2(floats.get(0), floats.get(1), floats.get(2), 1.0d));
        this.axis = new Matrix2(floats.get(3), floats.get(4), floats.get(5), 1.0d);
        this.radius = floats.get(6);
        // An explicit name needs at least five strings, with index 4 used. Otherwise the name
        // comes from the parameters; if neither source yields one, surfaceName is left unchanged.
        if (strings.size() > 4)
            this.surfaceName = strings.get_Item(4);
        else if (this.parameters != null)
        {
            // Only Direction2 records are kept, in their original order, so index 2 below is the
            // third such record; with fewer than three, no name is set.
            List<Object> direction2 = this.parameters.findAll(new Predicate<Object>()
            {
                @Override
                public boolean invoke(Object record)
                {
                    return record instanceof Direction2;
                }
            });

            if (direction2.size() > 2)
                surfaceName = EnumNames.getLabel((Direction2) direction2.get_Item(2));
        }
    }

    /**
     * Appends the parameters.
     */
    @Override
    protected String appendParameters(String text, ObjectList<Object> parameters)
    {
        // The index counts only Direction2 values; other types do not advance it.
        int index = 0;
        Iterator<Object> iterator = parameters.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Object value = iterator.next();
                String parameter = null;
                // The post-increment compares the count before the bump, so only the third
                // Direction2 is labelled and the rest are formatted; for [dirA, 5.0, dirB, dirC],
                // dirC gets the label.
                if (TypeHelper.isInstance(value, Direction2.class))
                    if (index++ == 2)
                    {
                        parameter = EnumNames.getLabel((Direction2) value);
                    }
                    else
                        parameter = this.formatValue(value);
                else
                    parameter = this.formatValue(value);

                // Null or empty renderings are dropped; each kept one is appended with a single
                // leading space.
                if (!StringUtils.isNullOrEmpty(parameter))
                    text = StringUtils.concat(text, StringUtils.format(" {0}", parameter));
            }
        }
        finally
        {
            if (TypeHelper.isOfType(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return text;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     */
    @Override
    public boolean equals(Object obj)
    {
        // The base comparison runs first, so its fields must match before the cone fields are
        // checked.
        if (!super.equals(obj))
            return false;

        ConeSurfaceEntity e = TypeHelper.tryCast(obj, ConeSurfaceEntity.class);
        if (e == null)
            return false;

        // Radii are compared with ==, so two NaN radii never match and equals returns false for
        // them.
        return StringUtils.areEqual(surfaceName, e.surfaceName)
                && radius == e.radius
                && Matrix2.areEqual(axis, e.axis);
    }

    /**
     * Gets the hash code for the current value.
     */
    @Override
    public int hashCode()
    {
        // Equal cones also pass the base equals, so delegating keeps their hash codes equal as
        // long as the base hashCode agrees with the base equals.
        return super.hashCode();
    }
}
