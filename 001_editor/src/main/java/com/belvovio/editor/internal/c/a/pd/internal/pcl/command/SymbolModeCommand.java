package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class that represents parsing and execution of the symbol mode command
 * (command "SM")
 */
public class SymbolModeCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "SM";
    char symbol;

    public SymbolModeCommand() {
        // Character 0 means "no symbol", and apply then resets symbol mode.
        symbol = (char) 0;
    }

    @Override
    public int parse(String parameters) {

        // read the only parameter - symbol character (may be absent)
        if (parameters.length() > COMMAND.length()) {
            // Only the first character after the code is taken; any further characters are
            // ignored.
            symbol = parameters.charAt(COMMAND.length());
            hasParameters = true;
        }

        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // A bare "SM" also lands here, because symbol keeps its zero default.
        if (symbol == (char) 0) {
            // current symbol mode must be disabled
            composer.getState().resetSymbolMode();
        } else {
            // current symbol mode put to new state
            composer.getState().setSymbolMode(symbol);
        }
    }

    @Override
    public String toString() {

        if (hasParameters) {
            // The symbol is written back as the single character it was parsed from.
            return COMMAND + String.valueOf(symbol) + ';';
        } else {
            return COMMAND + ';';
        }
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public char getSymbol() {
        return symbol;
    }

    public void setSymbol(char symbol) {
        this.symbol = symbol;
    }
}
