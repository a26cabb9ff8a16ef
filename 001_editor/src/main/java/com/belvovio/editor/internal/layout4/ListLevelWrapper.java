/*
 * Wraps a list level with an item counter and flags that record which properties were explicitly
 * set, so the current number can be read and rewritten.
 */
package com.belvovio.editor.internal.layout4;

final class ListLevelWrapper {
    private ListLevel listLevel;
    /**
     * Items seen since the last reset; the current number is derived from it.
     */
    private int count;
    private int level;
    private boolean levelSet;
    private boolean numberFormatSet;
    private boolean startSet;
    private boolean styleSet;
    private boolean alignmentSet;

    ListLevelWrapper(ListLevel listLevel)
    {
        this.listLevel = listLevel;
    }

    final void increment()
    {
        count++;
    }

    final void reset()
    {
        count = 0;
    }

    final ListLevel getListLevel()
    {
        return listLevel;
    }

    final boolean hasCount()
    {
        return count > 0;
    }

    /**
     * The level is stored here only and is not passed to the wrapped list level.
     */
    final int getLevel()
    {
        return level;
    }

    final void setLevel(int value)
    {
        level = value;
        levelSet = true;
    }

    final boolean isLevelSet()
    {
        return levelSet;
    }

    final String getNumberFormat()
    {
        return listLevel.getNumberFormat();
    }

    final void setNumberFormat(String value)
    {
        listLevel.trySetNumberFormat(value);
        numberFormatSet = true;
    }

    final boolean isNumberFormatSet()
    {
        return numberFormatSet;
    }

    /**
     * With a start of 1 and three items counted the current number is 1 + 3 - 1 = 3.
     */
    final int getCurrentNumber()
    {
        return listLevel.getStartAt() + count - 1;
    }

    /**
     * Solves for the start so the current number becomes the given value: with three items
     * counted, 10 gives a start of 8. Invalid starts are ignored and the start flag stays unset.
     */
    final void setStartAt(int value)
    {
        int startAtVal = value - count + 1;

        if (ListLevel.isValidStartValue(startAtVal))
        {
            listLevel.setStartAt(startAtVal);
            startSet = true;
        }
    }

    final boolean isStartSet()
    {
        return startSet;
    }

    final int getNumberStyle()
    {
        return listLevel.getNumberStyle();
    }

    final void setNumberStyle(int value)
    {
        listLevel.setNumberStyle(value);
        styleSet = true;
    }

    final boolean isStyleSet()
    {
        return styleSet;
    }

    /**
     * Both the getter and setAlignment use the list index of the wrapped level.
     */
    final int getFormatting()
    {
        return listLevel.getListIndex();
    }

    final void setAlignment(int value)
    {
        listLevel.setListIndex(value);
        alignmentSet = true;
    }

    final boolean isAlignmentSet()
    {
        return alignmentSet;
    }

}
