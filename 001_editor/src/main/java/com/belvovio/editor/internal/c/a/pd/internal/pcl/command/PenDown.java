/*
 * Parses a PD command into a flat list of coordinates and, on execution, lowers the pen in the
 * composer state, passing the coordinates in the same call. toString writes them back after PD,
 * separated by commas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.util.StringTokenizer;

/**
 * Pen down command (PD). Lowers the pen and passes the parsed points, if any.
 */
public class PenDown extends PclCommand {
    public final static String COMMAND = "PD";

    /**
     * Stays null until parse sees text after the prefix.
     */
    float[] points;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            // The delimiters are comma, space and plus, so "PD+1,-2" yields 1 and -2; a minus sign
            // stays with its number.
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            points = new float[st.countTokens()];
            int i = 0;
            while (st.hasMoreTokens()) {
                points[i++] = Float.parseFloat(st.nextToken());
            }
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // points is passed even when null, which is what a bare PD produces.
        composer.getState().setPenState(true, points);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (points != null) {
            for (float point : points) {
                sb.append(formatFloat(point, null));
                sb.append(',');
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(';');
        return sb.toString();
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public float[] getPoints() {
        return points;
    }

    public void setPoints(float[] points) {
        this.points = points;
    }
}
