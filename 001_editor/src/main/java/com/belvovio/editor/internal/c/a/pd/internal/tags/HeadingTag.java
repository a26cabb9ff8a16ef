/*
 * Reads the number from an "&l#H" command and on apply maps it through PaperSizes to a code that
 * becomes the composer's paper source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizes;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class HeadingTag extends PclCommand
{
    // Constants
    public static final String CODE = "&lH";
    public static final String FORMAT = "&l#H";

    // Fields
    private int value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // The number lies between the prefix and the final letter; an empty middle, as in "&lH",
        // throws NumberFormatException.
        this.value = Integer.parseInt(pclTag.substring(2, pclTag.length() - 1));
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        // A result of -1 means the number has no mapping, and the paper source is then left
        // unchanged.
        int pclCode = PaperSizes.getPclCode(this.value);
        if (pclCode != -1)
        {
            composer.setPaperSource(pclCode);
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
