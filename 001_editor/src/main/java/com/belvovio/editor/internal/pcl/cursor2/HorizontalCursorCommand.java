/*
 * Reads a horizontal cursor position, which may be fractional, from the command text. It converts
 * the position with PCLCalculator.toPositionUnits and moves the composer's cursor X there.
 * toString rebuilds the text from the template using the inherited numberFormat.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class HorizontalCursorCommand extends PclCommand {
	public static final String prefix = "*\u0441X";
	public static final String template = "*c#X";
    private float xPosition;
    
    public HorizontalCursorCommand() {
    }
    
    @Override
    public int parse(String input) {
        // Parses what lies between the two-character introducer and the final letter, so
        // "*c150.5X" gives 150.5.
        xPosition = Float.parseFloat(input.substring(2, input.length() - 1));
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // A position outside (-1, 32768) leaves the cursor unchanged.
        if (xPosition > -1 && xPosition < 32768) {
            composer.getCursor().setX(PCLCalculator.toPositionUnits(xPosition));
        }
    }
    
    @Override
    public String toString() {
        String val = numberFormat.format(xPosition);
        return escape + template.replace("#",val);
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public float getXPosition() {
        return xPosition;
    }
    
    public void setXPosition(float value) {
        xPosition = value;
    }
}
