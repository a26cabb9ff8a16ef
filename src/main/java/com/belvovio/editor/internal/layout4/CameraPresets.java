/*
 * Maps preset camera type numbers to cached GraphicParams values, to a group number and to a
 * rotation angle. getPreset fills a map of keys 0 to 61 on first use inside a lock, checking the
 * field again inside the lock so a thread that waited does not rebuild it. Later calls read the
 * map without locking. Each entry comes from createPreset, which stores three numbers in a
 * BorderSet6 fill and the fourth in an Angle. Types 0 to 17 count as simple.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class CameraPresets
{
	private static IntKeyMap<GraphicParams> presetCache;
	private static Object lock = new Object();

	/**
	 * Types 0 to 8 and 39 to 46 give group 2, types 9 to 17 and 47 to 61 give group 1, and types
	 * 18 to 38 give group 0. Anything else, including negative values, throws.
	 */
	static int getPresetGroup(int value)
	{
		switch (value)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
				return 2;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
				return 1;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
				return 0;
			default:
				throw new IllegalStateException("Unknown preset camera type.");
		}
	}

	static GraphicParams getPreset(int cameraType)
	{
		if (presetCache == null)
		{
			synchronized (lock)
			{
				if (presetCache == null)
				{
					initPresets();
				}
			}
		}

		// Types outside the map get a new all-zero preset on each call. It is not stored, so
		// repeated lookups return distinct objects.
		if (presetCache.contains(cameraType))
		{
			return presetCache.get(cameraType);
		}

		GraphicParams defaultPreset = createPreset(0.0, 0.0, 0.0, 0.0);
		return defaultPreset;
	}

	public static boolean isSimplePreset(int preset)
	{
		switch (preset)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				return true;
			default:
				return false;
		}
	}

	/**
	 Gets the rotation angle for a preset camera type.
	 
	 @param preset The preset.
	 
	 @return The preset rotation.
	 */
	public static float getPresetRotation(int preset)
	{
		// Types 39 to 46 share their angles, in order, with types 0 to 3 and 5 to 8. Type 4 has no
		// case and returns 0 through the default, as does every type not listed.
		switch (preset)
		{
			case 0:
			case 39:
				return 315;
			case 1:
			case 40:
				return 270;
			case 2:
			case 41:
				return 225;
			case 3:
			case 42:
				return 360; // or 0
			case 5:
			case 43:
				return 180;
			case 6:
			case 44:
				return 45;
			case 7:
			case 45:
				return 90;
			case 8:
			case 46:
				return 135;
			default:
				return 0;
		}
	}

	private static void initPresets()
	{
		// The 62 passed here matches the 62 keys, 0 to 61, put below, which are also the types
		// getPresetGroup accepts.
		presetCache = new IntKeyMap<GraphicParams>(62);

		// Keys 0 to 8 hold all-zero presets, the same values getPreset builds for unknown types,
		// but these are shared cached objects.
		presetCache.put(0, createPreset(0, 0, 0, 0));
		presetCache.put(1, createPreset(0, 0, 0, 0));
		presetCache.put(2, createPreset(0, 0, 0, 0));
		presetCache.put(3, createPreset(0, 0, 0, 0));
		presetCache.put(4, createPreset(0, 0, 0, 0));
		presetCache.put(5, createPreset(0, 0, 0, 0));
		presetCache.put(6, createPreset(0, 0, 0, 0));
		presetCache.put(7, createPreset(0, 0, 0, 0));
		presetCache.put(8, createPreset(0, 0, 0, 0));

		// For key 9, top gets 600000, bottom gets -600000, left gets 0 and the angle gets 3900000.
		// Keys 9 to 17 step top and bottom through 600000, 0 and -600000 while keeping that angle.
		presetCache.put(9, createPreset(600000, -600000, 0, 3900000));
		presetCache.put(10, createPreset(600000, 0, 0, 3900000));
		presetCache.put(11, createPreset(600000, 600000, 0, 3900000));
		presetCache.put(12, createPreset(0, -600000, 0, 3900000));
		presetCache.put(13, createPreset(0, 0, 0, 3900000));
		presetCache.put(14, createPreset(0, 600000, 0, 3900000));
		presetCache.put(15, createPreset(-600000, -600000, 0, 3900000));
		presetCache.put(16, createPreset(-600000, 0, 0, 3900000));
		presetCache.put(17, createPreset(-600000, 600000, 0, 3900000));

		// Keys 18 to 46 all pass a zero fourth value, so their Angle is 0.
		presetCache.put(18, createPreset(0, 0, 0, 0));
		presetCache.put(19, createPreset(19476000, 18882000, 3612000, 0));
		presetCache.put(20, createPreset(19476000, 2718000, 17988000, 0));
		presetCache.put(21, createPreset(2124000, 2718000, 3612000, 0));
		presetCache.put(22, createPreset(2124000, 18882000, 17988000, 0));

		presetCache.put(23, createPreset(19500000, 2700000, 0, 0));
		presetCache.put(24, createPreset(2100000, 2700000, 0, 0));
		presetCache.put(25, createPreset(2100000, 18900000, 0, 0));
		presetCache.put(26, createPreset(19500000, 18900000, 0, 0));

		presetCache.put(27, createPreset(1080000, 3840000, 0, 0));
		presetCache.put(28, createPreset(1080000, 20040000, 0, 0));
		presetCache.put(29, createPreset(18078000, 18390000, 3456000, 0));
		presetCache.put(30, createPreset(1080000, 1560000, 0, 0));
		presetCache.put(31, createPreset(1080000, 17760000, 0, 0));
		presetCache.put(32, createPreset(18078000, 3210000, 18144000, 0));

		presetCache.put(33, createPreset(20520000, 3840000, 0, 0));
		presetCache.put(34, createPreset(20520000, 20040000, 0, 0));
		presetCache.put(35, createPreset(3522000, 18390000, 18144000, 0));
		presetCache.put(36, createPreset(20520000, 1560000, 0, 0));
		presetCache.put(37, createPreset(20520000, 17760000, 0, 0));
		presetCache.put(38, createPreset(3522000, 3210000, 3456000, 0));

		presetCache.put(39, createPreset(0, 0, 0, 0));
		presetCache.put(40, createPreset(0, 0, 0, 0));
		presetCache.put(41, createPreset(0, 0, 0, 0));
		presetCache.put(42, createPreset(0, 0, 0, 0));
		presetCache.put(43, createPreset(0, 0, 0, 0));
		presetCache.put(44, createPreset(0, 0, 0, 0));
		presetCache.put(45, createPreset(0, 0, 0, 0));
		presetCache.put(46, createPreset(0, 0, 0, 0));

		// Keys 47 to 61 pass a fourth value of 2700000, except keys 58 and 59, which pass 4800000.
		presetCache.put(47, createPreset(0, 0, 0, 2700000));
		presetCache.put(48, createPreset(0, 1200000, 0, 2700000));
		presetCache.put(49, createPreset(0, 20400000, 0, 2700000));
		presetCache.put(50, createPreset(20400000, 0, 0, 2700000));
		presetCache.put(51, createPreset(1200000, 0, 0, 2700000));
		presetCache.put(52, createPreset(2358000, 858000, 20466000, 2700000));
		presetCache.put(53, createPreset(2358000, 20742000, 1134000, 2700000));
		presetCache.put(54, createPreset(624000, 2634000, 21384000, 2700000));
		presetCache.put(55, createPreset(624000, 18966000, 216000, 2700000));
		presetCache.put(56, createPreset(20940000, 858000, 156000, 2700000));
		presetCache.put(57, createPreset(20940000, 20742000, 21444000, 2700000));
		presetCache.put(58, createPreset(486000, 2124000, 21426000, 4800000));
		presetCache.put(59, createPreset(486000, 19530000, 174000, 4800000));
		presetCache.put(60, createPreset(18576000, 0, 0, 2700000));
		presetCache.put(61, createPreset(19488000, 0, 0, 2700000));
	}

	private static GraphicParams createPreset(double top, double bottom, double left, double z)
	{
		// New GraphicParams, fill, FontData2 and Angle objects are built on each call, so no two
		// cached entries share these objects.
		GraphicParams preset = new GraphicParams();
		preset.setFill(new BorderSet6());
		preset.getFill().setTop(new FontData2(top));
		preset.getFill().setBottom(new FontData2(bottom));
		preset.getFill().setLeft(new FontData2(left));
		preset.setAngle(new Angle(z));
		return preset;
	}
}
