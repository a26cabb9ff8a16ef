/*
 * Parses a decimal number from a "*t#I" command and, on write, sets it as the gamma of the
 * composer's color state when it is in range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * *t#I command.
 */
public class RelativeXCommand extends PclCommand {
    public static final String prefix = "*tI";
    public static final String template = "*t#I";
    /**
     * -1 fails the strict lower bound, so an unset command does nothing.
     */
    private float value = -1f;

    @Override
    public int parse(String command) {
        final String commandValue = command.substring(2, command.length() - 1);
        this.value = Float.parseFloat(commandValue);
        return 0;
    }

    @Override
    public void write(PclComposer composer) {
        // Accepts values above -1 up to and including 32767, so 0 and -0.5 pass but -1 does not.
        if (this.value > -1 && this.value <= 32767) {
            composer.getColorState().setGamma(this.value);
        }
    }

    /**
     * Returns string representation of PclCommand
     *
     * @return String
     */
    @Override
    public String toString() {
        // String.valueOf on a float shows a fractional part, so a value of 2 is written as
        // "*t2.0I".
        return ESCAPE + RelativeXCommand.template.replace("#", String.valueOf(this.value));
    }

    /**
     * Returns PCL command tag.
     *
     * @return String
     */
    @Override
    public String getCode() {
        return RelativeXCommand.prefix;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
