package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.LongDictionary;

/**
 * Provides a list of pre-defined blending modes.
 */
public final class BlendModes
{
	/**
	 * fromKey returns these same instances to every caller. Any state a mode keeps, such as
	 * Dissolve's random source, is shared by all callers.
	 */
	private static final LongDictionary<BlendMode2> modesByKey;

	static
	{
		modesByKey = new LongDictionary<BlendMode2>();
		// For each class whose code is here, the key equals the one passed to its constructor, so
		// getKey round-trips through fromKey.
		modesByKey.put(1852797549, new NormalMode()); // NORMAL MODE: 1852797549
		modesByKey.put(1684632435, new Dissolve()); // DISSOLVE MODE: 1684632435
		modesByKey.put(1768188278, new ColorBurn()); // DARKEN MODES
		modesByKey.put(1684633120, new ColorDodge()); // LIGHTING MODES
		modesByKey.put(1684107883, new ScreenMode()); // SCREEN MODE : 1684107883
		modesByKey.put(1684629094, new MultiplyMode()); // MULTIPLY MODE : 1684629094
		modesByKey.put(1936553316, new DifferenceMode()); // DIFFERENCE MODE: 1936553316
		modesByKey.put(1718842722, new SubtractMode()); // SUBTRACT MODE: 1718842722
		modesByKey.put(1717856630, new ExclusionMode()); // EXCLUSION MODE: 1717856630
		modesByKey.put(1749838196, new HardLight()); // HARD LIGHT: 1749838196
		modesByKey.put(1749903736, new LinearDodge()); // LINEAR DODGE: 1749903736
		modesByKey.put(1818850405, new HardMixMode()); // HARD MIX MODE: 1818850405
		modesByKey.put(1818391150, new ReflectMode()); // REFLECT MODE : 1818391150
		modesByKey.put(1684751212, new DarkerColor()); // DARKER COLOR: 1684751212
		modesByKey.put(1818518631, new GlowMode()); // GLOW MODE : 1818518631
		modesByKey.put(1818706796, new LighterColor()); // LIGHTER COLOR: 1818706796
		modesByKey.put(1816947060, new LinearBurn()); // LINEAR BURN: 1816947060
		modesByKey.put(1836411936, new ScreenLightMode()); // SCREEN MODE 1836411936
		modesByKey.put(1870030194, new Overlay()); // OVERLAY MODE: 1870030194
		modesByKey.put(1884055924, new PinLight()); // PIN LIGHT: 1884055924
		modesByKey.put(1935897198, new AlphaMode()); // ALPHA MODE: 1935897198
		modesByKey.put(1934387572, new SoftLight()); // SOFT LIGHT: 1934387572
		modesByKey.put(1984719220, new VividLight()); // VIVID LIGHT: 1984719220
		modesByKey.put(1752524064, new HueMode()); // HUE MODE: 1752524064
		modesByKey.put(1935766560, new PermutedTransform()); // PERMUTED TRANSFORM: 1935766560
		modesByKey.put(1668246642, new ColorMode()); // COLOR MODE: 1668246642
		modesByKey.put(1819634976, new LuminosityMode()); // LUMINOSITY MODE: 1819634976
	}

	private BlendModes()
	{
	}

    /**
     * Retrieves the blending mode instance, based on the provided key.
     *
     * @param key
     *            The key representing the blending mode.
     * @return The {@link BlendMode2} related to the provided key.
     * @throws InvalidEnumArgumentException
     *             when no mode was found for the provided key.
     */
	public static BlendMode2 fromKey(long key)
	{
		// An unknown key throws instead of falling back to a default mode.
		if (modesByKey.containsKey(key))
		{
			return modesByKey.get(key);
		}
		else
		{
			throw new InvalidEnumArgumentException("mode : "
					+ com.belvovio.editor.internal.shaded.lib.imaging.internal.modes.BlendMode.toString(
							com.belvovio.editor.internal.shaded.lib.imaging.internal.modes.BlendMode.class, key));
		}
	}
}
