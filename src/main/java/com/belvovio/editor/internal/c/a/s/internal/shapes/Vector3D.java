/*
 * Holds three coordinates that nothing in this class changes after construction. copy and cloneT
 * both return a new Vector3D with the same values, and zero() builds a fresh all-zero instance on
 * each call.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

public final class Vector3D implements IGenericCloneable
{
    public Vector3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private double y;

    private double x;

    private double z;

    public final Vector3D copy()
    {
        return new Vector3D(x, y, z);
    }

    public static Vector3D zero()
    {
        return new Vector3D(0, 0, 0);
    }

    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
