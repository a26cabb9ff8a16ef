/*
 * Reads the number from an "&a#M" command and on apply sets it as the page's right margin when it
 * is zero or more.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class MarginTag extends PclCommand
{
    // Constants
    public static final String CODE = "&aM";
    public static final String FORMAT = "&a#M";

    // Fields
    private int value = -10;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // There is no empty-number case here, so "&aM" throws NumberFormatException.
        this.value = Integer.parseInt(pclTag.substring(2, pclTag.length() - 1));
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        // The initial -10 fails this test, so a tag never parsed or set leaves the right margin
        // unchanged.
        if (this.value > -1)
        {
            composer.getPage().setRightMargin(this.value);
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
