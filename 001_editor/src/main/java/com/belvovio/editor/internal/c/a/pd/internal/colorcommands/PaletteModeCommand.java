/*
 * Parses an integer from a "*p#P" command and, on write, calls the composer's pushPalette for 0 or
 * popPalette for 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *p#P command.
 */
public class PaletteModeCommand extends PclCommand {
    public static final String prefix = "*pP";
    public static final String template = "*p#P";
    /**
     * -1 matches neither branch in write, so an unset command does nothing.
     */
    private int value = -1;

    @Override
    public int parse(String command) {
        // Keeps the text between the head and the final letter, so "*p1P" gives 1.
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // Any value other than 0 or 1 leaves the composer untouched.
        if (this.value == 0) {
            composer.pushPalette();
        } else if (this.value == 1) {
            composer.popPalette();
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + PaletteModeCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return PaletteModeCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
