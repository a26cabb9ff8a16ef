/*
 * Parses a decimal vertical cursor command such as "*c360V", converts it from decipoints and sets
 * it as the composer rectangle's height. toString writes it back through the shared value
 * formatter. Unlike the horizontal command, it leaves the rectangle's position alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

public class VerticalCursorCommand extends PclCommand {

    public static final String PREFIX = "*cV";
    public static final String FORMAT = "*c#V";

    private float value;

    public VerticalCursorCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // The slice between the two-character head and the final letter is read as a float; for
        // "*c360V" that gives 360.0.
        value = Float.parseFloat(commandText.substring(2, commandText.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Values of 0 or below, or 32768 and above, leave the height as it was.
        if (value > 0 && value < 32768) composer.getRectangle().setHeight(PCLCalculator.fromDecipoints(value));
    }

    @Override
    public String toString() {
        // The output text depends on the inherited valueFormat, so "360" may not come back exactly
        // as it was read.
        String currentValue = formatValue(value, valueFormat);
        return PclCommand.ESCAPE + FORMAT.replace("#", currentValue);
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
