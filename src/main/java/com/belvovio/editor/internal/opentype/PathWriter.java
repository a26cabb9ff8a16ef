/*
 * Receives path pieces through one write overload per segment type, plus a write with no
 * arguments.
 */
package com.belvovio.editor.internal.opentype;

public interface PathWriter extends Operation {
	void write(Point2D2 segment);
	void write(PointD3 segment);
	void write(AffineMatrix segment);
	void write();
}
