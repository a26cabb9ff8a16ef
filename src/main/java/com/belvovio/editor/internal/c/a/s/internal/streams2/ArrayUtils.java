/*
 * Builds new arrays of a given component type by copying; the input arrays are never modified.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Array helper functions.
 */
public class ArrayUtils {
	
	public static <T> T[] appendElement(Class<T> componentType, T[] array, T element) {
        // append the item to the array
        Object[] newArray = (Object[]) TypeHelper.newArray(componentType, new int[]{array.length + 1});
        for (int i = 0; i < array.length; i++) {
            newArray[i] = array[i];
        }
        newArray[array.length] = element;
        // Appending c to [a, b] gives a new three-slot array [a, b, c].
        return (T[]) newArray;
    }
	
	public static <T> T[] concatArrays(Class<T> componentType, T[] array1, T[] array2) {
        Object[] newArray = (Object[]) TypeHelper.newArray(componentType, new int[]{array1.length + array2.length});
        for (int i = 0; i < array1.length; i++) {
            newArray[i] = array1[i];
        }
        for (int i = 0; i < array2.length; i++) {
            // array2 is shifted by array1's length: [a] and [b, c] give [a, b, c].
            newArray[array1.length + i] = array2[i];
        }
        return  (T[]) newArray;
    }
}
