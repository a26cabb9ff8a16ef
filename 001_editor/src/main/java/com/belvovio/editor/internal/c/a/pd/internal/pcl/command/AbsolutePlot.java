/*
 * Parses a PA command into a flat list of coordinates. On execution it switches the composer state
 * to absolute mode, then hands those coordinates on as plot points. toString writes the values
 * back after PA, separated by commas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.util.StringTokenizer;

/**
 * Absolute plot command (PA). Switches the state to absolute mode and passes
 * the parsed points, if any.
 * $Def: x, y
 */
public class AbsolutePlot extends PclCommand {

    public final static String COMMAND = "PA";

    private float[] points;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            // The array is sized by the token count, so every value after the prefix is kept in
            // order; for example "PA10,20,30,40" gives four entries.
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
        // The mode switch also happens for a bare PA, where points stays null and no plot points
        // are passed.
        composer.getState().setRelativeMode(false);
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
