/*
 * Static helpers that set array elements to one value; the one-dimensional overloads defer to
 * java.util.Arrays.fill, which throws when a range lies outside the array or fromIndex exceeds
 * toIndex.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays2;

import java.util.Arrays;

public final class ArrayFiller {
    public static void fill(int[][] array, int val) {
        for (int i = 0; i < array.length; i++) {
            // The column count comes from row 0 for every row, so each row must be at least as
            // long as the first: a shorter row throws ArrayIndexOutOfBoundsException and a longer
            // row keeps its values past that length. An empty outer array does nothing, as row 0
            // is never read.
            for (int j = 0; j < array[0].length; j++) {
                array[i][j] = val;
            }
        }
    }

    public static void fill(double[][] array, double val) {
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[0].length; j++) {
                array[i][j] = val;
            }
        }
    }

    public static void fill(double[] array, double val) {
        Arrays.fill(array, val);
    }

    /**
     * Fills the items from fromIndex (inclusive) to toIndex (exclusive) with val.
     */
    public static void fill(double[] array, int fromIndex, int toIndex, double val) {
        Arrays.fill(array, fromIndex, toIndex, val);
    }

    public static void fill(int[] array, int fromIndex, int toIndex, int val) {
        Arrays.fill(array, fromIndex, toIndex, val);
    }

    public static void fill(boolean[] array, int fromIndex, int toIndex, boolean val) {
        Arrays.fill(array, fromIndex, toIndex, val);
    }

    public static void fill(Object[] array, int fromIndex, int toIndex, Object val) {
        Arrays.fill(array, fromIndex, toIndex, val);
    }

    private ArrayFiller() {
    }
}
