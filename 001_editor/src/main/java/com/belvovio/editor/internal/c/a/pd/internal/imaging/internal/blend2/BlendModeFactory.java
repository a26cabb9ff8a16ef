/*
 * Maps long keys to one shared blend-mode instance each and returns them by key. The instances are
 * built once in the static block, and each shown subclass passes the same key to BlendMode2 that
 * it is stored under here. An unknown key throws InvalidEnumArgumentException, with a message
 * built by BlendModes.toString. Every caller gets the same object for a given key, so per-instance
 * state such as DissolveBlend's generator is shared by all of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blendmodes.BlendModes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.LongDictionary;

public final class BlendModeFactory {
    /**
     * Only the static block writes to this table, so after class initialization the set of modes
     * is fixed and lookups just read it.
     */
    private static final LongDictionary<BlendMode2> modes = new LongDictionary<>();

    static {
        modes.put(1852797549L, new NormalBlend());

        modes.put(1684632435L, new DissolveBlend());

        modes.put(1768188278L, new ColorBurnBlend());

        modes.put(1684633120L, new ColorDodgeBlend());

        modes.put(1684107883L, new DarkenBlend());

        modes.put(1684629094L, new DifferenceBlend());

        modes.put(1936553316L, new ExclusionBlend());

        modes.put(1718842722L, new SubtractBlend());

        modes.put(1717856630L, new DivideBlend());

        modes.put(1749838196L, new OverlayBlend());

        modes.put(1749903736L, new HardMixBlend());

        modes.put(1818850405L, new LightenBlend());

        modes.put(1818391150L, new LinearBurnBlend());

        modes.put(1684751212L, new DarkerColorBlend());

        modes.put(1818518631L, new LinearDodgeBlend());

        modes.put(1818706796L, new LighterColorBlend());

        // VividLightBlend and VividLightBlend2 are two separate formulas registered under two
        // different keys.
        modes.put(1816947060L, new VividLightBlend());

        modes.put(1836411936L, new MultiplyBlend());

        modes.put(1870030194L, new HardLightBlend());

        modes.put(1884055924L, new PinLightBlend());

        modes.put(1935897198L, new ScreenBlend());

        modes.put(1934387572L, new SoftLightBlend());

        modes.put(1984719220L, new VividLightBlend2());

        modes.put(1752524064L, new HueBlend());

        modes.put(1935766560L, new SaturationBlend());

        modes.put(1668246642L, new LuminosityBlend());

        modes.put(1819634976L, new LuminanceBlend());
    }

    private BlendModeFactory() {
    }

    /**
     * Checking containsKey first means a missing key throws instead of returning whatever get
     * yields for an absent entry.
     */
    public static BlendMode2 getMode(long mode) {
        if (modes.containsKey(mode)) {
            return modes.get(mode);
        }

        throw new InvalidEnumArgumentException("mode : " + BlendModes.toString(BlendModes.class, mode));
    }
}
