/*
 * Gives the EdgeShape subtype whose getKind returns tedge-edge.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

public class EdgeEdge extends EdgeShape {
	@Override
	public String getKind() {
		return "tedge-edge";
	}
}
