/*
 * Holds the numeric clip mode of a "*c#D" command and hands it to the composer's graphics state
 * when applied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Sets the clip mode.
 */
public class ClipModeCommand extends AbstractPclCommand
{
    public final static String code = "*cD";
    public final static String template = "*c#D";
    /**
     * Stays 0 until parse or setValue runs.
     */
    private int value = 0;
    
    @Override
    public int parse (String command)
    {
        // Drops the two leading characters and the trailing letter, so "*c1D" yields 1; a missing
        // or non-numeric body throws NumberFormatException.
        value = Integer.parseInt(command.substring(2, command.length()-1));
        
        return 0;
    }
    
    /**
     * Passes the clip mode to the graphics state.
     */
    @Override
    public void apply (PclComposer2 composer)
    {
        composer.getGraphicsState().setClipMode(value);
    }
    
    @Override
    public String toString()
    {
        // Prints the inherited prefix followed by the template filled with the value, e.g. "*c1D".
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
