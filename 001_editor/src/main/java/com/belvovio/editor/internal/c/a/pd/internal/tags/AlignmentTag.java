/*
 * Reads the number from an "&l#O" command and, when applied, passes it to the composer as the
 * orientation; toString writes it back in the same form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class AlignmentTag extends PclCommand
{
    // Constants
    public static final String CODE = "&lO";
    public static final String FORMAT = "&l#O";

    // Fields
    private int value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // The number lies between the two-character prefix and the final letter, so "&l2O" gives
        // 2; an empty or non-numeric middle throws NumberFormatException.
        this.value = Integer.parseInt(pclTag.substring(2, pclTag.length() - 1));
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        // Only 0 to 3 reach the composer; any other value leaves the orientation as it was.
        if (this.value > -1 && this.value < 4) 
        {
            composer.setOrientation(this.value);
        }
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
