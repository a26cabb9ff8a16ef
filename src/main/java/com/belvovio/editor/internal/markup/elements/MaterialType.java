/*
 * Converts material names to integer codes and back through one table; parseMaterial has no
 * contains check, so an unknown name yields whatever indexOf returns for a missing entry.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MaterialType
{
	private static final NameIndexTable MATERIAL_NAMES = new NameIndexTable(new String[]{
		"clear", "dkEdge", "flat", "legacyMatte", "legacyMetal",
		"legacyPlastic", "legacyWireframe", "matte", "metal", "plastic",
		"powder", "softEdge", "softmetal", "translucentPowder", "warmMatte"});

	public static int parseMaterial(String value)
	{
		return MATERIAL_NAMES.indexOf(value);
	}

	public static String formatMaterial(int value)
	{
		return MATERIAL_NAMES.nameAt(value);
	}
}
