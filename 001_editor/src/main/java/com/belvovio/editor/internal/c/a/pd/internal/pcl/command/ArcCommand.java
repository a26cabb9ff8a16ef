/*
 * Parses an arc command into a centre, a sweep angle and an optional chord angle, then passes them
 * to the composer state's drawArc in apply, with false as the last argument. toString rebuilds the
 * command text from the same fields, so values changed through the setters after parsing are both
 * drawn and printed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * Class that represents parsing and execution of the arc command
 * (command "AA")
 */
public class ArcCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "AA";
    
    // Arc parameters
    private float centerX, centerY, angle, chordAngle;

    public ArcCommand() {
        // These starting values remain when parse gets only the bare code, and apply then passes
        // them to drawArc unchanged.
        centerX = -1.0737418E09f;
        centerY = -1.0737418E09f;
        angle = -32768.0f;
        chordAngle = 0f;
    }

    @Override
    public int parse(String parameters) {

        // get specific parameters 
        if (parameters.length() > COMMAND.length()) {
            // Comma, space and plus all separate values, so "AA100,200,90" and "AA100 200 +90"
            // both give centre (100, 200) and angle 90; a minus sign is not a separator and stays
            // with its number.
            StringTokenizer tokenizer = new StringTokenizer(parameters.substring(COMMAND.length()), ", +");

            // read values in the order from specification, 
            // and rely on correct format to do not get fault
            centerX = Float.parseFloat(tokenizer.nextToken());
            centerY = Float.parseFloat(tokenizer.nextToken());
            angle = Float.parseFloat(tokenizer.nextToken());

            // The chord angle is optional and keeps 0 without a fourth value. Fewer than three
            // values makes nextToken throw NoSuchElementException out of parse.
            if (tokenizer.hasMoreTokens()) {
                chordAngle = Float.parseFloat(tokenizer.nextToken());
            }
        }

        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // construct an arc
        composer.getState().drawArc(centerX, centerY, angle, chordAngle, false);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);

        // output parameters
        builder.append(formatNumber(centerX, null));
        builder.append(',');
        builder.append(formatNumber(centerY, null));
        builder.append(',');
        // The angle goes through StringBuilder's float form, so 90 prints as 90.0, while the
        // coordinates go through formatNumber.
        builder.append(angle);

        // output optional parameter - chord angle
        if (chordAngle > -1) {
            builder.append(',');
            builder.append(formatNumber(chordAngle, null));
        }

        builder.append(';');

        return builder.toString();
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getChordAngle() {
        return chordAngle;
    }

    public void setChordAngle(float chordAngle) {
        this.chordAngle = chordAngle;
    }
}
