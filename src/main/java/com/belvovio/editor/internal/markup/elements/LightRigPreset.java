/*
 * Maps the twenty-seven light rig preset names to int codes and back through one NameIndexTable;
 * parse looks a name up and format returns the name for a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LightRigPreset {
    private static final NameIndexTable PRESET_NAMES = new NameIndexTable(new String[]{"balanced","brightRoom","chilly","contrasting","flat","flood","freezing","glow","harsh","legacyFlat1","legacyFlat2","legacyFlat3","legacyFlat4","legacyHarsh1","legacyHarsh2","legacyHarsh3","legacyHarsh4","legacyNormal1","legacyNormal2","legacyNormal3","legacyNormal4","morning","soft","sunrise","sunset","threePt","twoPt"});

    public static int parse(String str)
    {
        return PRESET_NAMES.indexOf(str);
    }

    public static String format(int value)
    {
        return PRESET_NAMES.nameAt(value);
    }

}
