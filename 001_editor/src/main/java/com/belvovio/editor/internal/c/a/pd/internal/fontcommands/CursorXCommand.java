/*
 * Parses a horizontal cursor position from "&p#X" and moves the composer's cursor when applied; it
 * extends PclCommand directly, so it has no primary or secondary flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Horizontal cursor positioning
 */
public class CursorXCommand extends PclCommand
{
    public final static String code = "&pX";
    public final static String template = "&p#X";
    private int value;
    
    @Override
    public int parse(String command)
    {
        value = Integer.parseInt(command.substring(2, command.length()-1));
        
        // Returns the parsed number itself, e.g. 300 for "&p300X", while most commands here return
        // 0.
        return value;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // The position comes from the inherited argument, not from the value field, so setValue
        // alone does not change what apply sends.
        composer.setCursorX(this.getArgument());
    }

    @Override
    public String toString()
    {
        return prefix + template.replace("#", String.valueOf(value));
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
