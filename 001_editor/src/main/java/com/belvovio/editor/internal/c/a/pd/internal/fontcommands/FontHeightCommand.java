/*
 * Carries a font height read from a command string, applies it to the composer's font manager for
 * the primary or secondary font, and rebuilds the command text from its template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class FontHeightCommand extends AbstractPclCommand {
    public static final String prefix = "(sV";
    // Escape character followed by the characters (s, followed by the height, and a V
    public static final String template = "(s#V";
    private float height;


    @Override
    public int parse(String data) {
        checkPrefix(data);
        // Strips the two prefix characters and the closing letter, so "(s12.5V" gives 12.5; a
        // non-numeric middle throws NumberFormatException.
        height = Float.parseFloat(data.substring(2, data.length() - 1));
        return 0;
    }


    @Override
    public void apply(PclComposer2 composer) {
        // Heights outside 0.25 to 999.75 inclusive are ignored, so 1000 changes nothing.
        if ((height >= 0.25f) && (height <= 999.75)) {
            composer.getFontManager().setHeight(height, isPrimary());
        }
    }


    @Override
    public String toString() {
        String height = formatNumber(this.height, numberFormat);
        return toSecondary(PclCommand.ESC + template.replace("#", height));
    }


    @Override
    public String getPrefix() {
        return prefix;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
