/*
 * Gives the CoedgeBase subtype that reports its kind as tcoedge-coedge.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

public class CoedgeCoedge extends CoedgeBase {
	@Override
	public String getKind() {
		return "tcoedge-coedge";
	}
}
