/*
 * Static helpers that copy a primitive array element by element into another primitive type using
 * Java casts. Each method returns null for a null source and a new empty array for an empty one.
 * Otherwise it fills the given destination, or a new array of the source's length when the
 * destination is null, and returns that array.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing;

public final class ArraysHelper
{
    
    public static byte[] intToByte(int[] array, byte[] dest)
    {
        if (null == array)
        {
            return null;
        }
        else if (0 == array.length)
        {
            // An empty source gets a new empty array even when dest is given, so dest is not
            // returned in that case.
            return new byte[0];
        }
        else
        {
            // A supplied dest is reused and must hold at least array.length elements, or the loop
            // throws ArrayIndexOutOfBoundsException; elements beyond that length keep their old
            // values.
            byte[] _dest = (null == dest) ? new byte[array.length] : dest;
            for (int i = 0; i < array.length; i++)
            {
                // The cast keeps only the low 8 bits: 300 becomes 44 and 200 becomes -56.
                _dest[i] = (byte)array[i];
            }

            return _dest;
        }
    }

    public static float[] intToFloat(int[] array, float[] dest)
    {
        if (null == array)
        {
            return null;
        }
        else if (0 == array.length)
        {
            return new float[0];
        }
        else
        {
            float[] _dest = (null == dest) ? new float[array.length] : dest;
            for (int i = 0; i < array.length; i++)
            {
                // Ints larger than 2^24 in magnitude may round to a nearby float: 16777217 becomes
                // 16777216.0.
                _dest[i] = (float)array[i];
            }

            return _dest;
        }
    }

    public static float[] doubleToFloat(double[] array, float[] dest)
    {
        if (null == array)
        {
            return null;
        }
        else if (0 == array.length)
        {
            return new float[0];
        }
        else
        {
            float[] _dest = (null == dest) ? new float[array.length] : dest;
            for (int i = 0; i < array.length; i++)
            {
                // Rounds to the nearest float; doubles beyond the float range become infinity.
                _dest[i] = (float)array[i];
            }

            return _dest;
        }
    }

    public static double[] floatToDouble(float[] array, double[] dest)
    {
        if (null == array)
        {
            return null;
        }
        else if (0 == array.length)
        {
            return new double[0];
        }
        else
        {
            double[] _dest = (null == dest) ? new double[array.length] : dest;
            for (int i = 0; i < array.length; i++)
            {
                // Widening to double is exact, so each value is kept unchanged.
                _dest[i] = (double)array[i];
            }

            return _dest;
        }
    }

    public static double[] intToDouble(int[] array, double[] dest)
    {
        if (null == array)
        {
            return null;
        }
        else if (0 == array.length)
        {
            return new double[0];
        }
        else
        {
            double[] _dest = (null == dest) ? new double[array.length] : dest;
            for (int i = 0; i < array.length; i++)
            {
                // Every int fits exactly in a double.
                _dest[i] = (double)array[i];
            }

            return _dest;
        }
    }

    public static int[] floatToInt(float[] array, int[] dest)
    {
        if (null == array)
        {
            return null;
        }
        else if (0 == array.length)
        {
            return new int[0];
        }
        else
        {
            int[] _dest = (null == dest) ? new int[array.length] : dest;
            for (int i = 0; i < array.length; i++)
            {
                // The cast truncates toward zero: 2.9f gives 2 and -2.9f gives -2; NaN gives 0,
                // and values out of int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
                _dest[i] = (int)array[i];
            }

            return _dest;
        }
    }

    public static int[] doubleToInt(double[] array, int[] dest)
    {
        if (null == array)
        {
            return null;
        }
        else if (0 == array.length)
        {
            return new int[0];
        }
        else
        {
            int[] _dest = (null == dest) ? new int[array.length] : dest;
            for (int i = 0; i < array.length; i++)
            {
                // Truncates toward zero in the same way as floatToInt, including the NaN and
                // clamping cases.
                _dest[i] = (int)array[i];
            }

            return _dest;
        }
    }
}
