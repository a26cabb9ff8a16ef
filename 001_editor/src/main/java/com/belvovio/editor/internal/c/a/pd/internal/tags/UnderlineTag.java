/*
 * Reads the number from an "&l#L" command and on apply turns the composer's perforation skip off
 * for 0 and on for any other value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class UnderlineTag extends PclCommand
{
    // Constants
    public static final String CODE = "&lL";
    public static final String FORMAT = "&l#L";

    // Fields
    private int value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // As in the other single-number tags, "&lL" leaves an empty string and throws
        // NumberFormatException.
        this.value = Integer.parseInt(pclTag.substring(2, pclTag.length() - 1));
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        // Only exactly 0 turns it off; a negative number such as -1 turns it on just like 1.
        if (this.value == 0) 
        {
            composer.setPerforationSkip(false);
        } 
        else 
        {
            composer.setPerforationSkip(true);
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
