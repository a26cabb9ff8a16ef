/*
 * Parses a lines-per-page command "&l#S" into an integer and writes it back in the same form. The
 * count is only carried for serialisation; toString depends solely on the stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.page;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class LinesPerPageCommand extends PclCommand {

    public static final String PREFIX = "&lS";
    public static final String FORMAT = "&l#S";

    private int value;

    public LinesPerPageCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // For "&l60S", the slice "60" becomes 60. Text that is not an integer throws
        // NumberFormatException.
        value = Integer.parseInt(commandText.substring(2, commandText.length() - 1));
        if (value > 0) {
        }
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
    }

    @Override
    public String toString() {
        // Output reuses FORMAT, so a parsed command round-trips as the same text after the escape
        // prefix.
        return PclCommand.ESCAPE + FORMAT.replace("#", String.valueOf(value));

    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
