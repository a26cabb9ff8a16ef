/*
 * Parses the &s#C escape and applies it to the composer: a value of 0 turns source transparency
 * on, and any other value turns it off.
 */
package com.belvovio.editor.internal.pcl.escape;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class ParameterizedEscapeCommand extends PclCommand {
    public static final String ESCAPE_SEQUENCE = "&sC";
    public static final String PARAMETERIZED_ESCAPE_SEQUENCE = "&s#C";

    /**
     * Stays -1 until parse or setValue runs, so applying an unparsed command turns transparency
     * off.
     */
    private int value = -1;

    public ParameterizedEscapeCommand() {
    }

    @Override
    public int parse(String data) {
        // Drops the first two characters and the last one. Example: "&s0C" gives "0". Non-numeric
        // text throws NumberFormatException, and a successful parse always returns 0.
        value = Integer.parseInt(data.substring(2, data.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        if (value == 0)
            composer.setSourceTransparency(true);
        else
            composer.setSourceTransparency(false);
    }

    @Override
    public String toString() {
        // Example: a value of 1 gives PREFIX followed by "&s1C".
        return PREFIX + PARAMETERIZED_ESCAPE_SEQUENCE.replace("#", String.valueOf(value));
    }

    @Override
    public String getKeyword() {
        return ESCAPE_SEQUENCE;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
