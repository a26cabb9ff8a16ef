/*
 * Reads a decimal number from a "*v#C" command and, on write, sets component C of the composer's
 * color state to it; toString puts the formatted number back into the template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *v#C command.
 */
public class DescentCommand extends PclCommand {
    public static final String prefix = "*vC";
    public static final String template = "*v#C";
    /**
     * Lies outside the accepted range, so nothing is written until parse or setValue supplies a
     * value.
     */
    private float value = -32768f;

    @Override
    public int parse(String command) {
        // Takes the text between the two-character head and the final letter, e.g. "*v0.25C" gives
        // 0.25.
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Float.parseFloat(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // Exclusive bounds: 32768 and -32768 are both skipped.
        if (this.value > -32768f && this.value < 32768f) {
            composer.getColorState().setComponentC(this.value);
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
        return ESCAPE + DescentCommand.template.replace("#", valString);
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return DescentCommand.prefix;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
