package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class Cursor Position Command (CP) - selects the cursor position at the X and Y axes
 * sets the cursor to the specified position.
 *
 */
public class CursorPositionCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "CP";

    /**
     * Position on the x-axis.
     *
     */
    private float positionX = -32769f;

    /**
     * Position on the y-axis.
     *
     */
    private float positionY = -32769f;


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
            // Both coordinates are required; a single value makes the second nextToken throw.
            this.positionX = Float.parseFloat(token.nextToken());
            this.positionY = Float.parseFloat(token.nextToken());

            this.parsed = true;
        }

        return 0;
    }


    /**
     * Sets or resets the cursor position.
     *
     * @param composer
     *            The common vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        // A bare "CP" resets the cursor rather than moving it to the -32769 field defaults, which
        // are never applied.
        if (!this.parsed) {
            composer.getGraphicsState().resetCursorPosition();
        } else {
            composer.getGraphicsState().setCursorPosition(this.positionX, this.positionY);
        }
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(CODE);

        // Both coordinates are written only if parsed: "CP" + x + "," + y + ";", or "CP;" when
        // bare.
        if (this.parsed) {
            builder.append(formatNumber(this.positionX, null));
            builder.append(',');
            builder.append(formatNumber(this.positionY, null));
        }

        builder.append(';');

        return builder.toString();
    }


    /**
     * Gets the command code.
     *
     */
    @Override
    public String getCode() {
        return CODE;
    }


    public float getPositionX() {
        return this.positionX;
    }


    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }


    public float getPositionY() {
        return this.positionY;
    }


    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

}// class CursorPositionCommand
