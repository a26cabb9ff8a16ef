/*
 * Reads a numeric raster orientation from the command text and hands it to the composer's
 * setRasterAlignment. toString rebuilds the text from the template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class RasterOrientationCommand extends PclCommand {
	public static final String prefix = "*rA";
	public static final String template = "*r#A";
    private int orientation;
    
    public RasterOrientationCommand() {
    }
    
    @Override
    public int parse(String input) {
        // "*r3A" yields 3; a non-numeric body throws NumberFormatException.
        String data = input.substring(2, input.length() - 1);
        orientation = Integer.parseInt(data);
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // An out-of-range value is replaced by 0 in the field itself, so a later toString also
        // writes 0 rather than the parsed value.
        if (orientation < 0 || orientation > 3) {
            orientation = 0;
        }
        composer.setRasterAlignment(orientation);
    }
    
    @Override
    public String toString() {
        return escape + template.replace("#",String.valueOf(orientation));
}
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getOrientation() {
        return orientation;
    }
    
    public void setOrientation(int value) {
        orientation = value;
    }
}
