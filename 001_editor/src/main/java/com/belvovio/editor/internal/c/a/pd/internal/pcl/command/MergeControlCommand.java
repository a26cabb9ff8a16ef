package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Merge control command class.
 *
 */
public class MergeControlCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "MC";

    /**
     * Unset property.
     *
     */
    public static final int UNSET = -1;


    /**
     * The merge mode.
     *
     */
    private int mergeMode = -1;

    /**
     * The merge mode value.
     *
     */
    private int mergeValue = -1;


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
            // Tokens split on comma, space or '+', so a '+' sign is dropped rather than passed to
            // parseInt.
            StringTokenizer token = new StringTokenizer(data.substring(2), ", +");
            // The mode is required once anything follows the code; a missing first token makes
            // nextToken throw.
            this.mergeMode = Integer.parseInt(token.nextToken());

            // check second argument
            if (token.hasMoreTokens()) {
                this.mergeValue = Integer.parseInt(token.nextToken());
            }

            this.parsed = true;
        }

        return 0;
    }


    /**
     * Applies the merge control.
     *
     * @param composer
     *            The HPGL 2 vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        // Mode 0 or unset uses 0xfc. Any other mode uses the given value, or 0xfc when no value
        // was given.
        if (this.mergeMode == 0 || this.mergeMode == -1) {
            composer.getGraphicsState().setMergeControl(0xfc);
        } else {
            if (this.mergeValue == -1) {
                composer.getGraphicsState().setMergeControl(0xfc); // merge with default value
            } else {
                composer.getGraphicsState().setMergeControl(this.mergeValue); // merge with value
            }
        }
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        // A parsed "MC1,252" gives back "MC1,252;"; an unparsed command gives "MC;".
        StringBuilder builder = new StringBuilder(CODE);

        if (this.parsed) {
            if (this.mergeMode != -1) {
                builder.append(this.mergeMode);
            }

            if (this.mergeValue != -1) {
                builder.append(',');
                builder.append(this.mergeValue);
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
     * Gets the merge mode.
     *
     */
    public int getMergeMode() {
        return this.mergeMode;
    }


    public void setMergeMode(int mergeMode) {
        this.mergeMode = mergeMode;
    }


    /**
     * Gets the merge mode value.
     *
     */
    public float getMergeValue() {
        return this.mergeValue;
    }


    public void setMergeValue(int mergeValue) {
        this.mergeValue = mergeValue;
    }
}
