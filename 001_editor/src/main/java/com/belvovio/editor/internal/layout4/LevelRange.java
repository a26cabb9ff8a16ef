/*
 * Holds a span of levels with start and end values, plus an array of color values. A new instance
 * starts at levels 1 to 2 and has no items.
 */
package com.belvovio.editor.internal.layout4;

final class LevelRange {

    private int startLevel;

    final int getStartLevel()
    {
        return this.startLevel;
    }

    final void setStartLevel(int value)
    {
        this.startLevel = value;
    }

    private int endLevel;

    final int getEndLevel()
    {
        return this.endLevel;
    }

    final void setEndLevel(int value)
    {
        this.endLevel = value;
    }

    private ColorValue[] items;

    final ColorValue[] getItems()
    {
        return this.items;
    }

    final void setItems(ColorValue[] value)
    {
        this.items = value;
    }

    LevelRange()
    {
        startLevel = 1;
        endLevel = 2;
    }

    /**
     * Both a null array and a zero-length array count as empty.
     */
    final boolean isEmpty()
    {
        return this.items == null || this.items.length == 0;
    }
}
