/*
 * Declares one callback for each of the four WritingMode3 constants, a general mode callback and
 * one taking a WritingMode2, on top of StyleSource.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

public interface WritingModeListener extends StyleSource {
    void onLeftToRight(WritingMode3 writingMode);

    void onRightToLeft(WritingMode3 writingMode);

    void onTopToBottom(WritingMode3 writingMode);

    void onBottomToTop(WritingMode3 writingMode);

    void onMode(WritingMode3 writingMode);

    void onValue(WritingMode2 writingMode2);
}
