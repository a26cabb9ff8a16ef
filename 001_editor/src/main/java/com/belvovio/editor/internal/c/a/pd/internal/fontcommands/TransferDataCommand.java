/*
 * Parses the number of a "&n#W" command and returns it from parse; apply leaves the composer
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Data transfer command; its data is not applied to the composer.
 */
public class TransferDataCommand extends AbstractPclCommand
{
    public final static String code = "&nW";
    public final static String template = "&n#W";
    private int value = 0;
    
    @Override
    public int parse (String command)
    {
        value = Integer.parseInt(command.substring(2, command.length()-1));

        // Returns the number, e.g. 10 for "&n10W", while most commands here return 0.
        return value;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
    }
    
    @Override
    public String toString()
    {
        // Prints the parsed number back, e.g. "&n10W".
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
