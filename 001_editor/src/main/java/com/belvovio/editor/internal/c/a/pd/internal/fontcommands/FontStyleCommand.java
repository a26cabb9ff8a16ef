/*
 * Maps a "(s#S" style number to bold, condensed and extended flags whenever the number is parsed
 * or set, and copies those flags onto the primary or secondary font state when applied. The flags
 * come only from updateStyle, so parse and setValue both call it to keep them in step with value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.awt.font.TextAttribute;

/**
 * Specifies font style
 */
public class FontStyleCommand extends AbstractPclCommand
{
    public final static String code = "(sS";
    public final static String template = "(s#S";
    private int value;
    /**
     * Derived from value by updateStyle and not written anywhere else.
     */
    private boolean bold = false, condensed = false, extended = false;
    
    @Override
    public int parse (String command)
    {
    	checkPrefix(command);
        value = Integer.parseInt(command.substring(2, command.length()-1));
        // Must run after value is assigned, or apply would use the flags of the previous value.
        updateStyle();
        return 0;
    }
    
    /**
     * 1 - bold
     * 4 - condensed
     * 5 - condensed and bold
     * 24 - extended
     * any other value - no attribute
     */
    @Override
    public void apply (PclComposer2 composer)
    {
        // Values below -1 or from 32768 up leave everything untouched, including the active-font
        // switch at the end.
        if ((value < -1) || (value >= 32768))
          return;

        // Bold is written on every apply, so style 4 clears an earlier bold; setWidth is called
        // only when condensed or extended is set.
        composer.getFontState().setBold(bold, isPrimary());
        if (condensed)
            composer.getFontState().setWidth(TextAttribute.WIDTH_CONDENSED, isPrimary());
        else
          if (extended)
            composer.getFontState().setWidth(TextAttribute.WIDTH_EXTENDED, isPrimary());
        
        composer.setFontPrimary(isPrimary());      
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
        updateStyle();
    }
    
    private void updateStyle()
    {
        // Example: 5 gives bold and condensed; 24 sets only extended and keeps bold and condensed
        // from the previous call on this instance, so setValue(1) then setValue(24) stays bold.
        switch (value)
        {
        default:
            bold = false; condensed = false; extended = false;
            break;
        case 1:
            bold = true; condensed = false; extended = false;
            break;
        case 5:
            bold = true; condensed = true; extended = false;
            break;
        case 4:
            bold = false; condensed = true; extended = false;
            break;
        case 24:
            extended = true;
            break;
        }
    }
}
