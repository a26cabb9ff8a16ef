package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.TextDirection;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.TextMode;
import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Holds the label direction and text mode passed to the drawing settings, defaulting to RIGHT and
 * NORMAL.
 */
public class TextDirectionCommand extends PclCommand {

    /**
     * The command code.
     *
     */
    public static final String CODE = "DV";

    /**
     * Direction of the label plot.
     *
     */
    private TextDirection direction = TextDirection.RIGHT;

    /**
     * Text mode.
     *
     */
    private TextMode textMode = TextMode.NORMAL;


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

            // The first parameter indexes TextDirection.getValues() directly. A value outside that
            // array throws, and a missing first token makes nextToken throw.
            this.direction = TextDirection.getValues()[Integer.parseInt(token.nextToken())];

            // check second argument
            if (token.hasMoreTokens()) {
                // Optional; when absent, the mode stays at its current value, NORMAL by default.
                this.textMode = TextMode.getValues()[Integer.parseInt(token.nextToken())];
            }

            this.parsed = true;
        }

        return 0;
    }


    /**
     * Applies the text direction and text mode.
     *
     * @param composer
     *            The common vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        composer.getGraphicsState().getDrawingSettings().setTextDirection(this.direction);
        composer.getGraphicsState().getDrawingSettings().setTextMode(this.textMode);
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(CODE);

        if (this.parsed) {
            // Both ordinals are always written once parsed, so "DV1" is written back with its mode
            // ordinal as well, as "DV1,<mode>;".
            builder.append(this.direction.ordinal());
            builder.append(',');
            builder.append(this.textMode.ordinal());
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


    public TextDirection getDirection() {
        return this.direction;
    }


    public void setDirection(TextDirection direction) {
        this.direction = direction;
    }


    public TextMode getTextMode() {
        return this.textMode;
    }


    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
    }

}// class TextDirectionCommand
