/*
 * Gives the VertexBase subtype that reports its kind as tvertex-vertex.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

public class VertexVertex extends VertexBase {
	@Override
	public String getKind() {
		return "tvertex-vertex";
	}
}
