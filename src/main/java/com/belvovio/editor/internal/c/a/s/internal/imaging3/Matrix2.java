/*
 * Holds a 2D affine transform as six floats (two scale, two shear and two translation terms), with
 * value equality, hashing and text over those six. The six-argument constructor also classifies
 * the matrix into type and inverseType codes through computeType. The default constructor skips
 * that step and yields the identity, whose codes match the zero defaults computeType would assign
 * anyway. No setters exist, so the fields change only during construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

@Attribute2
public class Matrix2
{
    private float scaleX;
    private float shearX;
    private float translateX;
    private float shearY;
    private float scaleY;
    private float translateY;
    private int type;
    private int inverseType;
    private static final int[] typeTable = new int[] { 4, 5, 4, 5, 2, 3, 6, 7 };

    public Matrix2()
    {
        this.scaleX = 1.0f;
        scaleY = 1.0f;
    }

    /**
     * Arguments arrive in column order: m21 is the vertical shear and m12 the horizontal one,
     * which differs from the field declaration order; toString prints the terms back in this
     * argument order.
     */
    public Matrix2(float m11, float m21, float m12, float m22, float dx, float dy)
    {
        scaleX = m11;
        shearY = m21;
        shearX = m12;
        scaleY = m22;
        translateX = dx;
        translateY = dy;
        computeType();
    }

    @Override
    public int hashCode()
    {
        // Combines all six terms with multiplier 31 in a 64-bit accumulator, then XORs its high
        // and low 32-bit halves into the result.
        long hash = SingleUtils.getHashCode(scaleX);
        hash = hash * 31 + SingleUtils.getHashCode(shearX);
        hash = hash * 31 + SingleUtils.getHashCode(translateX);
        hash = hash * 31 + SingleUtils.getHashCode(shearY);
        hash = hash * 31 + SingleUtils.getHashCode(scaleY);
        hash = hash * 31 + SingleUtils.getHashCode(translateY);
        return (int)(hash) ^ (int)((hash >> 32));
    }

    @Override
    public boolean equals(Object obj)
    {
        return (TypeHelper.isInstance2(obj, Matrix2.class)) && Matrix2.areEqual(this, (Matrix2)obj);
    }

    public static boolean areEqual(Matrix2 left, Matrix2 right)
    {
        // The same reference, including two nulls, counts as equal before any field is read.
        if (ObjectHelper.areSame(left, right))
            return true;

        if (ObjectHelper.areSame(null, left))
            return false;

        // Plain float == means two distinct matrices holding NaN in any term never compare equal,
        // while 0.0f and -0.0f do.
        return left.scaleX == right.scaleX
               && left.shearY == right.shearY
               && left.shearX == right.shearX
               && left.scaleY == right.scaleY
               && left.translateX == right.translateX
               && left.translateY == right.translateY;
    }

    public float getScaleX()
    {
        return scaleX;
    }

    public float getShearY()
    {
        return shearY;
    }

    public float getShearX()
    {
        return shearX;
    }

    public float getScaleY()
    {
        return scaleY;
    }

    public float getTranslateX()
    {
        return translateX;
    }

    public float getTranslateY()
    {
        return translateY;
    }

    @Override
    public String toString()
    {
        return StringHelper.format(
            "{0}, {1}, {2}, {3}, {4}, {5}",
            new Object[] {
                TypeHelper.boxFloat(scaleX),
                TypeHelper.boxFloat(shearY),
                TypeHelper.boxFloat(shearX),
                TypeHelper.boxFloat(scaleY),
                TypeHelper.boxFloat(translateX),
                TypeHelper.boxFloat(translateY) });
    }

    /**
     * Splits first on whether both shears are zero, then on the scale terms, then on whether both
     * translations are zero, giving codes 0 to 7. Only the two zero-shear, unit-scale cases set
     * inverseType equal to type; every other case sets it to -1. Example: Matrix2(2, 0, 0, 2, 5,
     * 0) has zero shear, non-unit scale and a nonzero translation, so type becomes 3 and
     * inverseType -1.
     */
    private void computeType()
    {
        if (!(shearX == 0.0f && shearY == 0.0f))
        {
            // With nonzero shear, codes 4 and 5 need both scales exactly zero; one nonzero scale
            // leads to 6 or 7.
            if (scaleX == 0.0f && scaleY == 0.0f)
            {
                if (translateX == 0.0f && translateY == 0.0f)
                {
                    type = 4;
                    inverseType = -1;
                }
                else
                {
                    type = 5;
                    inverseType = -1;
                }
            }
            else
            {
                if (translateX == 0.0f && translateY == 0.0f)
                {
                    type = 6;
                    inverseType = -1;
                }
                else
                {
                    type = 7;
                    inverseType = -1;
                }
            }
        }
        else
        {
            if (scaleX == 1.0f && scaleY == 1.0f)
            {
                if (translateX == 0.0f && translateY == 0.0f)
                {
                    type = 0;
                    inverseType = 0;
                }
                else
                {
                    type = 1;
                    inverseType = 1;
                }
            }
            else
            {
                if (translateX == 0.0f && translateY == 0.0f)
                {
                    type = 2;
                    inverseType = -1;
                }
                else
                {
                    type = 3;
                    inverseType = -1;
                }
            }
        }
    }

}
