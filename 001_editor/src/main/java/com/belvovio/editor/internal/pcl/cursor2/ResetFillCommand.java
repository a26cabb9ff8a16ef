/*
 * Moves the composer cursor's Y back to the page state's default Y, the same effect as a 0t fill
 * value in the combined cursor command. It takes no parameters, so its text is always the fixed
 * template.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class ResetFillCommand extends PclCommand {
	public static final String prefix = "*cT";
	public static final String template = "*c0T";
    
    public ResetFillCommand() {
    }
    
    @Override
    public int parse(String input) {
        // Nothing is read from the input.
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        composer.getCursor().setY(composer.getPageState().getDefaultY());
    }
    
    @Override
    public String toString() {
        return escape + template;
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getValue() {
        return 0;
    }
}
