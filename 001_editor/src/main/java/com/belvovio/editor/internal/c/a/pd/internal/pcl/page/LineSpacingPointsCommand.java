/*
 * Parses "&l#Z" as a decimal value in decipoints and stores the converted figure as the page
 * state's line spacing in points. toString writes it back through the shared number format. The
 * command mirrors LineSpacingCommand but feeds a separate page state setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.page;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

public class LineSpacingPointsCommand extends PclCommand {

    public static final String PREFIX = "&lZ";
    public static final String FORMAT = "&l#Z";

    private float value;

    public LineSpacingPointsCommand() {
        super();
    }

    @Override
    public int parse(String commandText) {
        // The slice between index 2 and the final letter is read as a float, so "&l120Z" gives
        // 120.0.
        value = Float.parseFloat(commandText.substring(2, commandText.length() - 1));
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // There is no range check, so any parsed value, including 0 or a negative one, is
        // converted and stored.
        composer.getPageState().setLineSpacingPoints(PCLCalculator.fromDecipoints(value));
    }

    @Override
    public String toString() {
        return PclCommand.ESCAPE + FORMAT.replace("#", numberFormat.format(value));
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
