/*
 * Holds a float ratio array and a Color2 array, which the constructors give equal lengths; each
 * setter replaces one array on its own.
 */
package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PathData {
    private float[] ratios;
    private Color2[] points;

    /**
     * The default holds one zero ratio and one Color2 built with its no-argument constructor.
     */
    public PathData() {
        this.ratios = new float[1];
        this.points = new Color2[]{new Color2()};
    }

    public PathData(int pointsCount) {
        // A negative count throws before anything is allocated; a count of zero gives two empty
        // arrays.
        if (pointsCount < 0) {
            throw new OverflowException("Arithmetic operation resulted in an overflow");
        }
        this.ratios = new float[pointsCount];
        this.points = (Color2[]) ArrayHelper2.toJavaArray(
                ArrayHelper2.createInstance(TypeHelper.typeOf(Color2.class), pointsCount));
    }

    /**
     * Returns the held array itself, so writes through it change this object.
     */
    public Color2[] getPoints() {
        return this.points;
    }

    public void setPoints(Color2[] value) {
        this.points = value;
    }

    public float[] getRatios() {
        return this.ratios;
    }

    public void setRatios(float[] value) {
        this.ratios = value;
    }
}
