/*
 * Reads a numeric render mode from the command text and passes it to the composer. toString
 * rebuilds the text from the template.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class RenderModeCommand extends PclCommand {
	public static final String prefix = "%B";
	public static final String template = "%#B";
    private int mode;
    
    public RenderModeCommand() {
        mode = 0;
    }
    
    @Override
    public int parse(String input) {
        // Only the one-character introducer is skipped, so "%3B" gives 3.
        String data = input.substring(1, input.length() - 1);
        mode = Integer.parseInt(data);
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // A mode of 4 or above is ignored and leaves the composer's render mode as it was.
        if (mode < 4) {
            composer.setRenderMode(mode);
        }
    }
    
    @Override
    public String toString() {
        return escape + template.replace("#",String.valueOf(mode));
}
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getMode() {
        return mode;
    }
    
    public void setMode(int value) {
        mode = value;
    }
}
