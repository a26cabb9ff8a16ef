/*
 * Maps a numeric pitch preset from a command string to a pitch and applies it to whichever font,
 * primary or secondary, the composer currently has active, then reselects that font.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class PitchPresetCommand extends PclCommand {

    public static final String prefix = "&kS";
    public final static String template = "&k#S";
    private int preset;

    @Override
    public String getPrefix() {
        return prefix;
    }

    public int getPreset() {
        return preset;
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }


    @Override
    public int parse(String data) {
        // Drops the two prefix characters and the final letter, so "&k2S" gives preset 2.
        String pitch = data.substring(2, data.length() - 1);
        this.preset = Integer.parseInt(pitch);
        return 0;
    }


    @Override
    public void apply(PclComposer2 composer) {
        // Only presets 0, 2 and 4 act, giving pitch 10, 16.66 and 12 respectively; any other value
        // is ignored.
        if ((preset == 0) || (preset == 2) || (preset == 4)) {
            float pitch = 10;
            if (preset == 2) {
                pitch = 16.66f;
            } else if (preset == 4) {
                pitch = 12;
            }

            boolean isPrimary = composer.isPrimary();
            composer.getFontManager().setPitch(pitch, isPrimary);
            // Reselection comes after setPitch, so it runs with the new pitch already set.
            composer.reselectFont(isPrimary);
        }
    }


    @Override
    public String toString() {
        String id = formatNumber(preset, numberFormat);
        return StringUtil.concat(new String[]{PclCommand.ESC, StringUtil.replace(template, "#", id)});
    }
}
