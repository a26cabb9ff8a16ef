/*
 * Reads a raster width from the command text and writes it to the composer's raster state.
 * toString rebuilds the text from the template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class RasterWidthCommand extends PclCommand {
	public static final String prefix = "*rS";
	public static final String template = "*r#S";
    private int width;
    
    public RasterWidthCommand() {
        // -1 marks no width; apply skips negative widths, while toString still writes -1.
        width = -1;
    }
    
    @Override
    public int parse(String input) {
        // "*r640S" yields 640, replacing the -1 default.
        String data = input.substring(2, input.length() - 1);
        width = Integer.parseInt(data);
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // Only the lower bound is checked before the width reaches the raster state.
        if (width > -1) {
            composer.getRasterState().setRasterWidth(width);
        }
    }
    
    @Override
    public String toString() {
        return escape + template.replace("#",String.valueOf(width));
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public int getWidth() {
        return width;
    }
    
    public void setWidth(int value) {
        width = value;
    }
    
}
