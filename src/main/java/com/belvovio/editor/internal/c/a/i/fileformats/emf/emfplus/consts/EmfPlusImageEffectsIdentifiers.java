/*
 * Holds the eleven image effect identifiers as brace-wrapped GUID strings and answers, through
 * contain, whether a given string is one of them. Unlike the other constant classes here, it does
 * not extend Enum and registers nothing. The private array gathers the public constants so that a
 * single lookup covers all of them.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Image effects identifiers strings (represented as a GUID objects in the metafile)
 */
public final class EmfPlusImageEffectsIdentifiers {

    /**
     * BlurEffectGuid
     */
    public static final String BLUR_EFFECT_GUID = "{633C80A4-1843-482B-9EF2-BE2834C5FDD4}";

    /**
     * BrightnessContrastEffectGuid
     */
    public static final String BRIGHTNESS_CONTRAST_EFFECT_GUID = "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}";

    /**
     * ColorBalanceEffectGuid
     */
    public static final String COLOR_BALANCE_EFFECT_GUID = "{537E597D-251E-48DA-9664-29CA496B70F8}";

    /**
     * ColorCurveEffectGuid
     */
    public static final String COLOR_CURVE_EFFECT_GUID = "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}";

    /**
     * ColorLookupTableEffectGuid
     */
    public static final String COLOR_LOOKUP_TABLE_EFFECT_GUID = "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}";

    /**
     * ColorMatrixEffectGuid
     */
    public static final String COLOR_MATRIX_EFFECT_GUID = "{718F2615-7933-40E3-A511-5F68FE14DD74}";

    /**
     * HueSaturationLightnessEffectGuid
     */
    public static final String HUE_SATURATION_LIGHTNESS_EFFECT_GUID = "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}";

    /**
     * LevelsEffectGuid
     */
    public static final String LEVELS_EFFECT_GUID = "{99C354EC-2A31-4F3A-8C34-17A803B33A25}";

    /**
     * RedEyeCorrectionEffectGuid
     */
    public static final String RED_EYE_CORRECTION_EFFECT_GUID = "{74D29D05-69A4-4266-9549-3CC52836B632}";

    /**
     * SharpenEffectGuid
     */
    public static final String SHARPEN_EFFECT_GUID = "{63CBF3EE-C526-402C-8F71-62C540BF5142}";

    /**
     * TintEffectGuid
     */
    public static final String TINT_EFFECT_GUID = "{1077AF00-2848-4441-9489-44AD4C2D7A2C}";

    /**
     * This array must list every public identifier above. A constant left out of it is still
     * public, but contain returns false for it. The array is private, so callers cannot change its
     * entries.
     */
    private static final String[] EFFECT_GUIDS = new String[]{
            BLUR_EFFECT_GUID,
            BRIGHTNESS_CONTRAST_EFFECT_GUID,
            COLOR_BALANCE_EFFECT_GUID,
            COLOR_CURVE_EFFECT_GUID,
            COLOR_LOOKUP_TABLE_EFFECT_GUID,
            COLOR_MATRIX_EFFECT_GUID,
            HUE_SATURATION_LIGHTNESS_EFFECT_GUID,
            LEVELS_EFFECT_GUID,
            RED_EYE_CORRECTION_EFFECT_GUID,
            SHARPEN_EFFECT_GUID,
            TINT_EFFECT_GUID
    };

    private EmfPlusImageEffectsIdentifiers() {
    }

    /**
     * Returns true when ArrayHelper2.indexOf reports a position for id in the array, and treats
     * any index above -1, including 0 for the blur entry, as a hit.
     */
    public static boolean contain(String id) {
        return ArrayHelper2.indexOf(EFFECT_GUIDS, id) > -1;
    }
}
