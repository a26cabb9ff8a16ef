/*
 * Holds a 4x4 float matrix in sixteen fields and uses the row-vector convention: a point is
 * multiplied as v times M, and the translation sits in m30, m31 and m32. Static factories build
 * translation, scale, axis rotation, perspective, orthographic and look-at matrices. multiply
 * composes them, invert inverts them through cofactors, and the transform methods apply a matrix
 * to points or directions. copyTo copies all sixteen fields; copy, clone, Clone and CloneTo rely
 * on it. The shared identity instance must be copied before any of its fields are written.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class Matrix4x4 extends PropertyBase {
    private float m00;
    private float m01;
    private float m02;
    private float m03;
    private float m10;
    private float m11;
    private float m12;
    private float m13;
    private float m20;
    private float m21;
    private float m22;
    private float m23;
    private float m30;
    private float m31;
    private float m32;
    private float m33;
    /**
     * Every getIdentity call returns this one instance, so perspective and orthographic copy it
     * before writing fields; writing to it directly would change the identity for all callers.
     */
    private static final Matrix4x4 IDENTITY = new Matrix4x4( 1.0F, 0.0F, 0.0F, 0.0F,  0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);

    public Matrix4x4() {
    }

    public Matrix4x4(float a00, float a01, float a02, float a03, float a10, float a11, float a12, float a13, float a20, float a21, float a22, float a23, float a30, float a31, float a32, float a33) {
        m00 = a00;
        m01 = a01;
        m02 = a02;
        m03 = a03;
        m10 = a10;
        m11 = a11;
        m12 = a12;
        m13 = a13;
        m20 = a20;
        m21 = a21;
        m22 = a22;
        m23 = a23;
        m30 = a30;
        m31 = a31;
        m32 = a32;
        m33 = a33;
    }

    public static Matrix4x4 getIdentity() {
        return IDENTITY;
    }

    /**
     * Returns the bottom row. Example: translation(1, 2, 3) gives (1, 2, 3).
     */
    public final Vector3 getTranslation() {
         return new Vector3(m30, m31, m32);
    }
    
    /**
     * Full permutation expansion: twelve positive and twelve negative products of one entry from
     * each row and column. The identity gives 1.
     */
    public final float determinant() {
         return m00 * m11 * m22 * m33 + m00 * m12 * m23 * m31 + m00 * m13 * m21 * m32 + m01 * m10 * m23 * m32 + m01 * m12 * m20 * m33 + m01 * m13 * m22 * m30 + m02 * m10 * m21 * m33 + m02 * m11 * m23 * m30 + m02 * m13 * m20 * m31 + m03 * m10 * m22 * m31 + m03 * m11 * m20 * m32 + m03 * m12 * m21 * m30 - (m00 * m11 * m23 * m33 + m00 * m12 * m21 * m33 + m00 * m13 * m22 * m31 + m01 * m10 * m22 * m33 + m01 * m12 * m23 * m30 + m01 * m13 * m21 * m30 + m02 * m10 * m23 * m31 + m02 * m11 * m20 * m33 + m02 * m13 * m21 * m30 + m03 * m10 * m21 * m32 + m03 * m11 * m22 * m30 + m03 * m12 * m20 * m31);
    }
    
    public final Matrix4x4 invert() {
         // The 2x2 minors of row pairs (2,3), (1,3) and (1,2) are computed once here and shared by
         // many cofactors below, so no minor is recomputed.
         float _00 = m22 * m33 - m23 * m32;
         float _01 = m21 * m33 - m23 * m31;
         float _02 = m21 * m32 - m22 * m31;
         float _03 = m20 * m33 - m23 * m30;
         float _04 = m20 * m32 - m22 * m30;
         float _05 = m20 * m31 - m21 * m30;
         float _10 = m12 * m33 - m13 * m32;
         float _11 = m11 * m33 - m13 * m31;
         float _12 = m11 * m32 - m12 * m31;
         float _13 = m12 * m23 - m13 * m22;
         float _14 = m11 * m23 - m13 * m21;
         float _15 = m11 * m22 - m12 * m21;
         float _20 = m10 * m33 - m13 * m30;
         float _21 = m10 * m32 - m12 * m30;
         float _22 = m10 * m23 - m13 * m20;
         float _23 = m10 * m22 - m12 * m20;
         float _24 = m10 * m31 - m11 * m30;
         float _25 = m10 * m21 - m11 * m20;
         // Cofactor expansion along row 0 using the shared minors; invert keeps this as its own
         // value and does not call determinant().
         float determinant = m00 * (m11 * _00 - m12 * _01 + m13 * _02) - m01 * (m10 * _00 - m12 * _03 + m13 * _04) + m02 * (m10 * _01 - m11 * _03 + m13 * _05) - m03 * (m10 * _02 - m11 * _04 + m12 * _05);

        // No nonzero float is smaller than Float.MIN_VALUE, so only a zero determinant takes this
        // branch. A singular matrix gives all NaN rather than an exception; nearly singular
        // matrices still get inverted and may produce very large entries.
        if(MathHelper.abs(determinant) < Float.MIN_VALUE)
            return new Matrix4x4( Float.NaN, Float.NaN, Float.NaN, Float.NaN,Float.NaN, Float.NaN, Float.NaN, Float.NaN,Float.NaN, Float.NaN, Float.NaN, Float.NaN,Float.NaN, Float.NaN, Float.NaN, Float.NaN);

        float rcp = 1.0f / determinant;

         // Each entry is a signed cofactor placed in transposed position (the adjugate), then
         // scaled by 1/determinant.
         return new Matrix4x4( rcp * (m11 * _00 - m12 * _01 + m13 * _02),
                rcp * -(m01 * _00 - m02 * _01 + m03 * _02),
                rcp * (m01 * _10 - m02 * _11 + m03 * _12),
                rcp * -(m01 * _13 - m02 * _14 + m03 * _15),
                rcp * -(m10 * _00 - m12 * _03 + m13 * _04), 
                rcp * (m00 * _00 - m02 * _03 + m03 * _04),
                rcp * -(m00 * _10 - m02 * _20 + m03 * _21),
                rcp * (m00 * _13 - m02 * _22 + m03 * _23),
                rcp * (m10 * _01 - m11 * _03 + m13 * _05),
                rcp * -(m00 * _01 - m01 * _03 + m03 * _05),
                rcp * (m00 * _11 - m01 * _20 + m03 * _24),
                rcp * -(m00 * _14 - m01 * _22 + m03 * _25),
                rcp * -(m10 * _02 - m11 * _04 + m12 * _05),
                rcp * (m00 * _02 - m01 * _04 + m02 * _05),
                rcp * -(m00 * _12 - m01 * _21 + m02 * _24),
                rcp * (m00 * _15 - m01 * _23 + m02 * _25));
    }
    
    /**
     * The offsets go in the bottom row because points are multiplied as row vectors.
     */
    public static Matrix4x4 translation(float x, float y, float z) {
         return new Matrix4x4(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, x, y, z, 1.0F);
    }
    
    public static Matrix4x4 scale(float x, float y, float z) {
         return new Matrix4x4(x, 0.0F, 0.0F, 0.0F,  0.0F, y, 0.0F, 0.0F, 0.0F, 0.0F, z, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);
    }
    
    /**
     * A zero angle gives c = 1 and s = 0, so the result equals the identity. The sine signs follow
     * the row-vector layout.
     */
    public static Matrix4x4 rotationX(float angle) {
         float c = (float)MathHelper.cos(angle);
         float s = (float)MathHelper.sin(angle);

         return new Matrix4x4(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, c, s, 0.0F, 0.0F, -s, c, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);
    }
    
    public static Matrix4x4 rotationY(float angle) {
         float c = (float)MathHelper.cos(angle);
         float s = (float)MathHelper.sin(angle);

         return new Matrix4x4(c, 0.0F, -s, 0.0F,  0.0F, 1.0F, 0.0F, 0.0F, s, 0.0F, c, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);
    }
    
    public static Matrix4x4 rotationZ(float angle) {
         float c = (float)MathHelper.cos(angle);
         float s = (float)MathHelper.sin(angle);

         return new Matrix4x4(c, s, 0.0F, 0.0F, -s, c, 0.0F, 0.0F, 0.0F,  0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);
    }
    
    /**
     * f is the cotangent of half the vertical field of view; for example, a fovY whose half-angle
     * has tangent 1 gives f = 1 and m00 = 1/aspect. m23 = -1 copies -z into w. A view-space z of
     * -near maps to depth 0 and -far maps to depth 1 after the divide.
     */
    public static Matrix4x4 perspective(float fovY, float aspect, float near, float far) {
        Matrix4x4 result = getIdentity().copy(); 
        float f = 1.0f / (float)MathHelper.tan(fovY * 0.5f); 
        float fn = near - far;
        result.m00 = f / aspect; 
        result.m11 = f; 
        result.m22 = far / fn; 
        result.m33 = 0;
        result.m32 = near * far / fn; 
        result.m23 = -1;
         return result;
    }
    
    /**
     * Maps x in plus or minus width/2 and y in plus or minus height/2 to the range -1..1. For
     * depth, z = -near gives (-near + near)/fn = 0 and z = -far gives 1.
     */
    public static Matrix4x4 orthographic(float width, float height, float near, float far) {
        Matrix4x4 result = getIdentity().copy(); 
        float fn = near - far;
        result.m00 = 2.0f / width; 
        result.m11 = 2.0f / height;
        result.m22 = 1.0f / fn; 
        result.m32 = near / fn;
         return result;
    }
        
    /**
     * zAxis points from the target back to the eye, so the view looks along -z. yAxis needs no
     * normalize because zAxis and xAxis are already unit length and perpendicular. The axes fill
     * the columns, and the bottom row moves the eye to the origin.
     */
    public static Matrix4x4 lookAt(Vector3 eyePos, Vector3 lookAtPos, Vector3 upVector) {
         Vector3 zAxis = Vector3.subtract(eyePos, lookAtPos).normalize().copy();
         Vector3 xAxis = Vector3.cross(upVector.copy(), zAxis.copy()).normalize().copy();
         Vector3 yAxis = Vector3.cross(zAxis.copy(),  xAxis.copy()).copy();
        
         return new Matrix4x4( xAxis.getX(), yAxis.getX(), zAxis.getX(), 0, xAxis.getY(), yAxis.getY(), zAxis.getY(), 0, xAxis.getZ(),  yAxis.getZ(), zAxis.getZ(), 0, -(Vector3.dot(xAxis.copy(), eyePos.copy())), -(Vector3.dot(yAxis.copy(), eyePos.copy())), -(Vector3.dot(zAxis.copy(), eyePos.copy())), 1);
    }
    
    /**
     * Row-times-column product a1 times a2. With row vectors, transforming by the result applies
     * a1 first and then a2.
     */
    public static Matrix4x4 multiply(Matrix4x4 a1, Matrix4x4 a2) {
         float a = a1.m00 * a2.m00 + a1.m01 * a2.m10 + a1.m02 * a2.m20 + a1.m03 * a2.m30;
         float b = a1.m00 * a2.m01 + a1.m01 * a2.m11 + a1.m02 * a2.m21 + a1.m03 * a2.m31;
         float c = a1.m00 * a2.m02 + a1.m01 * a2.m12 + a1.m02 * a2.m22 + a1.m03 * a2.m32;
         float d = a1.m00 * a2.m03 + a1.m01 * a2.m13 + a1.m02 * a2.m23 + a1.m03 * a2.m33;
         float e = a1.m10 * a2.m00 + a1.m11 * a2.m10 + a1.m12 * a2.m20 + a1.m13 * a2.m30;
         float f = a1.m10 * a2.m01 + a1.m11 * a2.m11 + a1.m12 * a2.m21 + a1.m13 * a2.m31;
         float g = a1.m10 * a2.m02 + a1.m11 * a2.m12 + a1.m12 * a2.m22 + a1.m13 * a2.m32;
         float h = a1.m10 * a2.m03 + a1.m11 * a2.m13 + a1.m12 * a2.m23 + a1.m13 * a2.m33;
         float i = a1.m20 * a2.m00 + a1.m21 * a2.m10 + a1.m22 * a2.m20 + a1.m23 * a2.m30;
         float j = a1.m20 * a2.m01 + a1.m21 * a2.m11 + a1.m22 * a2.m21 + a1.m23 * a2.m31;
         float k = a1.m20 * a2.m02 + a1.m21 * a2.m12 + a1.m22 * a2.m22 + a1.m23 * a2.m32;
         float l = a1.m20 * a2.m03 + a1.m21 * a2.m13 + a1.m22 * a2.m23 + a1.m23 * a2.m33;
         float m = a1.m30 * a2.m00 + a1.m31 * a2.m10 + a1.m32 * a2.m20 + a1.m33 * a2.m30;
         float n = a1.m30 * a2.m01 + a1.m31 * a2.m11 + a1.m32 * a2.m21 + a1.m33 * a2.m31;
         float o = a1.m30 * a2.m02 + a1.m31 * a2.m12 + a1.m32 * a2.m22 + a1.m33 * a2.m32;
         float p = a1.m30 * a2.m03 + a1.m31 * a2.m13 + a1.m32 * a2.m23 + a1.m33 * a2.m33;

         return new Matrix4x4(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p);
    }
    
    public final float getM20() {
         return m20;
    }
    
    public final float getM21() {
         return m21;
    }
    
    public final float getM23() {
         return m23;
    }
    
    /**
     * Treats the point as (x, y, z, 1) and divides by the computed w. For affine matrices w is 1;
     * a w of 0 yields infinities or NaN under float division.
     */
    public final Vector3 transformPoint(Vector3 v) {
         float w = v.getX() * m03 + v.getY() * m13 + v.getZ() * m23 + m33;

         return new Vector3((v.getX() * m00 + v.getY() * m10 + v.getZ() * m20 + m30) / w, (v.getX() * m01 + v.getY() * m11 + v.getZ() * m21 + m31) / w, (v.getX() *  m02 + v.getY() * m12 + v.getZ() * m22 + m32) / w);
    }
    
    /**
     * Uses only the upper 3x3, so translation is ignored and there is no divide.
     */
    public final Vector3 transformDirection(Vector3 v) {
         return new Vector3(v.getX() * m00 + v.getY() * m10 + v.getZ() * m20, v.getX() * m01 + v.getY() * m11 + v.getZ() * m21, v.getX() * m02 + v.getY() * m12 + v.getZ() * m22);
    }
    
    /**
     * Returns all four components without dividing by w, so the caller decides when to divide.
     */
    public final ElementEntry transformHomogeneous(Vector3 v) {
         return new ElementEntry(v.getX() * m00 + v.getY() * m10 + v.getZ() * m20 + m30, v.getX() * m01 + v.getY() * m11 + v.getZ() * m21 + m31, v.getX() * m02 + v.getY() * m12 + v.getZ() * m22 + m32, v.getX() * m03 + v.getY() * m13 + v.getZ() * m23 + m33);
    }
    
    public void copyTo(Matrix4x4 dst) {
        dst.m00 = m00;
        dst.m01 = m01;
        dst.m02 = m02;
        dst.m03 = m03;
        dst.m10 = m10;
        dst.m11 = m11;
        dst.m12 = m12;
        dst.m13 = m13;
        dst.m20 = m20;
        dst.m21 = m21;
        dst.m22 = m22;
        dst.m23 = m23;
        dst.m30 = m30;
        dst.m31 = m31;
        dst.m32 = m32;
        dst.m33 = m33;
    }
    
    public Matrix4x4 copy() {
         Matrix4x4 dst = new Matrix4x4();
        copyTo(dst);
         return dst;
    }
    
    @Override
    public Object clone() {
         return copy();
    }
    
    /**
     * Uses exact float ==, so a matrix holding NaN, such as a failed inverse, is never equal even
     * to itself, while 0.0 and -0.0 compare equal.
     */
    private boolean equalsMatrix(Matrix4x4 m1) {
         return m1.m00 == m00 && m1.m01 == m01 && m1.m02 == m02 && m1.m03 == m03 && m1.m10 == m10 && m1.m11 == m11 && m1.m12 == m12 && m1.m13 == m13 && m1.m20 == m20 && m1.m21 == m21 && m1.m22 == m22 && m1.m23 == m23 && m1.m30 == m30 && m1.m31 == m31 && m1.m32 == m32 && m1.m33 == m33;
    }
    
    @Override
    public int hashCode() {
         return HashUtil.combine(m00, m01, m02, m03, m10, m11, m12, 
                 m13, m20, m21, m22, m23, m30, m31, m32, m33);
    }
    
    @Override
    public boolean equals(Object obj) {
        // Null fails, the same reference succeeds, and other types fail before the field-by-field
        // comparison.
        if(ObjectHelper.areSame(null, obj))
            return false;
        if(ObjectHelper.areSame(this, obj))
            return true;
        if(!(obj instanceof Matrix4x4))
            return false;
         return equalsMatrix((Matrix4x4)obj);
    }
    
    @Override
    public Object Clone() {
         return copy();
    }
    
    /**
     * The cast means a destination that is not a Matrix4x4 throws ClassCastException.
     */
    @Override
    public void CloneTo(Object dst) {
        copyTo((Matrix4x4)dst);
    }
}
