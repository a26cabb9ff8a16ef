package com.belvovio.editor.internal.shaping.harfbuzz;

/**
 * Describes a font feature set on a range of text.
 */
class FeatureInfo
{
	/**
	 * Filled in Java and passed to HB.hb_shape as an array.
	 */
	int Tag;
	int Value;
	int Start;
	int End;
}
