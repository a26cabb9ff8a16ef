/*
 * Holds a horizontal position parsed from the command body and, when applied, converts it with
 * PCLCalculator.toDeviceUnits and stores it in the composer's graphics state; toString formats it
 * back through numberFormat.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster4;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.ComposerContext;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

public class HorizontalPositionCommand extends PclCommand{
    public static final String CODE_FORMAT = "*t#H";
    public static final String CODE = "*tH";
    /**
     * Starts at -1 so that a command never parsed or set is skipped by apply.
     */
    private float value = -1.0f;

    @Override
    public int parse(String body) {
        // For "*t12.5H" the text between the two-character head and the final letter, "12.5", is
        // parsed; a bare "*tH" leaves an empty string and parseFloat throws.
        value = Float.parseFloat(body.substring(2, body.length() - 1));
        return 0;
    }

    @Override
    public void apply(ComposerContext pclComposer) {
        if (value > -1) {
            pclComposer.getGraphicsState().setHorizontalPosition(PCLCalculator.toDeviceUnits(value));
        }
    }

    @Override
    public String toString() {
        String format = numberFormat.format(value);
        return PREFIX + CODE_FORMAT.replace("#", format);
    }

    @Override
    public String getCode() {
        return CODE;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
