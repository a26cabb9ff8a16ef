/*
 * Receives path commands one at a time; PathSinkEmitter calls finish once, after a path's last
 * command.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

public interface PathSink
{
	void moveTo(float x, float y);

	void lineTo4(float x, float y);

	void quadTo4(float h1x, float h1y, float h2x, float h2y);

	void curveTo4(float h1x, float h1y, float h2x, float h2y, float x, float y);

	void closePath4();

	void finish();
}
