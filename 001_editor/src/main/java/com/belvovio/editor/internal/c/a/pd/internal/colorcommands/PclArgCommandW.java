package com.belvovio.editor.internal.c.a.pd.internal.colorcommands;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

//
// Represents the PCL specific static argument command.
//
public class PclArgCommandW extends PclCommand {
    // <summary>
    // Defines the command 'code' without format placeholder.
    // </summary>
    public static final String CODE = "*vW";
    // <summary>
    // Defines the command 'code' with format placeholder for the command value.
    // </summary>
    public static final String CODE_FORMAT = "*v#W";

    /**
     * -1 marks a command whose value was never parsed or set. execute ignores it because it is
     * below 6, and toString then prints "*v-1W".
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
        // Drops the two-character "*v" lead and the final letter, so "*v7W" gives 7. A non-numeric
        // middle throws NumberFormatException.
        value = Integer.parseInt(code.substring(2, (code.length() - 1)));
        // Returns the parsed value, where the S and boolean commands return 0.
        return value;
    }

    //
    // Applies the PCL command to the composer.
    //
    @Override
    public void execute(PclComposer composer) {
        // Only values of 6 or more load a colour profile from the command data. Smaller values
        // leave the composer untouched.
        if (value >= 6) {
            composer.setColorProfile(ColorProfileReader.readProfile(this.getData()));
        }
    }

    //
    // Returns the string representation of the command.
    //
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(PREFIX);
        sb.append(CODE_FORMAT.replace("#", String.valueOf(value)));
        return sb.toString();
    }

    @Override
    public String getCode() {
        return CODE;
    }
}
