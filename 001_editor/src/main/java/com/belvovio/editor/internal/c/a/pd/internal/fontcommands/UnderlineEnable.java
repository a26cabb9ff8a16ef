/*
 * Parses a lenient numeric value from "&d#D" and turns underlining on in the composer when that
 * value is not negative.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Turns on underlining of characters
 */
public class UnderlineEnable extends AbstractPclCommand
{
    public final static String code = "&dD";
    public final static String template = "&d#D";
    private int value;
    
    @Override
    public int parse (String command)
    {
        // A missing or non-numeric body, e.g. "&dD", falls back to 0 instead of throwing, so it
        // still enables underlining.
        try 
        {
          value = Integer.parseInt(command.substring(2, command.length()-1));
        }
        catch (NumberFormatException nfe)
        {
           value = 0;
        }
        return 0;
    }
    
    /**
     * Turns the underline mode on for any non-negative value.
     */
    @Override
    public void apply (PclComposer2 composer)
    {
    	// Negative values leave the underline setting as it is rather than turning it off.
    	if (value > -1)
            composer.setUnderline(true); 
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
