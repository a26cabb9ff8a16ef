/*
 * Carries the numeric font descriptor of a "(s#W" command and sets it on the graphics state when
 * applied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies font descriptor
 */
public class FontDescriptorCommand extends AbstractPclCommand
{
    public final static String code = "(sW";
    public final static String template = "(s#W";
    private int value;
    
    @Override
    public int parse (String command)
    {
        // Unlike the other "(s" font commands here, parse does not call checkPrefix, so the
        // primary flag keeps its earlier value and a ")s" string is read the same way.
        value = Integer.parseInt(command.substring(2, command.length()-1));
        // Returns the parsed number, e.g. 64 for "(s64W".
        return value;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // Passes the inherited argument rather than the value field.
        composer.getGraphicsState().setFontDescriptor(this.getArgument());
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(template.replace("#", String.valueOf(value)));
        
        return sb.toString();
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
