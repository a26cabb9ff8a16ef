/*
 * Mutable holder for a name and a level number; the level starts at 5 and the name is null until
 * set.
 */
package com.belvovio.editor.internal.presentation;

/**
 Level with name and level number.
*/
class LabelLevel
{
    private String name;
    private int level = 5;


    public LabelLevel()
    {
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final int getLevel()
    {
        return level;
    }

    public final void setLevel(int value)
    {
        level = value;
    }
}
