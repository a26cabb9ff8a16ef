/*
 * Reads every number after "BZ" into a flat float array and hands it to the composer state's
 * drawBezier with false as the second argument. toString prints the array back as a
 * comma-separated list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * Class that represents parsing and execution of the Bezier curve command
 * (command "BZ")
 */
public class BezierCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "BZ";
    private float[] points;

    public BezierCommand() {
        points = null;
    }

    @Override
    public int parse(String parameters) {

        // get specific parameters 
        if (parameters.length() > COMMAND.length()) {

            StringTokenizer tokenizer = new StringTokenizer(parameters.substring(COMMAND.length()), ", +");

            // read values in the order from specification
            points = new float[tokenizer.countTokens()];
            int i = 0;
            while (tokenizer.hasMoreTokens()) {
                points[i++] = Float.parseFloat(tokenizer.nextToken());
            }
        }

        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // draw the curve through the given points
        composer.getState().drawBezier(points, false);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);
        // output parameters
        for (float point : points) {
            builder.append(formatNumber(point, null));
            builder.append(',');
        }

        // Removes the comma left after the last value so the list ends directly before the
        // semicolon.
        builder.deleteCharAt(builder.length() - 1);

        builder.append(';');

        return builder.toString();
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public float[] getPoints() {
        return points;
    }

    public void setPoints(float[] points) {
        this.points = points;
    }
}
