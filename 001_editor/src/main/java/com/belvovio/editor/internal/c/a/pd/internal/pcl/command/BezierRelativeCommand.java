/*
 * Parses and prints its values the same way as the absolute Bezier command, but apply passes true
 * as drawBezier's second argument, the relative case, where the absolute command passes false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * Class that represents parsing and execution of the relative Bezier curve
 * command
 * (command "BR")
 */
public class BezierRelativeCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "BR";
    private float[] points;

    public BezierRelativeCommand() {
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
        // draw the curve with relative points
        composer.getState().drawBezier(points, true);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);
        // output parameters
        for (float point : points) {
            builder.append(formatNumber(point, null));
            builder.append(',');
        }

        // Drops the comma after the last value before the closing semicolon is added.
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
