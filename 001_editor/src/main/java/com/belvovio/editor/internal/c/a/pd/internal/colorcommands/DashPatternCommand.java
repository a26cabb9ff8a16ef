/*
 * Parses an integer from a "*m#W" command; on write, when the integer is in range, the command's
 * attached data goes to ColorProfileReader.readLookupTables, which updates the composer's color
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *m#W command.
 */
public class DashPatternCommand extends PclCommand {
    public static final String prefix = "*mW";
    public static final String template = "*m#W";
    private int value = -1;

    @Override
    public int parse(String command) {
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        // Returns the parsed number itself rather than 0, unlike the commands that carry only a
        // value.
        return this.value;
    }

    @Override
    public void write(PclComposer composer) {
        // Accepts 7 through 32767; for 6 or less, or for the unset -1, the data is not read.
        if (this.value > 6 && this.value < 32768) {
            ColorProfileReader.readLookupTables(getData(), composer.getColorState());
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + DashPatternCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return DashPatternCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
