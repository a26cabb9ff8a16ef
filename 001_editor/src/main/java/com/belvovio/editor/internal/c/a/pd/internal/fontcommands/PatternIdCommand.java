/*
 * Parses a pattern id from "*c#R" and hands it to the graphics state when it is in range; printing
 * appends the inherited argument when there is one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Pattern ID
 */
public class PatternIdCommand extends AbstractPclCommand
{
    public final static String code = "*cR";
    public final static String template = "*c#R";
    public final static int minId = -1;
    public final static int maxId = 32768;
    /**
     * Stays -1 until parsed, which apply skips.
     */
    private int value = -1;
    
    @Override
    public int parse (String command)
    {
        String val = command.substring(2, command.length()-1);
        // An empty body, "*cR", gives id 0.
        if (val.length() == 0)
            value = 0;
        else
        	value = Integer.parseInt(command.substring(2, command.length()-1));

        return 0;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // Accepts ids 0 to 32767; anything else, including the initial -1, leaves the graphics
        // state unchanged.
        if ((this.value < 0) || (this.value >= 32768))
            return;
        
        composer.getGraphicsState().setPatternId(value);
    }
    
    @Override
    public String toString()
    {
        String str = prefix + template.replace("#", String.valueOf(value));
        // The argument's text goes after the trailing 'R', e.g. "*c5R" followed by whatever the
        // argument prints.
        if (this.getArgument() != null)
            str += this.getArgument().toString();
        
        return str;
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
