/*
 * Parses an integer from a "*o#W" command and, on write, passes the command's attached data to
 * ColorProfileReader.readTransferFunction together with the composer's color state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *o#W command.
 */
public class WeightCommand extends PclCommand {
    public static final String prefix = "*oW";
    public static final String template = "*o#W";
    private int value = -1;

    @Override
    public int parse(String command) {
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        // Returns the parsed number instead of 0, matching the other data-carrying "W" commands.
        return this.value;
    }

    @Override
    public void write(PclComposer composer) {
        // The parsed value plays no part here: the data is read for every value, including the
        // unset -1.
        ColorProfileReader.readTransferFunction(getData(), composer.getColorState());
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + WeightCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return WeightCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
