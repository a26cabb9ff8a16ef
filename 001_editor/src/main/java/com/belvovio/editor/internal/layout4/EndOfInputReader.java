package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LayoutStyle;

/**
 * Input source that has no characters. Any hasMore query marks the end as reached, which
 * wasEndReached reports afterwards.
 */
final class EndOfInputReader extends LayoutStyle {
    private boolean endReached;

    @Override
    public final boolean hasMore() {
        this.endReached = true;

        return false;
    }

    @Override
    public final char currentChar() {
        return 0;
    }

    @Override
    public final int currentCharCode() {
        return 0;
    }

    final boolean wasEndReached() {
        return endReached;
    }
}
