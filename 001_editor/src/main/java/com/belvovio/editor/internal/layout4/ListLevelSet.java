/*
 * Keeps numbering counters for the nine levels of a list, each a wrapper over the list's ListLevel
 * at that index. setActiveLevel moves the counters forward as list items are met at a given level.
 */
package com.belvovio.editor.internal.layout4;

final class ListLevelSet
{
    private List list;
    private int levelIndex;
    private ListLevelWrapper[] levels;

    /**
     * The list must supply at least nine levels. levelIndex is checked and stored but does not
     * pick any of the wrappers.
     */
    ListLevelSet(final List list, final int levelIndex) {
        ListLevel.isValidLevelIndex(levelIndex);
        this.list = list;
        this.levelIndex = levelIndex;
        this.levels = new ListLevelWrapper[9];
        for (int i = 0; i < 9; ++i) {
            this.levels[i] = new ListLevelWrapper(list.getListLevels().get(i));
        }
    }

    // Levels above the active one get a first count if they have none; deeper levels are reset.
    final void setActiveLevel(final int value) {
        // Example: activating level 2 gives levels 0 and 1 a count only if they have none,
        // increments level 2 and resets levels 3 to 8, so a jump from level 0 straight to 2 still
        // leaves level 1 counted.
        ListLevel.isValidLevelIndex(value);
        for (int i = 0; i < value; ++i) {
            final ListLevelWrapper level;
            if (!(level = this.getLevel(i)).hasCount()) {
                level.increment();
            }
        }
        final ListLevelWrapper activeLevel;
        (activeLevel = this.getLevel(value)).increment();
        for (int j = value + 1; j < 9; ++j) {
            final ListLevelWrapper deeperLevel;
            (deeperLevel = this.getLevel(j)).reset();
        }
    }

    final ListLevelWrapper getLevel(final int index) {
        // The index is checked before the array access.
        ListLevel.isValidLevelIndex(index);
        return this.levels[index];
    }

    final List getList() {
        return this.list;
    }

    final int getLevelIndex() {
        return this.levelIndex;
    }
}
