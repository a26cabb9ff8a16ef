/*
 * Parses a PW command into a width and an optional unit number. On execution it passes both to the
 * composer state, with a flag telling it whether the width was left out. toString writes the
 * width, and the unit only when one was given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.util.StringTokenizer;

/**
 * Pen width command (PW): a width and an optional unit. Without a width the
 * state is told to use its default.
 */
public class PenWidth extends PclCommand {
    public final static String COMMAND = "PW";
    /**
     * Pen width; -32769 when not given.
     */
    private float penWidth = -32769.0F;
    /**
     * Pen width unit; -1 when not given.
     */
    private int unit = -1;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            // The width is required once text follows the prefix; a unit that is not an integer
            // makes Integer.parseInt throw NumberFormatException.
            penWidth = Float.parseFloat(st.nextToken());
            if (st.hasMoreTokens()) {
                unit = Integer.parseInt(st.nextToken());
            }
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // Only widths above the -32769 marker count as given. "PW0.5" passes 0.5 with false, while
        // a bare PW passes the marker itself with true.
        if (penWidth > -32769.0F) {
            composer.getState().setPenWidth(penWidth, unit, false);
        } else {
            composer.getState().setPenWidth(penWidth, unit, true);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (hasParameters) {
            sb.append(formatFloat(penWidth, null));
            if (unit > -1) {
                sb.append(',');
                sb.append(unit);
            }
        }
        sb.append(';');
        return sb.toString();
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
