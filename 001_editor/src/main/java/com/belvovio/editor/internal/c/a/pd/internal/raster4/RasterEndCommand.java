/*
 * Represents a parameterless command whose application switches the composer's raster mode off;
 * parse reads nothing from the body.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.ComposerContext;

public class RasterEndCommand extends PclCommand {
    public static final String CODE = "*rC";
    public static final String CODE_FORMAT = "*rC";

    @Override
    public int parse(String body) {
        // A zero result tells executeCommand that no payload bytes follow this command.
        return 0;
    }

    @Override
    public void apply(ComposerContext pclComposer) {
        pclComposer.setRasterMode(false);
    }

    @Override
    public String toString() {
        return PREFIX + CODE_FORMAT;
    }

    @Override
    public String getCode() {
        return CODE;
    }
}
