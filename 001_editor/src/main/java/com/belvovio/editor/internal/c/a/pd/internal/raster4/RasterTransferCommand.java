/*
 * Parses a raster transfer value from the command body and, when applied, passes it to the
 * composer's graphics state unless it is negative; toString rebuilds the text from CODE_FORMAT.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.ComposerContext;

public class RasterTransferCommand extends PclCommand{
    public static final String CODE = "*rT";
    public static final String CODE_FORMAT = "*r#T";
    private int value;

    @Override
    public int parse(String body) {
        // For "*r2T" this reads 2; a bare "*rT" leaves an empty string, which makes parseInt throw
        // NumberFormatException.
        value = Integer.parseInt(body.substring(2, body.length() - 1));
        return 0;
    }

    @Override
    public void apply(ComposerContext pclComposer) {
        if (value > -1)  {
            pclComposer.getGraphicsState().setRasterTransfer(value);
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
