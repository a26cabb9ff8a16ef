/*
 * Reads a vertical cursor position, which may be fractional, from the command text. It converts
 * the position with PCLCalculator.toPositionUnits and moves the composer's cursor Y there.
 * toString rebuilds the text from the template using the inherited numberFormat.
 */
package com.belvovio.editor.internal.pcl.cursor2;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class VerticalCursorCommand extends PclCommand {
	public static final String prefix = "*\u0441Y";
	public static final String template = "*c#Y";
    private float yPosition;
    
    public VerticalCursorCommand() {
    }
    
    @Override
    public int parse(String input) {
        // Parses what lies between the two-character introducer and the final letter, so
        // "*c240.5Y" gives 240.5.
        yPosition = Float.parseFloat(input.substring(2, input.length() - 1));
        return 0;
    }
    
    @Override
    public void apply(PclComposer2 composer) {
        // A position outside (-1, 32768) leaves the cursor Y unchanged.
        if (yPosition > -1 && yPosition < 32768) {
            composer.getCursor().setY(PCLCalculator.toPositionUnits(yPosition));
        }
    }
    
    @Override
    public String toString() {
        String val = numberFormat.format(yPosition);
        return escape + template.replace("#",val);
    }
    
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    public float getYPosition() {
        return yPosition;
    }
    
    public void setYPosition(float value) {
        yPosition = value;
    }
}
