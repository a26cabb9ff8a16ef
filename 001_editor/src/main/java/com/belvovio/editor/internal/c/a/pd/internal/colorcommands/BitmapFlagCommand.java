/*
 * Reads an integer from a "*b#F" command and, when written, sets the composer's color state to the
 * surface finish found at that position in SurfaceFinish.copyValues().
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.c.a.pd.internal.color2.SurfaceFinish;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *b#F command.
 */
public class BitmapFlagCommand extends PclCommand {
    public static final String prefix = "*bF";
    public static final String template = "*b#F";
    /**
     * -1 fails the check in write, so an unparsed command has no effect.
     */
    private int value = -1;

    @Override
    public int parse(String command) {
        // Drops the first two characters and the final letter, so "*b1F" gives "1";
        // Integer.parseInt throws NumberFormatException on a decimal point or empty text.
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // Only positions 0 and 1 are looked up; every other value leaves the surface finish as it
        // was.
        if (this.value == 0 || this.value == 1) {
            composer.getColorState().setSurfaceFinish(SurfaceFinish.copyValues()[this.value]);
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + BitmapFlagCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return BitmapFlagCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        this.value = newValue;
    }
}
