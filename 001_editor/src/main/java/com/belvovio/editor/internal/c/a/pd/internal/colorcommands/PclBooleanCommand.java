package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

//
// Represents the PCL specific boolean argument command.
//
public class PclBooleanCommand extends PclCommand {
    // <summary>
    // Defines the command 'code' without format placeholder.
    // </summary>
    public static final String CODE = "&bM";
    // <summary>
    // Defines the command 'code' with format placeholder for the command value.
    // </summary>
    public static final String CODE_FORMAT = "&b#M";

    /**
     * -1 means unset. It matches neither branch in execute, so the colour mode is kept.
     */
    private int value = -1;

    //
    // Gets the command integer value.
    //
    public int getValue() {
        return value;
    }

    //
    // Sets the command integer value.
    //
    public void setValue(int value) {
        this.value = value;
    }

    //
    // Parses the command using full code.
    //
    @Override
    public int parse(String code) {
        // Drops "&b" and the trailing "M", so "&b1M" gives 1. A non-numeric middle throws
        // NumberFormatException.
        value = Integer.parseInt(code.substring(2, (code.length() - 1)));
        return 0;
    }

    //
    // Applies the PCL command to the composer; only the values 0 and 1 have an effect.
    //
    @Override
    public void execute(PclComposer composer) {
        // 0 turns the mode off and 1 turns it on. Any other value leaves the colour state
        // unchanged.
        if (value == 0) {
            composer.getColorState().setMode(false);
        } else if (value == 1) {
            composer.getColorState().setMode(true);
        }
    }

    //
    // Returns the string representation of the command.
    //
    @Override
    public String toString() {
        return PREFIX + CODE_FORMAT.replace("#", String.valueOf(value));
    }

    @Override
    public String getCode() {
        return CODE;
    }
}
