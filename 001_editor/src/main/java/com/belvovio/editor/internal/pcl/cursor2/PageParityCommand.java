/*
 * Reads a single-digit parameter and tells the composer whether page parity is on, which it is for
 * odd values. toString rebuilds the text from the template.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class PageParityCommand extends PclCommand {
	public static final String prefix = "%A";
	public static final String template = "%#A";
    /**
     * -1 until parsed; apply treats it, like 0 and even values, as parity off.
     */
    private int parameter = -1;
    
    public PageParityCommand() {
    }
    
    @Override
    public int parse(String input) {
        // Only the character at index 1 is read, so "%1A" gives 1 and a non-digit there throws
        // NumberFormatException.
        parameter = Integer.parseInt(String.valueOf(input.charAt(1)));
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        if (parameter > 0 && parameter % 2 == 1) {
            composer.setPageParity(true);
        } else {
            composer.setPageParity(false);
        }
    }
    
    @Override
    public String toString() {
        return escape + template.replace("#",String.valueOf(parameter));
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getParameter() {
        return parameter;
    }
    
    public void setParameter(int value) {
        parameter = value;
    }
}
