/*
 * Static helpers that copy primitive arrays. Each returns null for a null input; otherwise it
 * returns a new array of the same length filled by System.arraycopy, so an empty input yields a
 * new empty array. The elements are primitives, so later writes to the copy never reach the input.
 */
package com.belvovio.editor.internal.pixels3;

public class ArrayCopies {

    /**
     * A null input is not an error; the caller receives null and must handle it.
     */
    public static byte[] cloneBytes(byte[] input) {
        byte[] output = null;
        if (null != input) {
            output = new byte[input.length];
            System.arraycopy(input, 0, output, 0, input.length);
        }
        return output;
    }

    public static short[] cloneShorts(short[] input) {
        short[] output = null;
        if (null != input) {
            output = new short[input.length];
            System.arraycopy(input, 0, output, 0, input.length);
        }
        return output;
    }

    public static int[] cloneInts(int[] input) {
        int[] output = null;
        if (null != input) {
            output = new int[input.length];
            System.arraycopy(input, 0, output, 0, input.length);
        }
        return output;
    }

    /**
     * Same body as cloneInts, so the two give identical results.
     */
    public static int[] duplicateInts(int[] input) {
        int[] output = null;
        if (null != input) {
            output = new int[input.length];
            System.arraycopy(input, 0, output, 0, input.length);
        }
        return output;
    }

    public static long[] cloneLongs(long[] input) {
        long[] output = null;
        if (null != input) {
            output = new long[input.length];
            System.arraycopy(input, 0, output, 0, input.length);
        }
        return output;
    }

    /**
     * Same body as cloneBytes.
     */
    public static byte[] duplicateBytes(byte[] input) {
        byte[] output = null;
        if (null != input) {
            output = new byte[input.length];
            System.arraycopy(input, 0, output, 0, input.length);
        }
        return output;
    }

    public static float[] cloneFloats(float[] input) {
        float[] output = null;
        if (null != input) {
            output = new float[input.length];
            System.arraycopy(input, 0, output, 0, input.length);
        }
        return output;
    }

    /**
     * Same pattern for doubles, with the same null-in, null-out rule.
     */
    public static double[] cloneDoubles(double[] inputDoubles) {
        double[] outputDoubles = null;
        if (null != inputDoubles) {
            outputDoubles = new double[inputDoubles.length];
            System.arraycopy(inputDoubles, 0, outputDoubles, 0, inputDoubles.length);
        }
        return outputDoubles;
    }
}
