/*
 * Parses a PR command into a flat list of coordinates. On execution it puts the composer state
 * into relative mode, then hands those values on as plot points. toString writes them back after
 * PR, separated by commas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.util.StringTokenizer;

/**
 * Relative plot command (PR). Switches the state to relative mode and passes
 * the parsed points, if any.
 * $Def: x, y
 */
public class RelativePlot extends PclCommand {
    public final static String COMMAND = "PR";

    private float[] points;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            // There is one array slot per token, filled in order, so "PR5,-5" stores 5 and -5.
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
        // Relative mode is set first, and also for a bare PR, whose points stay null so no plot
        // points are passed.
        composer.getState().setRelativeMode(true);
        if (points != null) {
            composer.getState().setPlotPoints(points);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (points != null) {
            for (float point : points) {
                sb.append(formatFloat(point, null));
                sb.append(',');
            }
            sb.deleteCharAt(sb.length() - 1); // remove last comma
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
