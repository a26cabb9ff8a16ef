/*
 * Builds a palette for an NP command and installs the same palette object both in the color
 * settings and in the palette target of the composer state. A numeric parameter picks a palette
 * generated from the ranges in the settings; without one, the palette is converted from the
 * settings as a whole.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.pcl.composer.PclComposer;

/**
 * NP command. With an index (raised to at least 2) a palette is created from the
 * current color settings; without one, a palette is built from the settings directly.
 */
public class ShadingFill extends PclCommand {
    public final static String COMMAND = "NP";

    /**
     * -1 means no number was given; parse never sets hasParameters, so toString and execute test
     * this field instead.
     */
    int index = -1;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            index = Integer.parseInt(String.valueOf(commandString.substring(2)));
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        ColorSettings state = composer.getState().getColorSettings();
        if (index > -1) {
            int realIndex = index;
            // Values 0 and 1 are raised to 2, so "NP1" builds with 2 and "NP8" with 8; a negative
            // number such as "NP-3" takes the no-index branch instead.
            if (index < 2) {
                realIndex = 2;
            }
            PaletteBase palette = ColorProfileReader.createTransformForBits(realIndex,
                    state.getMinFirst(), state.getMaxFirst(), state.getMinSecond(), state.getMaxSecond(), state.getMinThird(), state.getMaxThird());
            state.setPalette(palette);
            composer.getState().getPaletteTarget().setPalette(palette);
        } else {
            PaletteBase palette = ColorProfileReader.toIndexedTable(state);
            state.setPalette(palette);
            composer.getState().getPaletteTarget().setPalette(palette);
        }
    }


    @Override
    public String toString() {
        if (index > -1) {
            return COMMAND + String.valueOf(index) + ";";
        } else {
            return COMMAND + ";";
        }
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
