/*
 * Acts as a list-level formatter fixed at indent 2 that stores a font size. In applyTo it sets
 * that size on the run attributes of the level with the same number in the given list.
 */
package com.belvovio.editor.internal.layout4;

final class ListLevelFontSize extends ListLevelFormatter2 {
    private int fontSize;

    ListLevelFontSize(final ListLevelIndex level, final int startAt, final int fontSize) {
        super(level, 1, "");
        this.setIndent(2);
        this.setStartAt(startAt);
        this.fontSize = fontSize;
    }

    @Override
    final void applyTo(final ListLevelSet list) {
        list.getLevel(this.getLevel().getListLevelNumber()).getListLevel().getRunAttributes().setSize(this.fontSize);
    }
}
