/*
 * Turns a "(s#P" value into the proportional flag of the primary or secondary font.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies font pitch
 */
public class FontPitchCommand extends AbstractPclCommand
{
    public final static String code = "(sP";
    public final static String template = "(s#P";
    private int value = 0;

    @Override
    public int parse (String command)
    {
    	// Sets primary from the leading bracket before the number is read, so a malformed prefix
    	// throws before any parsing.
    	checkPrefix(command);    	
        value = Integer.parseInt(command.substring(2, command.length()-1));
        return 0;
    }

    @Override
    public void apply (PclComposer2 composer)
    {
        boolean proportional = true;

        // Only 1 clears the flag; 0, the default, and every other value mark the font
        // proportional.
        if (value == 1)
            proportional = false;
        
        composer.getFontState().setProportional(proportional, primary);     
    }

    @Override
    public String toString()
    {
        // toSecondary restores the ')' for a secondary command, so ")s1P" prints back as ")s1P".
        return toSecondary(prefix + template.replace("#", String.valueOf(value)));
    }

    @Override
    public String getPrefix ()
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
