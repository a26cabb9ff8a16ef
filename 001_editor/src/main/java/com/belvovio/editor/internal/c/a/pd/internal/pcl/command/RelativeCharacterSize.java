/*
 * Parses an SR command into width and height percentages and applies them relative to the state's
 * bounds. The width goes to the character box, and the height goes to the cursor together with the
 * current line spacing. A bare SR uses the fixed default factors instead, and every execution
 * marks the character box as relative.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

/**
 * Relative character size command (SR).
 * <p/>
 * $def: percentage-of-width, percentage-of-height
 * First parameter indicates width in percent of the bounds width.
 * Second parameter indicates height in percent of the bounds height.
 * Without parameters the default factors 0.75 (width) and 1.5 (height) are used.
 */
public class RelativeCharacterSize extends PclCommand {
    public final static String COMMAND = "SR";

    /**
     * First parameter indicates width in percent of the bounds width.
     */
    private float widthPercent = -32769.0F;
    /**
     * Second parameter indicates height in percent of the bounds height.
     */
    private float heightPercent = -32769.0F;

    /**
     * These are used only for a bare SR, where they are divided by 100 like percentages; with a
     * bounds width of 1000, DEFAULT_WIDTH_FACTOR gives a character width of 7.5.
     */
    public static final float DEFAULT_WIDTH_FACTOR = 0.75f;
    public static final float DEFAULT_HEIGHT_FACTOR = 1.5f;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            widthPercent = Float.parseFloat(st.nextToken());
            // Both percentages are required once text follows the prefix, so a single value makes
            // nextToken throw NoSuchElementException.
            heightPercent = Float.parseFloat(st.nextToken());
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        Rectangle2D bounds = composer.getState().getBounds();
        // The character box is marked relative on each execution, with or without parameters.
        composer.getState().getCharacterBox().setRelative(true);
        if (!hasParameters) {
            float w = (float) (DEFAULT_WIDTH_FACTOR * bounds.getWidth() / 100);
            float h = (float) (DEFAULT_HEIGHT_FACTOR * bounds.getHeight() / 100);
            composer.getState().getCursor().setPosition(h, composer.getState().getLineSpacing());
            composer.getState().getCharacterBox().setWidth(w);
        }
        // Each value is used only if it lies strictly between -32769 and 32768, which skips the
        // unset marker; for example, 2 with a bounds height of 500 gives h = 10.
        if (heightPercent > -32769.0F && heightPercent < 32768.0F) {
            float h = (float) (heightPercent * bounds.getHeight() / 100);
            composer.getState().getCursor().setPosition(h, composer.getState().getLineSpacing());
        }
        if (widthPercent > -32769.0F && widthPercent < 32768.0F) {
            float w = (float) (widthPercent * bounds.getWidth() / 100);
            composer.getState().getCharacterBox().setWidth(w);
        }
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (hasParameters) {
            if (widthPercent > -32769.0F) {
                sb.append(formatFloat(widthPercent, null));
                sb.append(',');
            }
            if (heightPercent > -32769.0F) {
                sb.append(formatFloat(heightPercent, null));
            }
            // Removes the trailing comma left when the width is written but the height is still at
            // its marker.
            if (sb.charAt(sb.length() - 1) == ',') {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        sb.append(';');
        return sb.toString();
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public float getHeightPercent() {
        return heightPercent;
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }
}
