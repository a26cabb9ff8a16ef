/*
 * Parses a resolution from the command body and, when applied, sets it on the composer's graphics
 * state only if it is an accepted value; toString writes the parsed value back unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.ComposerContext;

public class TextResolutionCommand extends PclCommand{
    public static final String CODE = "*tR";
    public static final String CODE_FORMAT = "*t#R";
    private int value;

    @Override
    public int parse(String body) {
        // For "*t300R" this yields 300.
        value = Integer.parseInt(body.substring(2, body.length() - 1));
        return 0;
    }

    @Override
    public void apply(ComposerContext pclComposer) {
        // Any other number, such as 240 or 0, is kept and printed but leaves the resolution as it
        // was.
        if (value == 75 || value == 100 || value == 150 || value == 200 || value == 300 || value == 600) {
            pclComposer.getGraphicsState().setResolution(value);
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
