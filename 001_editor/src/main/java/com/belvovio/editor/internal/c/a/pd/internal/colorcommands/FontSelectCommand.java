/*
 * Parses an integer from a "*t#J" command and, on write, sets the halftone of the composer's color
 * state to the HalftoneType found at that position in HalftoneType.getAll().
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.c.a.pd.internal.color2.HalftoneType;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *t#J command.
 */
public class FontSelectCommand extends PclCommand {
    public static final String prefix = "*tJ";
    public static final String template = "*t#J";
    private int value = -1;

    @Override
    public int parse(String command) {
        // Keeps the text between the head and the final letter, so "*t2J" gives 2.
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // The value is used directly as an array position, so 0 picks the first entry that getAll
        // returns.
        composer.getColorState().setHalftone(HalftoneType.getAll()[this.value]);
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + FontSelectCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return FontSelectCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
