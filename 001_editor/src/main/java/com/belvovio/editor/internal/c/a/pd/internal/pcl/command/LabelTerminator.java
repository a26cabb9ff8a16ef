/*
 * Holds a label terminator character and a one-digit number, both read from fixed character
 * positions. It can copy itself or write itself back as DT with both values, and executing it
 * changes nothing in the composer state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * Label terminator command (DT): the terminator character followed by a
 * single-digit numeric parameter.
 */
public class LabelTerminator extends PclCommand {
    public final static String COMMAND = "DT";
    /**
     * Terminator character.
     */
    private int terminator = 0x03;

    /**
     * The digit read from the third character of the parsed string; it stays 1 until one is
     * parsed.
     */
    private int characterSet = 1;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 0) {
            // Positions count from the start of the given string: the first character becomes the
            // terminator, the second is skipped, and the third, when present, must be one decimal
            // digit or NumberFormatException is thrown.
            terminator = commandString.charAt(0);
            if (commandString.length() > 2) {
                characterSet = Integer.parseInt(String.valueOf(commandString.charAt(2)));
            }
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // Parsed only; the state is not changed.
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (hasParameters) {
            sb.append((char) (terminator));
            sb.append(',');
            sb.append(characterSet);
        }
        sb.append(';');
        return sb.toString();
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public int getTerminator() {
        return terminator;
    }

    public void setTerminator(int terminator) {
        this.terminator = terminator;
    }

    public int getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(int characterSet) {
        this.characterSet = characterSet;
    }

    /**
     * Only the terminator and the number are carried over; hasParameters is not set here.
     */
    public LabelTerminator copy() {
        LabelTerminator newTerminator = new LabelTerminator();
        newTerminator.setTerminator(terminator);
        newTerminator.setCharacterSet(characterSet);
        return newTerminator;
    }
}
