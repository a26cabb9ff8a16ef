/*
 * Parses a decimal number from a "*v#B" command and, on write, sets it as component B of the
 * composer's color state; toString formats the same number back into the template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *v#B command.
 */
public class CharSpacingCommand extends PclCommand {
    public static final String prefix = "*vB";
    public static final String template = "*v#B";
    /**
     * Starts outside the accepted range, so write ignores a command whose value was never set.
     */
    private float value = -32768f;

    @Override
    public int parse(String command) {
        // Keeps the text between the two-character head and the last letter, e.g. "*v-3B" gives
        // "-3".
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Float.parseFloat(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // Open range: -32767.9 and 32767.9 are written, while 32768 and -32768 are skipped.
        if (this.value > -32768f && this.value < 32768f) {
            composer.getColorState().setComponentB(this.value);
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
        return ESCAPE + CharSpacingCommand.template.replace("#", valString);
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return CharSpacingCommand.prefix;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
