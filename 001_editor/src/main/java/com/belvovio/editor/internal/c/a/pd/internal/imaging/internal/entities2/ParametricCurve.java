/*
 * A PixelSource that reports its kind as pcurve and keeps the base behaviour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

public class ParametricCurve extends PixelSource {
	@Override
	public String getKind() {
		return "pcurve";
	}
}
