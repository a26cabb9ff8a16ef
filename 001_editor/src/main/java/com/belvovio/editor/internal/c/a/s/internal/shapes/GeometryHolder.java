/*
 * Wraps one RsaCipher geometry and keeps the result of its copy() rather than the instance passed
 * in; copy and cloneT build a new holder through the same setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class GeometryHolder extends ShapeTemplateC
{
    private RsaCipher geometry;

    public final RsaCipher getGeometry()
    {
        return geometry;
    }

    public final void setGeometry(RsaCipher value)
    {
        // The field starts null, so a null constructor argument returns here before the null check
        // and leaves geometry null.
        if (value == this.geometry)
            return;

        if (null == value)
            throw new ArgumentNullException("value");

        this.geometry = value.copy();
    }

    public GeometryHolder(RsaCipher geom)
    {
        setGeometry(geom);
    }

    @Override
    public ShapeTemplateC copy()
    {
        return new GeometryHolder(geometry);
    }

    @Override
    public Object cloneT()
    {
        return copy();
    }
}
