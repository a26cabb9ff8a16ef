/*
 * Bundles a style, its encoding settings and the BorderSet2 read from that style once at
 * construction, exposing all three through getters.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeContext
{
	private StyleProperties4 source;
	private BorderSet2 layout;
	private EncodingSettings target;

	ShapeContext(StyleProperties4 style, EncodingSettings point)
	{
		this.source = style;
		this.target = point;
		this.layout = BorderSet2.read(this.source, false);
	}

	final StyleProperties4 getSource()
	{
		return this.source;
	}

	final BorderSet2 getLayout()
	{
		return this.layout;
	}

	final EncodingSettings getTarget()
	{
		return this.target;
	}
}
