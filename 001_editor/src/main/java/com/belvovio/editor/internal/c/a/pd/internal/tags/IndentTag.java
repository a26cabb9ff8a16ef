/*
 * Reads the number from an "&l#D" command, accepting decimals, and on apply sets it as the page's
 * line spacing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class IndentTag extends PclCommand
{
    // Constants
    public static final String CODE = "&lD";
    public static final String FORMAT = "&l#D";

    // Fields
    private int value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // There is no three-character case here, so "&lD" leaves an empty string and
        // Integer.parseInt throws NumberFormatException.
        String value = pclTag.substring(2, pclTag.length() - 1);
        if (value.indexOf('.') > -1) 
        {
            // The cast truncates toward zero, so "&l7.5D" stores 7.
            this.value = (int)Float.parseFloat(value);
        } 
        else 
        {
            this.value = Integer.parseInt(value);
        }
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        composer.getPage().setLineSpacing(this.value);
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
