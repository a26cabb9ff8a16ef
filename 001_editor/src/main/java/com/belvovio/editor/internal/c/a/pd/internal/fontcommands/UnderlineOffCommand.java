/*
 * Turns underlining off; the command has no numeric argument, so parse ignores its input and
 * printing emits fixed text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Turns off underlining of characters
 */
public class UnderlineOffCommand extends AbstractPclCommand
{
    public final static String code = "&d@";
    public final static String template = "&d@";
    
    @Override
    public int parse (String command)
    {
        // There is nothing to read; always returns 0.
        return 0;
    }
    
    /**
     * Sets the font underline mode off.
     */
    @Override
    public void apply (PclComposer2 composer)
    {
        composer.setUnderline(false); 
    }
    
    @Override
    public String toString()
    {
        // The template equals the code, so this prints the prefix plus "&d@".
        return prefix + template;
    }
    
    @Override
    public String getPrefix()
    {
        return code;
    }

}
