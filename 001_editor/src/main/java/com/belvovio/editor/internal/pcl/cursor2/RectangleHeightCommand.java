/*
 * Reads a rectangle height, possibly fractional, from the command text. It converts the height
 * with PCLCalculator.toSizeUnits and sets it as the composer cursor's height. toString rebuilds
 * the text with the inherited decimalFormat.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class RectangleHeightCommand extends PclCommand {
	public static final String prefix = "*\u0441K";
	public static final String template = "*c#K";
    private float height;
    
    public RectangleHeightCommand() {
    }
    
    @Override
    public int parse(String input) {
        // Takes the text between the two-character introducer and the final letter, so "*c72.5K"
        // gives 72.5.
        height = Float.parseFloat(input.substring(2, input.length() - 1));
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // A height outside (-1, 32768) leaves the cursor height unchanged.
        if (height > -1 && height < 32768) {
            composer.getCursor().setHeight(PCLCalculator.toSizeUnits(height));
        }
    }
    
    @Override
    public String toString() {
        String val = decimalFormat.format(height);
        return escape + template.replace("#",val);
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public float getHeight() {
        return height;
    }
    
    public void setHeight(float value) {
        height = value;
    }
    
}
