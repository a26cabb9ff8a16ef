/*
 * Reads the number from an "&l#F" command and on apply sets it as the page's text length; toString
 * rebuilds the command from the stored number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class FontTag extends PclCommand
{
    // Constants
    public static final String CODE = "&lF";
    public static final String FORMAT = "&l#F";

    // Fields
    private int value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // For "&l66F" the middle "66" is parsed; an empty middle, as in "&lF", throws
        // NumberFormatException.
        this.value = Integer.parseInt(pclTag.substring(2, pclTag.length() - 1));
        return offset;
    }

    /**
     * Returns false, so this command reports that it does not allow repeats.
     */
    @Override
    public boolean allowsRepeat()
    {
        return false;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        composer.getPage().setTextLength(this.value);
    }

    @Override
    public String toString()
    {
        return PclCommand.PREFIX + FORMAT.replace("#", String.valueOf(this.value));
    }

    @Override
    public String getCode()
    {
        return CODE;
    }

    // Getters/Setters
    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
