/*
 * Parses "&u#D" and stores the integer as the page state's unit, which later cursor commands read.
 * CursorACommand, CursorBCommand and the pitch settings of CursorAttributesCommand all convert
 * through this unit. They therefore depend on this command having run before them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.page;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class UnitCommand extends PclCommand {

    public static final String PREFIX = "&uD";
    public static final String FORMAT = "&u#D";

    private int value;

    public UnitCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // For "&u600D", the slice "600" is parsed as an integer.
        value = Integer.parseInt(commandText.substring(2, commandText.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // The unit is stored as a float without a range check. Readers truncate it to int, so only
        // whole values affect their conversions.
        composer.getPageState().setUnit((float) value);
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
