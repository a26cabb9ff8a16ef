/*
 * Reads the number from an "&a#L" command and on apply sets it as the page's left margin, skipping
 * negative values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class LeadingTag extends PclCommand
{
    // Constants
    public static final String CODE = "&aL";
    public static final String FORMAT = "&a#L";

    // Fields
    private int value = -10;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        if (pclTag.length() == 3) 
        {
            // "&aL" carries no number and becomes 0, which does pass the check in apply.
            this.value = 0;
        } 
        else 
        {
            this.value = Integer.parseInt(pclTag.substring(2, pclTag.length() - 1));
        }
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        // The field starts at -10, so a tag never parsed or set applies nothing; a parsed negative
        // such as "&a-5L" is skipped the same way.
        if (this.value > -1)
        {
            composer.getPage().setLeftMargin(this.value);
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
