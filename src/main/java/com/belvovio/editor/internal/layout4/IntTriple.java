package com.belvovio.editor.internal.layout4;

/**
 * Mutable holder for three ints, set by the constructor and open to the package.
 */
final class IntTriple {
    int firstValue;
    int secondValue;
    int thirdValue;

    IntTriple(int first, int second, int third) {
        firstValue = first;
        secondValue = second;
        thirdValue = third;
    }
}
