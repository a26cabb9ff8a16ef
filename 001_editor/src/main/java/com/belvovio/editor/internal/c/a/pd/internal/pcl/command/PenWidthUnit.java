/*
 * Reads a one-digit WU parameter that switches the overprint setting of the palette target. On
 * every execution it also resets the pen width in the composer state to its default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * WU command. A single-digit parameter of 0 or 1 is passed to the palette
 * target; the pen width is then reset to its default.
 */
public class PenWidthUnit extends PclCommand {
        public final static String COMMAND = "WU";

    int unit = -1;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            // Only the third character is read, so "WU12" stores 1; a non-digit there throws
            // NumberFormatException.
            unit = Integer.parseInt(String.valueOf(commandString.charAt(2)));
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        if (unit == 0) {
            composer.getState().getPaletteTarget().setOverprint(false);
        } else if (unit == 1) {
            composer.getState().getPaletteTarget().setOverprint(true);
        }
        // This runs whatever the unit is, including -1 for a bare WU and digits other than 0 and
        // 1, which leave overprint unchanged.
        composer.getState().setPenWidth(0, -1, true);
    }

    @Override
    public String toString() {
        if (hasParameters) {
            return COMMAND + String.valueOf(unit) + ";";
        } else {
            return COMMAND + ";";
        }
    }


    @Override
    public String getCommand() {
        return COMMAND;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
