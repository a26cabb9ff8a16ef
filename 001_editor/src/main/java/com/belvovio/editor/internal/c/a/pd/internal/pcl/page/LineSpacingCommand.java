/*
 * Parses a line spacing command "&l#U" as a decimal number in decipoints. It stores the converted
 * spacing on the page state and writes the value back through the shared number format. No range
 * check is applied, so any parsed value, including 0 or a negative one, reaches the page state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.page;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

public class LineSpacingCommand extends PclCommand {

    public static final String PREFIX = "&lU";
    public static final String FORMAT = "&l#U";

    private float value;

    public LineSpacingCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // For "&l12U", the slice "12" is read as 12.0. Text that is not a number throws
        // NumberFormatException.
        value = Float.parseFloat(commandText.substring(2, commandText.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        composer.getPageState().setLineSpacing(PCLCalculator.fromDecipoints(value));
    }

    @Override
    public String toString() {
        // The inherited numberFormat decides digits and separators in the output.
        String temp = numberFormat.format(value);
        return PclCommand.ESCAPE + FORMAT.replace("#", temp);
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
