package com.belvovio.editor.internal.c.a.i.internal.compression2;

/**
 * One lossless pixel predictor: predicts the pixel at index from its left neighbour and the row above.
 */
interface Predictor {
    int predict(int left, int[] upperRow, int index);
}
