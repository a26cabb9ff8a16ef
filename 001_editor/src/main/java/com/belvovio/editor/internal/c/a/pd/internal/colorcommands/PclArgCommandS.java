package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

//
// Represents the PCL specific static argument command.
//
public class PclArgCommandS extends PclCommand {
    // <summary>
    // Defines the command 'code' without format placeholder.
    // </summary>
    public static final String CODE = "*vS";
    // <summary>
    // Defines the command 'code' with format placeholder for the command value.
    // </summary>
    public static final String CODE_FORMAT = "*v#S";

    /**
     * -1 means unset. execute skips it through its lower bound check.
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
        // "*v3S" gives 3. A non-numeric middle throws NumberFormatException. The return value is
        // always 0, not the parsed index.
        value = Integer.parseInt(code.substring(2, (code.length() - 1)));
        return 0;
    }

    //
    // Applies the PCL command to the composer.
    //
    @Override
    public void execute(PclComposer composer) {
        // The index must fall inside the current palette. An unset or out-of-range value is
        // silently ignored instead of failing in selectColor.
        if (value > -1 && (value < composer.getColorState().getPalette().getEntries().length)) {
            composer.getColorState().selectColor(value);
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
