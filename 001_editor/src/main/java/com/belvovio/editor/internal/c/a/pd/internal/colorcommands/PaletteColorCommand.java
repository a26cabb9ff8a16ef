/*
 * Parses an integer from a "&p#C" command and, on write, asks the composer to select that color
 * when it is one of the accepted values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * &amp;p#C command.
 */
public class PaletteColorCommand extends PclCommand {
    public static final String prefix = "&pC";
    public static final String template = "&p#C";
    /**
     * -1 fails the check in write, so an unset command selects nothing.
     */
    private int value = -1;

    @Override
    public int parse(String command) {
        // Removes "&p" and the final "C", so "&p6C" gives 6.
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // && binds tighter than ||, so the test reads "0 to 2, or 6": values 0, 1, 2 and 6 pass,
        // while 3 to 5 do not.
        if (this.value > -1 && this.value < 3 || this.value == 6) {
            composer.selectColor(this.value);
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + PaletteColorCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return PaletteColorCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
