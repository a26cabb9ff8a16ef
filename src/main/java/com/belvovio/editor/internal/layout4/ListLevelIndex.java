/*
 * Splits a combined index into a list index and a level within that list, nine levels per list.
 * For example, 20 gives list 2, level 2.
 */
package com.belvovio.editor.internal.layout4;

final class ListLevelIndex
{
    private int levelNumber;
    private int listIndex;

    // Each list holds nine levels
    ListLevelIndex(final int listOverrideIndex)
    {
        this.levelNumber = listOverrideIndex % 9;
        this.listIndex = listOverrideIndex / 9;
    }

    final int getListLevelNumber()
    {
        return this.levelNumber;
    }

    final int getListIndex()
    {
        return this.listIndex;
    }
}
