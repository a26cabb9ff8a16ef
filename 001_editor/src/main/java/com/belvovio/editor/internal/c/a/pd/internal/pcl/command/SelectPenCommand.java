package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class that represents parsing and execution of the select pen command
 * (command "SP")
 */
public class SelectPenCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "SP";
    int pen;

    public SelectPenCommand() {
        // Pen 1 is the default, so a bare "SP" still selects pen 1 when applied.
        pen = 1;
    }

    @Override
    public int parse(String parameters) {

        // read the only parameter (as integer) - pen identifier (may be absent)
        if (parameters.length() > COMMAND.length()) {
            // The rest of the string must be a single integer; anything else throws
            // NumberFormatException.
            pen = Integer.parseInt(parameters.substring(COMMAND.length()));
            hasParameters = true;
        }

        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Applied unconditionally, whether or not a pen number was given.
        composer.getState().getPens().setPen(pen);
    }

    @Override
    public String toString() {
        if (hasParameters) {
            return COMMAND + String.valueOf(pen) + ';';
        } else {
            return COMMAND + ';';
        }
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public int getPen() {
        return pen;
    }

    public void setPen(int pen) {
        this.pen = pen;
    }
}
