/*
 * Parses a decimal horizontal cursor command such as "*c720.5H". apply turns the value into a
 * rectangle width from decipoints, and toString writes it back through the shared formatter. apply
 * also places the rectangle at the page state's current cursor position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

public class HorizontalCursorCommand extends PclCommand {

    public static final String PREFIX = "*cH";
    public static final String FORMAT = "*c#H";

    private float value;

    public HorizontalCursorCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // Float.parseFloat accepts a decimal value here, unlike the integer-only CursorACommand.
        value = Float.parseFloat(commandText.substring(2, commandText.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Only the width depends on the range check. The X and Y copy that follows runs even when
        // the value is 0 or out of range.
        if (value > 0 && value < 32768) composer.getRectangle().setWidth(PCLCalculator.fromDecipoints(value));
        composer.getRectangle().setX(composer.getPageState().getCursorPosition().x);
        composer.getRectangle().setY(composer.getPageState().getCursorPosition().y);
    }

    @Override
    public String toString() {
        // The inherited formatValue and valueFormat decide how the float is printed, so round-trip
        // text depends on that shared setting.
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
