/*
 * Parses an integer from a "*r#U" command and, on write, replaces the composer's color profile
 * with the default profile that ColorProfileReader.createDefaultProfile builds for that integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *r#U command.
 */
public class CursorMoveCommand extends PclCommand {
    public static final String prefix = "*rU";
    public static final String template = "*r#U";
    /**
     * -1 is not among the accepted values, so an unset command does nothing.
     */
    private int value = -1;

    @Override
    public int parse(String command) {
        // Leaves the signed number between the head and the final letter, e.g. "*r-3U" gives -3.
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Integer.parseInt(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // Only -3, 1 and 3 create a profile; other values keep the current one.
        if (this.value == -3 || this.value == 1 || this.value == 3) {
            composer.setColorProfile(ColorProfileReader.createDefaultProfile(this.value));
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        return ESCAPE + CursorMoveCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return CursorMoveCommand.prefix;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
