/*
 * Parses a font id in "(#X" form and installs the matching font definition from the graphics state
 * as the primary or secondary font.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.PclParseException;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies symbol set id
 */
public class SymbolSetIdCommand extends AbstractPclCommand
{
    public final static String code = "(X";
    public final static String template = "(#X";
    private int value = -1;
    
    @Override
    public int parse (String command)
    {
    	// Checks only the bracket, not the 's' that checkPrefix requires, and then reads the id
    	// from the second character on.
    	if (!command.startsWith("(") && !command.startsWith(")"))
    		throw new PclParseException(command.substring(0, 0)); 
    	
    	// A ')' clears primary, but '(' leaves it as it was, so an instance that was once
    	// secondary stays secondary.
    	if (command.charAt(0) == ')')
  		  primary = false;
    	
        // "(12X" yields 12.
        value = Integer.parseInt(command.substring(1, command.length()-1));
        return 0;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // Ids outside 0 to 32767 leave the font unchanged.
        if ((value < 0) || (value >= 32768))
           return;
        // Converts the stored definition with toFont before installing it.
        Font2 font = composer.getGraphicsState().getFontDefinition(value).toFont();
        composer.getFontState().setFont(font, primary);
    }
    
    @Override
    public String toString()
    {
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
