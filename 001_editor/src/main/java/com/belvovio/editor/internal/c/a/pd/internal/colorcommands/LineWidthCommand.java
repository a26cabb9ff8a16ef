/*
 * Parses an integer from a "*l#W" command; on write, for the two accepted values, the command's
 * attached data goes to ColorProfileReader.readPalette together with the composer's color state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *l#W command.
 */
public class LineWidthCommand extends PclCommand {
    public static final String prefix = "*lW";
    public static final String template = "*l#W";
    private int value = -1;

    @Override
    public int parse(String command) {
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        // Returns the parsed number instead of 0, as the other data-carrying "W" commands here do.
        return this.value;
    }

    @Override
    public void write(PclComposer composer) {
        // Only 0 and 770 start the palette read; every other value, including the unset -1, leaves
        // the data unread.
        if (this.value == 0 || this.value == 770) {
            ColorProfileReader.readPalette(getData(), composer.getColorState());
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + LineWidthCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return LineWidthCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
