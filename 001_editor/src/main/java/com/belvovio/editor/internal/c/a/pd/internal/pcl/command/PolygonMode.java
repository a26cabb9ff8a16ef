/*
 * Maps a one-digit PM parameter to one of three fill settings on the composer state, and toString
 * writes the digit back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * Polygon mode command (PM). The single-digit mode (0, 1 or 2) selects the
 * state operation to run; other values do nothing.
 */
public class PolygonMode extends PclCommand {
    public final static String COMMAND = "PM";
    /**
     * Mode parameter.
     */
    int mode = 0;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            // Only the character right after the prefix is read, so "PM10" stores 1; a non-digit
            // throws NumberFormatException.
            mode = Integer.parseInt(String.valueOf(commandString.charAt(2)));
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // mode starts at 0, so a bare PM also selects the alternate fill, while digits 3 to 9
        // change nothing.
        if (mode == 0) {
            composer.getState().setAlternateFill();
        } else if (mode == 1) {
            composer.getState().setWindingFill();
        } else if (mode == 2) {
            composer.getState().setNoFill();
        }
    }

    @Override
    public String toString() {
        if (hasParameters) {
            return COMMAND + String.valueOf(mode) + ";";
        } else {
            return COMMAND + ";";
        }
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
