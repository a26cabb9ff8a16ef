/*
 * Parses a font height, possibly fractional, applies it to the primary or secondary font, then
 * makes that font the active one in the composer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies font height
 */
public class FontSizeCommand extends AbstractPclCommand
{
    public final static String code = "(sH";
    public final static String template = "(s#H";
    private float value;
    
    @Override
    public int parse (String command)
    {
        checkPrefix(command);
        // Float parsing keeps fractions, e.g. "(s10.5H" gives 10.5.
        value = Float.parseFloat(command.substring(2, command.length()-1));
        return 0;
    }
    
    @Override
    public void apply (PclComposer2 composer)
    {
        // Heights outside 0.1 to 576 inclusive are ignored, yet the next line still switches the
        // active font.
        if ((value >= 0.1f) && (value <= 576))
            composer.getFontState().setHeight(value, isPrimary());

        composer.setFontPrimary(isPrimary());      

    }
    
    @Override
    public String toString()
    {
        // Formats the float with the inherited numberFormat instead of String.valueOf.
        String v = formatValue(value, numberFormat);
        return toSecondary(prefix + template.replace("#", v));
    }
    
    @Override
    public String getPrefix()
    {
        return code;
    }

    public float getValue ()
    {
        return value;
    }
    
    public void setValue (float value)
    {
        this.value = value;
    }
}
