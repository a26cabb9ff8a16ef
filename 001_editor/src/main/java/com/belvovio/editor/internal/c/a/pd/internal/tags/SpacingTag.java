/*
 * Reads a decimal number from an "&k#H" command, sets it as the page's horizontal motion index on
 * apply, and writes it back with the inherited float formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class SpacingTag extends PclCommand
{
    // Constants
    public static final String CODE = "&kH";
    public static final String FORMAT = "&k#H";

    // Fields
    private float value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // Float.parseFloat accepts both "12" and "12.5"; an empty middle, as in "&kH", throws
        // NumberFormatException.
        value = Float.parseFloat(pclTag.substring(2, pclTag.length() - 1));
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        composer.getPage().setHorizontalMotionIndex(this.value);
    }

    @Override
    public String toString()
    {
        // formatFloat and DEFAULT_FORMAT come from PclCommand; the formatted text replaces the '#'
        // in FORMAT.
        String spacingValue = formatFloat(this.value, DEFAULT_FORMAT);
        return PclCommand.PREFIX + FORMAT.replace("#", spacingValue);
    }

    @Override
    public String getCode()
    {
        return CODE;
    }

    // Getters/Setters
    public float getValue()
    {
        return value;
    }

    public void setValue(float value)
    {
        this.value = value;
    }
}
