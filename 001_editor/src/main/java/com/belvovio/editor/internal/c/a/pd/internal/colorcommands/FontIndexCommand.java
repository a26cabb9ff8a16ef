/*
 * Parses an integer from a "*v#I" command and, on write, makes it the color index of the
 * composer's color state when it names an entry of the current palette.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *v#I command.
 */
public class FontIndexCommand extends PclCommand {
    public static final String prefix = "*vI";
    public static final String template = "*v#I";
    /**
     * -1 fails the lower bound in write.
     */
    private int value = -1;

    @Override
    public int parse(String command) {
        // "*v5I" gives "5"; Integer.parseInt throws NumberFormatException on a fractional text
        // such as "5.0".
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // The upper bound is the size of the current palette's color array at write time, so with
        // 8 colors only 0 to 7 are applied.
        if (this.value > -1 && this.value < composer.getColorState().getPalette().getColors().length) {
            composer.getColorState().setColorIndex(this.value);
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        final String valString = formatNumber(this.value, numberFormat);
        return ESCAPE + FontIndexCommand.template.replace("#", valString);
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return FontIndexCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
