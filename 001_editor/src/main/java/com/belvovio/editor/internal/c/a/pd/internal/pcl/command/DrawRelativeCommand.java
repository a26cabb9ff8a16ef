package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Holds the relative direction passed to the drawing settings. The defaults 1 and 0 apply when the
 * command has no parameters.
 */
public class DrawRelativeCommand extends PclCommand {

    /**
     * The command code.
     *
     */
    public static final String CODE = "DR";

    /**
     * Relative x component.
     *
     */
    private float relativeX = 1;

    /**
     * Relative y component.
     *
     */
    private float relativeY = 0;


    /**
     * Parses this command from the specified data.
     *
     * @param data The raw data.
     *
     * @return The index of the first character after the command.
     */
    @Override
    public int parse(String data) {
        if (data.length() > 2) {
            StringTokenizer token = new StringTokenizer(data.substring(2), ", +");
            // Both components are required; a single value makes the second nextToken throw.
            this.relativeX = Float.parseFloat(token.nextToken());
            this.relativeY = Float.parseFloat(token.nextToken());
            this.parsed = true;
        }

        return 0;
    }


    /**
     * Applies the relative direction.
     *
     * @param composer
     *            The common vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        // Always applies the current values, so a bare "DR" applies 1,0.
        composer.getGraphicsState().getDrawingSettings().setRelativeDirection(this.relativeX, this.relativeY);
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(CODE);

        // Both values are written only if parsed, so a bare command prints "DR;".
        if (this.parsed) {
            builder.append(formatNumber(this.relativeX, null));
            builder.append(',');
            builder.append(formatNumber(this.relativeY, null));
        }

        builder.append(';');

        return builder.toString();
    }


    /**
     * Gets the code command.
     *
     */
    @Override
    public String getCode() {
        return CODE;
    }


    public float getRelativeX() {
        return this.relativeX;
    }


    public void setRelativeX(float relativeX) {
        this.relativeX = relativeX;
    }


    public float getRelativeY() {
        return this.relativeY;
    }


    public void setRelativeY(float relativeY) {
        this.relativeY = relativeY;
    }

}// class DrawRelativeCommand
