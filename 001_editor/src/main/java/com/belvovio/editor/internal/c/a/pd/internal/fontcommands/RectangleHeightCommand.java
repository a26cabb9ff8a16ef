/*
 * Parses the rectangle height for a later fill and stores it in the graphics state without any
 * range check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies rectangle height for fill command.
 */
public class RectangleHeightCommand extends AbstractPclCommand
{
    public final static String code = "*cE";
    public final static String template = "*c#E";
    /**
     * Stays 0 until parsed or set.
     */
    private int value = 0;
    
    @Override
    public int parse (String command)
    {
        // "*c300E" yields 300; a missing or non-numeric body throws NumberFormatException.
        value = Integer.parseInt(command.substring(2, command.length()-1));
        
        return 0;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // Passed on as is, so negative heights reach the graphics state unchanged.
        composer.getGraphicsState().setRectangleHeight(value);
    }
    
    @Override
    public String toString()
    {
        return prefix + template.replace("#", String.valueOf(value));
    }
    
    @Override
    public String getPrefix()
    {
        return code;
    }

    public int getValue ()
    {
        return value;
    }
    
    public void setValue (int value)
    {
        this.value = value;
    }
    

}
