package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.globalization.FloatUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;

/**
 * Represents affine matrix which defines translation transformation
 */
public class AffineMatrix {
    private float m11;
    private float m12;
    private float m21;
    private float m22;
    private float offsetX;
    private float offsetY;
    private int transformType;
    private int transformFlag;

    // Type of the transform
    private static final int TransformTypeNotInitialized = -1;
    private static final int TransformTypeIsIdentity = 0;
    private static final int TransformTypeIsTranslation = 1;
    private static final int TransformTypeIsScaling = 2;
    private static final int TransformTypeIsTranslationScaling = 3;
    private static final int TransformTypeIsRotation = 4;
    private static final int TransformTypeIsRotationTranslation = 5;
    private static final int TransformTypeIsRotationScaling = 6;
    private static final int TransformTypeIsRotationTranslationScaling = 7;

    private static final int[] CodeTable = {TransformTypeIsRotation, TransformTypeIsRotationTranslation, TransformTypeIsRotation, TransformTypeIsRotationTranslation,
            TransformTypeIsScaling, TransformTypeIsTranslationScaling, TransformTypeIsRotationScaling, TransformTypeIsRotationTranslationScaling};

    /**
     * Creates a new instance of AffineMatrix with identity matrix.
     */
    public AffineMatrix() {
        m22 = 1;
        m11 = 1;
    }

    /**
     * Creates a new instance of AffineMatrix with the specified elements.
     *
     * @param m11     The m11.
     * @param m12     The m12.
     * @param m21     The m21.
     * @param m22     The m22.
     * @param offsetX The offset x.
     * @param offsetY The offset y.
     */
    public AffineMatrix(float m11, float m12, float m21, float m22, float offsetX, float offsetY) {
        this.m11 = m11;
        this.m12 = m12;

        this.m21 = m21;
        this.m22 = m22;

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        computeTransformType();
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * <returns>A hash code for the current object.</returns>
     */
    @Override
    public int hashCode() {
        long hashCode = ((((FloatUtils.floatHash(m11) * 31L + FloatUtils.floatHash(m21)) * 31L + FloatUtils.floatHash(offsetX)) * 31L
                + FloatUtils.floatHash(m12)) * 31L + FloatUtils.floatHash(m22)) * 31L + FloatUtils.floatHash(offsetY);
        return (int) hashCode ^ (int) (hashCode >> 32);
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     * <returns>true if the specified object is equal to the current object; otherwise, false.</returns>
     */
    @Override
    public boolean equals(Object obj) {
        return TypeHelper.isInstanceOf(obj, AffineMatrix.class) && isSameMatrix(this, (AffineMatrix) obj);
    }

    /**
     * Determines whether two instances contain the same matrix.
     *
     * @param affineMatrix1 The first affine matrix.
     * @param affineMatrix2 The second affine matrix.
     * <returns><c>true</c> if both contain the same matrix; otherwise, <c>false</c>.</returns>
     */
    public static boolean isSameMatrix(AffineMatrix affineMatrix1, AffineMatrix affineMatrix2) {
        if (ObjectExtensions.referenceEquals(affineMatrix1, affineMatrix2)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(null, affineMatrix1)) {
            return false;
        }

        return affineMatrix1.m11 == affineMatrix2.m11 && affineMatrix1.m12 == affineMatrix2.m12 &&
                affineMatrix1.m21 == affineMatrix2.m21 && affineMatrix1.m22 == affineMatrix2.m22 &&
                affineMatrix1.offsetX == affineMatrix2.offsetX && affineMatrix1.offsetY == affineMatrix2.offsetY;
    }

    public float getM11() {
        return m11;
    }

    public float getM12() {
        return m12;
    }

    public float getM21() {
        return m21;
    }

    public float getM22() {
        return m22;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Returns a <see cref="string"/> that represents this instance.
     *
     * <returns>A <see cref="string"/> that represents this instance.</returns>
     */
    @Override
    public String toString() {
        return StringHelper.format("{0}, {1}, {2}, {3}, {4}, {5}",
                new Object[]{Single.toText(m11),
                Single.toText(m12),
                Single.toText(m21),
                Single.toText(m22),
                Single.toText(offsetX),
                Single.toText(offsetY)});
    }

    private void computeTransformType() {
        if (m21 == 0 && m12 == 0) {
            if (m11 == 1 && m22 == 1) {
                if (offsetX == 0 && offsetY == 0) {
                    transformType = TransformTypeIsIdentity;
                    transformFlag = TransformTypeIsIdentity;
                } else {
                    transformType = TransformTypeIsTranslation;
                    // does not have a rotation or scale components
                    transformFlag = TransformTypeIsTranslation;
                }
            } else {
                if (offsetX == 0 && offsetY == 0) {
                    transformType = TransformTypeIsScaling;
                    transformFlag = TransformTypeNotInitialized;
                } else {
                    transformType = TransformTypeIsTranslationScaling;
                    transformFlag = TransformTypeNotInitialized;
                }
            }
        } else {
            if (m11 == 0 && m22 == 0) {
                if (offsetX == 0 && offsetY == 0) {
                    transformType = TransformTypeIsRotation;
                    transformFlag = TransformTypeNotInitialized;
                } else {
                    transformType = TransformTypeIsRotationTranslation;
                    transformFlag = TransformTypeNotInitialized;
                }
            } else {
                if (offsetX == 0 && offsetY == 0) {
                    transformType = TransformTypeIsRotationScaling;
                    transformFlag = TransformTypeNotInitialized;
                } else {
                    transformType = TransformTypeIsRotationTranslationScaling;
                    transformFlag = TransformTypeNotInitialized;
                }
            }
        }
    }
}
