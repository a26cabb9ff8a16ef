package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Supplies only the kind "Unknown Raw"; everything else is inherited.
 */
public class RawEntity extends PixelSource {
	@Override
	public String getKind() {
		return "Unknown Raw";
	}
}
