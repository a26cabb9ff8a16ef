package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class Image window command defines a rectangle into which raster data is to be placed.
 *
 */
public class ImageWindowCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "IW";

    /**
     * The window bounds.
     *
     */
    private float[] windowBounds;


    /**
     * Parses this command from the specified data.
     *
     * @param data The code command.
     *
     * @return The index of the first character after the command.
     */
    @Override
    public int parse(String data) {
        if (data.length() > 2) {
            StringTokenizer token = new StringTokenizer(data.substring(2), ", +");
            // The array is sized from the token count, so any number of values is stored, but only
            // exactly four mark the command parsed.
            this.windowBounds = new float[token.countTokens()];

            int index = 0;

            while (token.hasMoreTokens()) {
                this.windowBounds[index++] = Float.parseFloat(token.nextToken());
            }

            // With another count the values stay in windowBounds and apply still passes them on,
            // while toString writes only "IW;".
            if (this.windowBounds.length == 4) {
                this.parsed = true;
            }
        }

        return 0;
    }


    /**
     * Defines a rectangle into which raster data is to be placed.
     *
     * @param composer
     *            The common vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        // For a bare "IW", windowBounds is still null when passed on.
        composer.getGraphicsState().setImageWindow(this.windowBounds);
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(CODE);

        if (this.parsed) {
            // Four bounds give "IW" plus the four formatted values, comma-separated, then ';'.
            for (float value : this.windowBounds) {
                builder.append(formatNumber(value, null));
                builder.append(',');
            }

            if (builder.charAt(builder.length() - 1) == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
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


    /**
     * Gets the window bounds.
     *
     */
    public float[] getWindowBounds() {
        return this.windowBounds;
    }


    public void setWindowBounds(float[] windowBounds) {
        this.windowBounds = windowBounds;
    }

}// class ImageWindowCommand
