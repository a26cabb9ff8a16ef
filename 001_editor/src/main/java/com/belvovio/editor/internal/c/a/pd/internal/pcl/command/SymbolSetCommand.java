package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class that represents parsing and execution of the symbol set command
 * (command "SS")
 */
public class SymbolSetCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "SS";

    /**
     * This command takes no arguments, so the text after the code is ignored.
     */
    @Override
    public int parse(String parameters) {
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // The symbol set in the composer state is reset on every application.
        composer.getState().resetSymbolSet();
    }

    @Override
    public String toString() {
        // The serialized form is always "SS;".
        StringBuilder builder = new StringBuilder(COMMAND);

        // output parameters
        builder.append(';');

        return builder.toString();

    }

    @Override
    public String getCode() {
        return COMMAND;
    }

}
