/*
 * Reads the two numbers after the DI prefix as an x and a y direction and, on execution, passes
 * them to the character box of the composer's state. toString rebuilds the command text, so a
 * parsed DI command is written back with both values, or as a bare DI when none were given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.util.StringTokenizer;

/**
 * Absolute direction command (DI).
 * <p/>
 * $def: dx, dy
 */
public class AbsoluteDirection extends PclCommand {
    public final static String COMMAND = "DI";
    /**
     * Direction along the x-axis.
     */
    private float directionX = 1;
    /**
     * Direction along the y-axis.
     */
    private float directionY = 0;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            // Everything after the two-letter prefix is split on commas, spaces and plus signs, so
            // "DI0,1" and "DI 0 1" give the same two tokens; with fewer than two tokens nextToken
            // throws NoSuchElementException.
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            directionX = Float.parseFloat(st.nextToken());
            directionY = Float.parseFloat(st.nextToken());
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // For a bare DI the field defaults 1 and 0 are passed.
        composer.getState().getCharacterBox().setSize(directionX, directionY);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (hasParameters) {
            sb.append(formatFloat(directionX, null));
            sb.append(',');
            sb.append(formatFloat(directionY, null));
        }
        sb.append(';');
        return sb.toString();
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public float getDirectionX() {
        return directionX;
    }

    public void setDirectionX(float directionX) {
        this.directionX = directionX;
    }

    public float getDirectionY() {
        return directionY;
    }

    public void setDirectionY(float directionY) {
        this.directionY = directionY;
    }
}
