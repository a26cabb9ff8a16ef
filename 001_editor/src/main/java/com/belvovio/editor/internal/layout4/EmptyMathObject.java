/*
 * A math object of type 0 that reports itself as neither a placeholder nor a separator.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyMathObject extends MathObject {
    @Override
    final int getMathObjectType() {
        return 0;
    }

    @Override
    final boolean isPlaceholder() {
        return false;
    }

    @Override
    final boolean isSeparator() {
        return false;
    }
}
