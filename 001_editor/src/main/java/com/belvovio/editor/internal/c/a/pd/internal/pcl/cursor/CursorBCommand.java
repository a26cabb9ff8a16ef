/*
 * Parses a numeric cursor command such as "*c200B" and applies it as the height of the composer's
 * rectangle, using the page's current unit. It mirrors CursorACommand, which sets the width.
 * toString writes the stored integer back between "*c" and "B".
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

public class CursorBCommand extends PclCommand {

    public static final String PREFIX = "*cB";
    public static final String FORMAT = "*c#B";

    private int value;

    public CursorBCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // For "*c200B", the characters from index 2 up to the final letter give "200". Text that
        // is not an integer throws NumberFormatException.
        value = Integer.parseInt(commandText.substring(2, commandText.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Zero, negative values and 32768 and above leave the height unchanged. The unit read from
        // the page state is truncated to int before fromUnits uses it.
        if (value > 0 && value < 32768)
            composer.getRectangle().setHeight(PCLCalculator.fromUnits((float) value, (int) composer.getPageState().getUnit()));
    }

    @Override
    public String toString() {
        return PclCommand.ESCAPE + FORMAT.replace("#", String.valueOf(value));
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
