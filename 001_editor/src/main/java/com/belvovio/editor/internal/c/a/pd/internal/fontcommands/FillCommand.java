/*
 * Fills the current area when the "*c#F" value is 6, using the graphics state's fill mode and the
 * font picked by the composer's current font id; every other value is parsed and printed but has
 * no effect.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Fills area of interest.
 */
public class FillCommand extends AbstractPclCommand
{
    public final static String code = "*cF";
    public final static String template = "*c#F";
    /**
     * Stays -1 until parsed, which falls into the no-op branch of apply.
     */
    private int value = -1;
    
    @Override
    public int parse (String command)
    {
        value = Integer.parseInt(command.substring(2, command.length()-1));        
        return 0;
    }
    
    /**
     * 6 - fills using the current fill mode
     */
    @Override
    public void apply (PclComposer2 composer)
    {
        // The font is looked up before the switch, so it is fetched even for values that do
        // nothing.
        Font2 font = composer.getFont(composer.getFontId());
        
        switch (value)
        {
            case 6:
                // Reads the current fill mode and feeds it back to setFill together with the font.
                composer.getGraphicsState().setFill(composer.getGraphicsState().getFillMode(), font);
                break;
            default:
                break;
        }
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
