package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Static float helpers for angles, screen mapping, swapping, clamping and intersection tests.
 */
public class GeometryUtils {
    /**
     Get the maximum value of the numbers

     @param first First value
     @param others Other values
     @return Returns the maximum of the values
     */

    public static float maxOf(float first, float... others) {
        // With no other values, first is returned unchanged.
        float res = first;
        for (float x : others) {
            res = MathHelper.max(res, x);
        }
        return res;
    }

    /**
     Get the minimum value of the numbers

     @param first First value
     @param others Other values
     @return Returns the minimum of the values
     */

    public static float minOf(float first, float... others) {
        float res = first;
        for (float x : others) {
            res = MathHelper.min(res, x);
        }
        return res;
    }

    /**
     Get radian equivalent of a degree

     @param angle Angle ( degrees )
     @return Angle ( radian )
     */
    public static float toRadians(float angle) {
        // Example: 180 becomes about 3.14159. The double result is narrowed to float.
        return (float) ((angle) * (Math.PI / 180));
    }

    /**
     Get radian equivalent of a degree

     @param angle Angle ( degrees )
     @return Angle ( radian )
     */
    public static double toRadians(double angle) {
        return (angle) * (Math.PI / 180);
    }

    /**
     Converts a point in coordinates [-1, 1] to <see cref="!:IntVector" /> coordinates
     (pixel values 0-width,0-height)

     @param c <see cref="!:Color2" /> to convert
     @param width Width of the screen
     @param height Height of the screen
     @return Pixel values 0-width,0-height
     */
    public static IntVector toPixel(Color2 c, int width, int height) {
        // Maps X from -1..1 onto 0..width. Y is flipped so that +1 lands on row 0. Example:
        // width=200, height=100, point (0, 1) gives (100, 0).
        return new IntVector(TypeHelper.toInt((1.f + c.getX()) * width * 0.5f, 13), TypeHelper.toInt((1.f - c.getY()) * height * 0.5f, 13));
    }

    /**
     Converts point in coordinates [-1, 1] to the screen coordinates [0, width], [0, height]

     @param c <see cref="!:Vector3" /> point in range [-1,1]
     @param width Width of the screen
     @param height Height of the screen
     @return Pixel values 0-width, 0-height
     */
    public static IntVector toPixel(Vector3 c, int width, int height) {
        return new IntVector(TypeHelper.toInt((1.f + c.getX()) * width * 0.5f, 13), TypeHelper.toInt((1.f - c.getY()) * height * 0.5f, 13));
    }

    /**
     Swaps values in two variables of IntVector

     @param a First value
     @param b Second value
     */

    public static void swap(IntVector[] a, IntVector[] b) {
        // Only element 0 of each array is exchanged. The old a[0] is kept as a copy before it is
        // overwritten.
        IntVector c = a[0].copy();
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Swaps values in two variables of type <see cref="!:Face.RenderOutput" />

     @param a First value
     @param b Second value
     */

    public static void swap(Face.RenderOutput[] a, Face.RenderOutput[] b) {
        Face.RenderOutput c = a[0].getRenderOutput();
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Swaps values in two variables of type Integer

     @param a First value
     @param b Second value
     */

    public static void swap(java.lang.Integer[] a, java.lang.Integer[] b) {
        // Integer values are immutable, so keeping the old element before overwriting is enough.
        java.lang.Integer c = a.clone()[0];
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Swaps values in two variables of type Float

     @param a First value
     @param b Second value
     */

    public static void swap(java.lang.Float[] a, java.lang.Float[] b) {
        java.lang.Float c = a.clone()[0];
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Swaps values in two variables of type <see cref="!:Vector2" />

     @param a First value
     @param b Second value
     */

    public static void swap(Vector2[] a, Vector2[] b) {
        Vector2 c = a[0].copy();
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Swaps values in two variables of type Vector3

     @param a First value
     @param b Second value
     */

    public static void swap(Vector3[] a, Vector3[] b) {
        Vector3 c = a[0].copy();
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Swaps values in two variables of type <see cref="!:Color2" />

     @param a First value
     @param b Second value
     */

    public static void swap(Color2[] a, Color2[] b) {
        Color2 c = a[0].clone2();
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Swaps values in two variables of type byte array

     @param a First value
     @param b Second value
     */

    public static void swap(byte[][] a, byte[][] b) {
        // b ends up holding a clone of a's old array, not the array object itself.
        byte[] c = a[0].clone();
        a[0] = b[0];
        b[0] = c;
    }

    /**
     Interpolate between two values using the coefficient `t` by
     a linear formula:
     result = a*(1-t) + b*t

     @param a Start value (corresponding to t=0)
     @param b End value (corresponding to t=1)
     @param t Interpolation coefficient
     @return The resulting value
     */

    public static float lerp(float a, float b, float t) {
        // t outside 0..1 extrapolates. Example: lerp(2, 6, 0.25) is 3, and lerp(2, 6, 1.5) is 8.
        return (a + ((b - a) * t));
    }

    /**
     Clamp a value into range [0, 1]

     @param x Input value
     @return The same value, if it's in range [0, 1], 0 if x less 0, and 1 otherwise
     */
    public static float saturate(float x) {
        return MathHelper.min(1.0f, MathHelper.max(0.0f, x));
    }

    /**
     Clamp a color into range [0, 1]

     @param x Input 3-component color
     @return The same value, if it's in range [0, 1], 0 if x less 0, and 1 otherwise
     */
    public static Vector3 saturate(Vector3 x) {
        return new Vector3(MathHelper.min(1.0f, MathHelper.max(0.0f, x.getX())), MathHelper.min(1.0f, MathHelper.max(0.0f, x.getY())), MathHelper.min(1.0f, MathHelper.max(0.0f, x.getZ())));
    }

    /**
     Write a color into a byte array

     @param c Color to write
     @param arr Array of bytes
     @param offset Offset of the element in the byte array
     */
    public static void writeColorBytes(Color2 c, byte[] arr, int offset) {
        // Writes four bytes at offset..offset+3 in X, Y, Z, W order, so arr needs at least
        // offset+4 elements. Each channel is clamped to 0..1 and scaled to 0..255 before
        // conversion.
        arr[offset] = TypeHelper.toByte(saturate(c.getX()) * 255.f, 13);
        arr[offset + 1] = TypeHelper.toByte(saturate(c.getY()) * 255.f, 13);
        arr[offset + 2] = TypeHelper.toByte(saturate(c.getZ()) * 255.f, 13);
        arr[offset + 3] = TypeHelper.toByte(saturate(c.getW()) * 255.f, 13);
    }

    /**
     Check if two vectors are almost equal, with a precision of 0.001.

     @param v0 First vector to compare
     @param v1 Second vector to compare
     @return True if the vectors are almost equal
     */

    public static boolean nearlyEquals(Vector2 v0, Vector2 v1) {
        return (GeometryUtils.nearlyEquals(v0, v1, 0.001f));
    }

    /**
     Check if two vectors are almost equal. Takes precision as third parameter

     @param v0 First vector to compare
     @param v1 Second vector to compare
     @param epsilon The value to be employed to test for approximate equality
     @return True is the vectors are almost equal
     */

    public static boolean nearlyEquals(Vector2 v0, Vector2 v1, float epsilon) {
        // Uses a strict comparison per axis, so the tolerance region is a square, and a difference
        // exactly equal to epsilon is not "nearly equal".
        return MathHelper.abs(v0.getX() - v1.getX()) < epsilon && MathHelper.abs(v0.getY() - v1.getY()) < epsilon;
    }

    /**
     Check if segments intersect

     @param x1 Start of the first segment
     @param x2 End of the first segment
     @param x3 Start of the second segment
     @param x4 End of the second segment
     @param result Receives the intersection point, or NaN coordinates if there is none
     @return True if segments intersect
     */

    public static boolean intersectSegments(Vector2 x1, Vector2 x2, Vector2 x3, Vector2 x4, Vector2[] result) {
        // Set first so every false return leaves NaN coordinates in result[0].
        result[0] = new Vector2(Float.NaN, Float.NaN);
        Vector2 a = Vector2.subtract(x2, x1).copy();
        Vector2 b = Vector2.subtract(x4, x3).copy();
        // calculate denominator
        float den = a.getX() * b.getY() - b.getX() * a.getY();// cross product
        // this coefficient will determine which side of `b` `a` is
        boolean sigden = den > 0.0f;
        // lines are collinear
        if (den == 0.0f)
            return false;
        // calculate numerators
        Vector2 c = Vector2.subtract(x1, x3).copy();
        // num1/den is the position along b, and num2/den the position along a. sigden flips the
        // comparisons so they work for either sign of den. Parallel and collinear-overlapping
        // segments already returned false above.
        float num1 = a.getX() * c.getY() - a.getY() * c.getX();
        float num2 = b.getX() * c.getY() - b.getY() * c.getX();
        // intersection is outside of `b` segment
        if ((num1 < 0.0f) == sigden)
            return false;
        // intersection is outside of `a` segment
        if ((num2 < 0.0f) == sigden)
            return false;
        // intersection is outside of either segment
        if ((num1 > den) == sigden || (num2 > den) == sigden)
            return false;
        // calculate the coefficient of the intersection
        float t = num2 / den;
        // use this coffecient to calculate the 2d coordinates
        result[0] = new Vector2(x1.getX() + t * a.getX(), x1.getY() + t * a.getY());
        return true;
    }
}
