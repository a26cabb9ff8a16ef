/*
 * Parses a stroke weight, tolerating an empty body and a '+' sign, and applies it to the primary
 * or secondary font along with a bold flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Specifies stroke weight
 */
public class FontWeightCommand extends AbstractPclCommand
{
    public final static String code = "(sB";
    public final static String template = "(s#B";
    public final static int minWeight = -7;
    public final static int maxWeight = 7;
    private int value;
    
    @Override
    public int parse (String command)
    {
    	checkPrefix(command);
        String val = command.substring(2, command.length()-1);
        // An empty body, as in "(sB", counts as weight 0.
        if (val.length() == 0)
          value = 0;
        else 
          {
            int pos = val.indexOf('+');
            // Removes every '+', so "(s+3B" parses as 3.
            if (pos > -1)
                val = val.replace("+", "");
            
          value = Integer.parseInt(val);
          }
        return 0;
    }
    
    /**
     * Clamps the weight to -7..7; positive weights also set the bold flag.
     */
    @Override
    public void apply (PclComposer2 composer)
    {
        // The clamp writes back into value, so after apply both getValue and toString report the
        // clamped weight, e.g. 9 becomes 7 and prints "(s7B".
        if (this.value < minWeight)
            this.value = minWeight;
        else if (this.value > maxWeight)
            this.value = maxWeight;

        // The bold flag is set for weights 1 to 7 and cleared for 0 and below.
        if (this.value > 0)
        	composer.getFontState().setBoldFlag(true, primary);
        else
        	composer.getFontState().setBoldFlag(false, primary);
        
        
        composer.getFontState().setWeight(this.value, isPrimary());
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
