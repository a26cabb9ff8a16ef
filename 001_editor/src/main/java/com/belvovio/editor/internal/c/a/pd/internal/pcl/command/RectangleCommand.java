/*
 * Parses a rectangle's position, width, height and an optional rotation, and passes them in apply
 * to the composer state's drawRectangle with true as the last argument. toString writes the fields
 * back out in the same order, so the setters change both what is drawn and what is printed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.commandbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * Class that represents parsing and execution of the fill rectangle command
 * (command "RT")
 */
public class RectangleCommand extends PclCommand {

    /**
     * Command code.
     */
    public static final String COMMAND = "RT";
    
    // Rectangle parameters
    private float x, y, width, height, rotation; 

    public RectangleCommand() {
        // These values remain when parse gets only the bare code, and apply then passes them to
        // drawRectangle unchanged.
        x = -1.0737418E09f;
        y = -1.0737418E09f;
        width = -1.0737418E09f;
        height = -1.0737418E09f;
        rotation = 0f;
    }

    @Override
    public int parse(String parameters) {

        // get specific parameters 
        if (parameters.length() > COMMAND.length()) {
            // Comma, space and plus separate values, so "RT10,20 +30,40" gives x 10, y 20, width
            // 30 and height 40. All four are required; with fewer, nextToken throws
            // NoSuchElementException out of parse.
            StringTokenizer tokenizer = new StringTokenizer(parameters.substring(COMMAND.length()), ", +");

            // read values in the order from specification, 
            // and rely on correct format to do not get fault
            x = Float.parseFloat(tokenizer.nextToken());
            y = Float.parseFloat(tokenizer.nextToken());
            width = Float.parseFloat(tokenizer.nextToken());
            height = Float.parseFloat(tokenizer.nextToken());

            // A fifth value becomes the rotation. Without it the rotation stays 0, and any tokens
            // after the fifth are ignored.
            if (tokenizer.hasMoreTokens()) {
                rotation = Float.parseFloat(tokenizer.nextToken());
            }
        }

        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // construct a rectangle 
        composer.getState().drawRectangle(x, y, width, height, rotation, true);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(COMMAND);

        // output parameters
        builder.append(formatNumber(x, null));
        builder.append(',');
        builder.append(formatNumber(y, null));
        builder.append(',');
        builder.append(formatNumber(width, null));
        builder.append(',');
        builder.append(formatNumber(height, null));

        // output optional parameter - rotation
        if (rotation > -1) {
            builder.append(',');
            builder.append(formatNumber(rotation, null));
        }

        builder.append(';');

        return builder.toString();
    }

    @Override
    public String getCode() {
        return COMMAND;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
