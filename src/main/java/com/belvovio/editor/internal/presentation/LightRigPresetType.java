package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Lighting Rig Preset.
 */
public final class LightRigPresetType extends EnumHelper {

    /**
     * Private constructor; the class only holds int constants for lighting rig presets.
     */
    private LightRigPresetType() {}

    /**
     * Lighting preset is not defined.
     */
    public static final int NotDefined = -1;

    /**
     * A balanced lighting rig.
     */
    public static final int Balanced = 0;

    /**
     * A very bright room lighting rig.
     */
    public static final int BrightRoom = 1;

    /**
     * A cold freezing lighting rig.
     */
    public static final int Chilly = 2;

    /**
     * A contrasting lighting rig.
     */
    public static final int Contrasting = 3;

    /**
     * A flat lighting rig.
     */
    public static final int Flat = 4;

    /**
     * A bright flood lighting rig.
     */
    public static final int Flood = 5;

    /**
     * A cold freezing lighting rig.
     */
    public static final int Freezing = 6;

    /**
     * A glow lighting rig.
     */
    public static final int Glow = 7;

    /**
     * A harsh lighting rig.
     */
    public static final int Harsh = 8;

    /**
     * Legacy flat 1.
     */
    public static final int LegacyFlat1 = 9;

    /**
     * Legacy flat 2.
     */
    public static final int LegacyFlat2 = 10;

    /**
     * Legacy flat 3.
     */
    public static final int LegacyFlat3 = 11;

    /**
     * Legacy flat 4.
     */
    public static final int LegacyFlat4 = 12;

    /**
     * Legacy harsh 1.
     */
    public static final int LegacyHarsh1 = 13;

    /**
     * Legacy harsh 2.
     */
    public static final int LegacyHarsh2 = 14;

    /**
     * Legacy harsh 3.
     */
    public static final int LegacyHarsh3 = 15;

    /**
     * Legacy harsh 4.
     */
    public static final int LegacyHarsh4 = 16;

    /**
     * Legacy normal 1.
     */
    public static final int LegacyNormal1 = 17;

    /**
     * Legacy normal 2.
     */
    public static final int LegacyNormal2 = 18;

    /**
     * Legacy normal 3.
     */
    public static final int LegacyNormal3 = 19;

    /**
     * Legacy normal 4.
     */
    public static final int LegacyNormal4 = 20;

    /**
     * A Morning lighting rig.
     */
    public static final int Morning = 21;

    /**
     * A Soft lighting rig.
     */
    public static final int Soft = 22;

    /**
     * Sunrise.
     */
    public static final int Sunrise = 23;

    /**
     * Sunset.
     */
    public static final int Sunset = 24;

    /**
     * 3 Point lighting rig.
     */
    public static final int ThreePt = 25;

    /**
     * 2 Point lighting rig.
     */
    public static final int TwoPt = 26;

    static {
        // Registers all 28 names with EnumHelper. Values are consecutive from -1 to 26 in the same
        // order as the fields; a new preset needs both a field and a matching addConstant line
        // carrying the field's name.
        register(new EnumHelper.ValueInfo(LightRigPresetType.class, Integer.class) {{
            // NotDefined is -1 so it stays apart from the real presets, which start at 0.
            addConstant("NotDefined", LightRigPresetType.NotDefined);
            addConstant("Balanced", LightRigPresetType.Balanced);
            addConstant("BrightRoom", LightRigPresetType.BrightRoom);
            addConstant("Chilly", LightRigPresetType.Chilly);
            addConstant("Contrasting", LightRigPresetType.Contrasting);
            addConstant("Flat", LightRigPresetType.Flat);
            addConstant("Flood", LightRigPresetType.Flood);
            addConstant("Freezing", LightRigPresetType.Freezing);
            addConstant("Glow", LightRigPresetType.Glow);
            addConstant("Harsh", LightRigPresetType.Harsh);
            // The twelve legacy presets take 9 to 20: four each of flat, harsh and normal,
            // numbered 1 to 4 within each group.
            addConstant("LegacyFlat1", LightRigPresetType.LegacyFlat1);
            addConstant("LegacyFlat2", LightRigPresetType.LegacyFlat2);
            addConstant("LegacyFlat3", LightRigPresetType.LegacyFlat3);
            addConstant("LegacyFlat4", LightRigPresetType.LegacyFlat4);
            addConstant("LegacyHarsh1", LightRigPresetType.LegacyHarsh1);
            addConstant("LegacyHarsh2", LightRigPresetType.LegacyHarsh2);
            addConstant("LegacyHarsh3", LightRigPresetType.LegacyHarsh3);
            addConstant("LegacyHarsh4", LightRigPresetType.LegacyHarsh4);
            addConstant("LegacyNormal1", LightRigPresetType.LegacyNormal1);
            addConstant("LegacyNormal2", LightRigPresetType.LegacyNormal2);
            addConstant("LegacyNormal3", LightRigPresetType.LegacyNormal3);
            addConstant("LegacyNormal4", LightRigPresetType.LegacyNormal4);
            // Morning through TwoPt continue at 21 to 26 after the legacy block; inserting a
            // preset before them would shift these values.
            addConstant("Morning", LightRigPresetType.Morning);
            addConstant("Soft", LightRigPresetType.Soft);
            addConstant("Sunrise", LightRigPresetType.Sunrise);
            addConstant("Sunset", LightRigPresetType.Sunset);
            addConstant("ThreePt", LightRigPresetType.ThreePt);
            addConstant("TwoPt", LightRigPresetType.TwoPt);
        }});
    }
}
