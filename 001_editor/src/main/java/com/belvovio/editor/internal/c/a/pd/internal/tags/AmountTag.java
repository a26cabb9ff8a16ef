/*
 * Turns the number in an "&l#A" command into a page size. On apply the number is looked up in
 * PaperSizes with the composer's paper settings, given the page's current orientation, and set as
 * the composer's page size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaperSizes;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class AmountTag extends PclCommand
{
    // Constants
    public static final String CODE = "&lA";
    public static final String FORMAT = "&l#A";
    
    // Fields
    private int value;

    // Methods
    @Override
    public int parse(String pclTag) 
    {
        int offset = 0;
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
        // The orientation is read from the page at apply time, so one set by an earlier command
        // carries into the new size.
        composer.setPageSize(PaperSizes.getPaperSize(this.value, composer.getPaperSettings()).withOrientation((int)composer.getPage().getOrientation()));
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
