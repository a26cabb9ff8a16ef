/*
 * Parses "*c#P" and uses the integer as an index into the orientation table, then sets the chosen
 * orientation on the composer. toString writes the stored index back unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;

public class PatternIdCommand extends PclCommand {

    public static final String PREFIX = "*cP";
    public static final String FORMAT = "*c#P";


    private int value;

    public PatternIdCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // A value such as "*c3P" yields index 3. Non-integer text throws NumberFormatException
        // before any bound is checked.
        value = Integer.parseInt(commandText.substring(2, commandText.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Unlike the cursor size commands, 0 is accepted here. Any index from 0 to 5 selects a
        // table entry, and anything else is ignored rather than causing an array index error.
        if (value >= 0 && value < 6) composer.setOrientation(OrientationTable.getOrientations()[value]);
    }

    @Override
    public String toString() {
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
