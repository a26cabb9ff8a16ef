/*
 * Reads a count from the command body and, when applied, passes it to the composer graphics state
 * as the vertical position; toString rebuilds the command text from CODE_FORMAT.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.ComposerContext;

public class ByteCountCommand extends PclCommand{
    public static final String CODE = "*bY";
    public static final String CODE_FORMAT = "*b#Y";
    private int value;

    @Override
    public int parse(String body) {
        // The two-character head and the final letter are stripped, so "*b120Y" yields 120; an
        // empty or non-numeric middle makes parseInt throw NumberFormatException.
        value = Integer.parseInt(body.substring(2, body.length() - 1));
        return 0;
    }

    @Override
    public void apply(ComposerContext pclComposer) {
        // Zero, negative values and anything from 32768 up leave the graphics state unchanged.
        if (value > 0 && value < 32768) {
            pclComposer.getGraphicsState().setVerticalPosition(value);
        }
    }

    @Override
    public String toString() {
        return PREFIX + CODE_FORMAT.replace("#", String.valueOf(value));
    }

    @Override
    public String getCode() {
        return CODE;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
