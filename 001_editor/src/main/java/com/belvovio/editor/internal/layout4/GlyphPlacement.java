/*
 * Pairs a glyph with its style node and two offsets, set from the asceiling and heightAtCenter
 * constructor arguments.
 */
package com.belvovio.editor.internal.layout4;

final class GlyphPlacement
{
	public LayoutProperties2 glyph;
	public double offsetX, offsetY;
	public Node2 style;


	public GlyphPlacement(LayoutProperties2 glyph, double asceiling,
		double descent,
		double heightAtCenter, Node2 style)
	{
		this.glyph = glyph;
		offsetX = asceiling;
		offsetY = heightAtCenter;
		this.style = style;
	}
}
