package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;

/**
 * Implementation of the command with one parameter - identifier of used font
 * (Command Ns where N is the command letter and s is integer parameter)
 */
public abstract class AbstractNumberedCommand extends PclCommand {

    // font identifier used
    protected int number;

    /**
     * -1 marks "no number parsed"; apply and appendNumber both skip that case.
     */
    public AbstractNumberedCommand() {
        number = -1;
    }

    @Override
    public int parse(String parameters) {
        // the number follows the two-letter command code
        if (parameters.length() > 2) {
            // Everything after the first two characters is parsed as an int, so subclasses must
            // use a two-letter code. Non-numeric text throws NumberFormatException.
            number = Integer.parseInt(parameters.substring(2));
        }
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // check identifier if it is defined:
        if (number > -1 && number < 32768) {
            // obtain font to output and set proper current font in pen state
            Font2 font = composer.getFontRepository().getFont(number);
            // Only identifiers 0..32767 select a font; anything else leaves the state unchanged.
            composer.getState().setFont(font, isOpaque());
        }
    }

    @Override
    public abstract String getCode();

    // Flag passed to the state together with the selected font
    public abstract boolean isOpaque();

    @Override
    public abstract String toString();

    /**
     * Returns an empty string, not s, when no number was parsed. For example, s "X" with number 12
     * gives "X12;".
     */
    public String appendNumber(String s) {
        if (number > -1) {
            StringBuilder builder = new StringBuilder(s);
            builder.append(number);
            builder.append(';');

            return builder.toString();
        }
        return "";
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
