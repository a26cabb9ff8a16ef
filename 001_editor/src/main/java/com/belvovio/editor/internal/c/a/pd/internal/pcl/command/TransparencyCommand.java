/*
 * Stores a mode digit, which is 1 unless parsed otherwise. In apply it turns the state's
 * transparent mode on for any nonzero value and off for 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class that represents parsing and execution of the transparency mode command
 * (command "TR")
 */
public class TransparencyCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "TR";
    int mode = 1;

    public TransparencyCommand() {
    }

    @Override
    public int parse(String parameters) {

        // read the only parameter - transparency mode (may be absent)
        if (parameters.length() > COMMAND.length()) {
            // Only the single character after the code is read, and it must be a digit or
            // Integer.parseInt throws NumberFormatException. "TR0" gives mode 0, and apply then
            // turns transparency off.
            mode = Integer.parseInt(String.valueOf(parameters.charAt(COMMAND.length())));
            hasParameters = true;
        }

        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // A bare "TR" keeps mode 1, so transparency is turned on.
        composer.getState().setTransparentMode(mode != 0);
    }

    @Override
    public String toString() {
        if (hasParameters) {
            return COMMAND + String.valueOf(mode) + ';';
        } else {
            return COMMAND + ';';
        }

    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
