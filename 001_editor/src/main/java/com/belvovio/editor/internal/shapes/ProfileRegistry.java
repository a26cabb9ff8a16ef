/*
 * Maps integer codes to preset shape geometries in a static table that is filled once when the
 * class loads. find returns the geometry for a code. Callers get null for a code that was never
 * registered, because that is what HashMap.get returns for a missing key.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class ProfileRegistry
{
	/**
	 * Raw map; int codes are boxed to Integer keys, and find casts the values back.
	 */
	private static HashMap registry;

	static
	{
		registry = new HashMap();
		// Registers code 76 from tables of guides, ranges, one path and two connection entries;
		// the numeric arguments are passed to those constructors as they stand.
		register(76, new PresetShapeGeometry4(
			new TimedName[] {
				},
			new GuideDefinition[] {new GuideDefinition("dx1",(byte) 0x000, -27273042329602L, 49L, 48L, false), new GuideDefinition("dx2",(byte) 0x000, -27273042329602L, 10L, 48L, false), new GuideDefinition("x1",(byte) 0x001, -27273042329606L, 0L, -27273042329612L, false), new GuideDefinition("x2",(byte) 0x001, -27273042329606L, 0L, -27273042329613L, false), new GuideDefinition("x3",(byte) 0x001, -27273042329606L, -27273042329613L, 0L, false), new GuideDefinition("x4",(byte) 0x001, -27273042329606L, -27273042329612L, 0L, false), new GuideDefinition("y1",(byte) 0x001, -27273042329609L, 0L, -27273042329622L, false), new GuideDefinition("il",(byte) 0x000, -27273042329602L, 1L, 6L, false), new GuideDefinition("ir",(byte) 0x000, -27273042329602L, 5L, 6L, false), new GuideDefinition("ib",(byte) 0x000, -27273042329603L, 2L, 3L, false), new GuideDefinition("hd3",(byte) 0x000, -27273042329603L, 1L, 3L, true), new GuideDefinition("hd4",(byte) 0x000, -27273042329603L, 1L, 4L, true), new GuideDefinition("3cd4",(byte) 0x000, -27273042329601L, 3L, 4L, true), new GuideDefinition("cd4",(byte) 0x000, -27273042329601L, 1L, 4L, true)},
			new RangeRef[] {new RangeRef(-27273042329606L, -27273042329623L, -27273042329624L), new RangeRef(-27273042329606L, -27273042329611L, -27273042329625L)},
			null,
			new PathBuilder[] {new PathBuilder(new byte[] {(byte) 0x001, (byte) 0x005, (byte) 0x005, (byte) 0x000},
				new long[] {-27273042329606L, -27273042329623L, -27273042329616L, -27273042329618L, -27273042329617L, -27273042329623L, -27273042329606L, -27273042329611L, -27273042329614L, -27273042329623L, -27273042329615L, -27273042329618L, -27273042329606L, -27273042329623L}, 0L, 0L, (byte) 0x001, true, true)},
			new ConnectionInfo(-27273042329619L, -27273042329623L),
			new ConnectionInfo(-27273042329620L, -27273042329621L)));

	}

	private static void register(int code, PresetShapeGeometry4 o)
	{
		registry.put(code, o);
	}

	static PresetShapeGeometry4 find(int code)
	{
		// The int is boxed the same way as in register, so lookups hit the same keys.
		return (PresetShapeGeometry4)registry.get(code);
	}

}
