/*
 * Compares two positioned elements for sorting. It is a DynamicFunction whose invoke receives each
 * argument either as an object or as a number paired with a sentinel.
 */
package com.belvovio.editor.internal.layout.alignment;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.Conversions;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicFunction;

public class PositionComparator extends DynamicFunction {
    public static PositionComparator INSTANCE;

    public PositionComparator() {
        super(2, 1);
    }

    // Orders by primary position ascending, then by secondary position descending.
    @Override
    public double invoke(double firstNumber, Object first, double secondNumber, Object second) {
        PositionedElement secondElement = second == Conversions.NUMBER_SENTINEL ? (PositionedElement) (Object) Double.valueOf(secondNumber) : (PositionedElement) second;
        PositionedElement firstElement = first == Conversions.NUMBER_SENTINEL ? (PositionedElement) (Object) Double.valueOf(firstNumber) : (PositionedElement) first;
        // For example, (2, 9) against (3, 0) gives -1, and (3, 5) against (3, 8) gives 1, so (3,
        // 8) sorts first. Equal pairs give 0. A NaN primary fails every comparison and yields 0.
        return firstElement.primaryPosition < secondElement.primaryPosition ? -1.0d : firstElement.primaryPosition > secondElement.primaryPosition ? 1.0d : (firstElement.primaryPosition != secondElement.primaryPosition || firstElement.secondaryPosition <= secondElement.secondaryPosition) ? (firstElement.primaryPosition == secondElement.primaryPosition && firstElement.secondaryPosition < secondElement.secondaryPosition) ? 1.0d : 0.0d : -1.0d;
    }
}
