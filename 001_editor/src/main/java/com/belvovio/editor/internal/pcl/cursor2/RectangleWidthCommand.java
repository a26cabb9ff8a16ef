/*
 * Reads a rectangle width, possibly fractional, from the command text. It converts the width
 * through PCLCalculator.toSizeUnits and stores it as the composer cursor's width. toString
 * rebuilds the text with the inherited decimalFormat.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class RectangleWidthCommand extends PclCommand {
	public static final String prefix = "*\u0441L";
	public static final String template = "*c#L";
	private float width;

    
    public RectangleWidthCommand() {
    }
    
    @Override
    public int parse(String input) {
        // Parses the text between the two-character introducer and the closing letter, so "*c300L"
        // gives 300.
        width = Float.parseFloat(input.substring(2, input.length() - 1));
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // A width outside (-1, 32768) leaves the cursor width as it was.
        if (width > -1 && width < 32768) {
            composer.getCursor().setWidth(PCLCalculator.toSizeUnits(width));
        }
    }
    
    @Override
    public String toString() {
        String val = decimalFormat.format(width);
        return escape + template.replace("#",val);
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public float getWidth() {
        return width;
    }
    
    public void setWidth(float value) {
        width = value;
    }
}
