package com.belvovio.editor.internal.layout4;

/** 
 Holds a style name, level, family and repeat count.
*/
final class RunProperties3 implements Cloneable
{
    /**
     Gets name of run style or empty if run style is not assigned.
    */
    private String styleName;

    /**
     Gets the level.
    */
    private int level;

    /**
     Gets the family name.
    */
    private String family;

    /**
     Gets the number of repetitions of this attributes.
    */
    private int repeatCount;

    final RunProperties3 copy()
    {
        return (RunProperties3) memberwiseClone();
    }

    final String getStyleName()
    {
        if (styleName == null)
        {
            styleName = "";
        }
        return styleName;
    }

    final void setStyleName(String value)
    {
        styleName = value;
    }

    final int getLevel()
    {
        return level;
    }

    final void setLevel(int value)
    {
        level = value;
    }

    final String getFamily()
    {
        if (family == null)
        {
            family = "";
        }
        return family;
    }

    final void setFamily(String value)
    {
        family = value;
    }

    final int getRepeatCount()
    {
        return repeatCount;
    }

    final void setRepeatCount(int value)
    {
        repeatCount = value;
    }

    {
        styleName = "";
        family = "";
        repeatCount = 1;
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ce)
        {
            throw new IllegalStateException(ce);
        }
    }
}
