/*
 * Applies one of several shading or transparency switches to the graphics state according to the
 * "*c#S" value; values without a case are parsed and printed but ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class ShadingCommand extends AbstractPclCommand
{
    public final static String code = "*cS";
    public final static String template = "*c#S";
    /**
     * Stays -1 until parsed, which matches no case.
     */
    private int value = -1;
    
    @Override
    public int parse (String command)
    {
        String val = command.substring(2, command.length()-1);
        // An empty body, "*cS", becomes 0 and therefore clears the shading.
        if (val.length() == 0)
            value = 0;
        else
        	value = Integer.parseInt(command.substring(2, command.length()-1));
        
        return 0;
    }
    
    /**
     * 0 - clears shading
     * 1 - shading off
     * 2 - full shading
     * 4 - transparency off
     * 5 - transparency on
     */
    @Override
    public void apply (PclComposer2 composer)
    {
    	
    	// Each case changes one piece of the graphics state; 3, 6 and any other unlisted value
    	// fall to the default and do nothing.
    	switch (value) 
    	{
            case 0:
                composer.getGraphicsState().clearShading();
                break;
            case 1:
                composer.getGraphicsState().setShading(false);
                break;
            case 2:
                composer.getGraphicsState().setShadingFull();
                break;
            case 4:
                composer.getGraphicsState().setTransparent(false);
                break;
            case 5:
                composer.getGraphicsState().setTransparent(true);
                break;
            default:
                break;
        }
    }
    
    @Override
    public String toString()
    {
        // Prints the stored value, so a parsed "*cS" comes back as "*c0S".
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
