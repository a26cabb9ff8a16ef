/*
 * Carries the number from a PJL SET RESOLUTION line; parse reads it, toString writes it back
 * through PREFIX, and apply does nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pjl;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class PjlSetResolution extends PclCommand {
    public static final String KEYWORD = "RESOLUTION";
    public static final String PREFIX = "@PJL SET RESOLUTION=#";

    private int resolution;

    /**
     * Parses the trimmed text after the first '=' as an int, e.g. "RESOLUTION = 600" gives 600;
     * text that is not a number throws NumberFormatException. Always returns 0.
     */
    @Override
    public int parse(String value) {
        this.resolution = Integer.parseInt(value.substring(value.indexOf('=') + 1).trim());
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // empty
    }

    @Override
    public String toString() {
        return PREFIX.replace("#", String.valueOf(this.resolution));
    }

    @Override
    public String getKeyword() {
        return KEYWORD;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
