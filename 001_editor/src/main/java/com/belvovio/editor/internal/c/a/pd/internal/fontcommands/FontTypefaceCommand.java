/*
 * Resolves a typeface number to a font name through FontMappings and sets it as the typeface of
 * the primary or secondary font.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontMappings;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies typeface
 */
public class FontTypefaceCommand extends AbstractPclCommand
{
    public final static String code = "(sT";
    public final static String template = "(s#T";
    /**
     * Inclusive bounds checked in apply.
     */
    public final static int minValue = 0;
    public final static int maxValue = 65535;
    private int value;
    
    @Override
    public int parse (String command)
    {
    	checkPrefix(command);
        value = Integer.parseInt(command.substring(2, command.length()-1));
        return 0;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // Out-of-range numbers, e.g. 70000, change nothing.
        if ((value < minValue) || (value > maxValue))
          return;
        
        // A number with no mapping falls back to "Courier New" instead of passing null on.
        String name = FontMappings.getCharsetName(value);
        
        if (name == null)
        	name = "Courier New";
        	
        composer.getFontState().setTypeface(name, isPrimary());
    }
    
    @Override
    public String toString()
    {
        // Prints the stored number, with ')' restored for a secondary command.
        return toSecondary(prefix + template.replace("#", String.valueOf(value)));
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
