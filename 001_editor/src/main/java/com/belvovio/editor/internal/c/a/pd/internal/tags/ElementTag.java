/*
 * Reads the number from an "&l#E" command, accepting an empty or decimal value, and on apply sets
 * it as the page's top margin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class ElementTag extends PclCommand
{
    // Constants
    public static final String CODE = "&lE";
    public static final String FORMAT = "&l#E";

    // Fields
    private int value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
        // A three-character tag has no number between prefix and letter, so "&lE" gives 0 instead
        // of a parse failure.
        if (pclTag.length() == 3) 
        {
            this.value = 0;
        } 
        else 
        {
            String value = pclTag.substring(2, pclTag.length() - 1);
            if (value.indexOf('.') > -1) 
            {
                // The cast cuts a decimal to its integer part: "&l2.7E" stores 2, and toString
                // then writes "&l2E".
                this.value = (int)Float.parseFloat(value);
            } 
            else 
            {
                this.value = Integer.parseInt(value);
            }
        }
        return offset;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        composer.getPage().setTopMargin(this.value);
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
