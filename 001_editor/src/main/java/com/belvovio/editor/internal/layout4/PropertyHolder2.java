package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LayoutDescriptor;
import com.belvovio.editor.internal.support.internal.LayoutStyle;

/**
 * Layout descriptor that always reports zero lines.
 */
final class PropertyHolder2 extends LayoutDescriptor {

    private EndOfInputReader valueSet = new EndOfInputReader();

    @Override
    public final LayoutStyle getLayout() {
        return valueSet;
    }

    @Override
    public final int getLineCount() {
        return 0;
    }

    /**
     * Reports whether the value set reached end of input, not a count of values.
     */
    final boolean isEmpty() {
        return valueSet.wasEndReached();
    }
}
