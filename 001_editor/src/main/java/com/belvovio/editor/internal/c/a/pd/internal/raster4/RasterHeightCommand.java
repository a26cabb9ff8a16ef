/*
 * Parses a raster height from the command body and, when applied, writes it to the composer's
 * graphics state with no range check; toString writes it back into CODE_FORMAT.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.ComposerContext;

public class RasterHeightCommand extends PclCommand {
    public static final String CODE = "*rF";
    public static final String CODE_FORMAT = "*r#F";
    private int value;

    @Override
    public int parse(String body) {
        // A three-character body is just the bare code "*rF", so it maps to 0 instead of letting
        // parseInt fail on an empty string.
        if (body.length() == 3) {  // no value specified
            value = 0;
        } else {
            // For "*r64F" the digits 64 between the head and the final letter are used.
            value = Integer.parseInt(body.substring(2, body.length() - 1));
        }
        return 0;
    }

    @Override
    public void apply(ComposerContext pclComposer) {
        pclComposer.getGraphicsState().setRasterHeight(value);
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
