/*
 * A single-method contract that maps a long array, a float and a boolean flag to a long array.
 */
package com.belvovio.editor.internal.layout4;

interface LongArrayTransform {
    long[] transform(long[] array, float f, boolean flag);
}
