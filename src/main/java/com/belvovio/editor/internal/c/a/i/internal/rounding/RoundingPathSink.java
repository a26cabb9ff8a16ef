/*
 * Wraps another path sink and forwards each path command to it, passing every x and y coordinate
 * through roundCoordinate first. closePath and end pass through unchanged. Calls reach the
 * delegate in the order the caller makes them.
 */
package com.belvovio.editor.internal.c.a.i.internal.rounding;

import com.belvovio.editor.internal.geometry3.PathSink;

public class RoundingPathSink implements PathSink {
	/**
	 * Receives every command once its coordinates have been adjusted.
	 */
	private final PathSink delegate;

	public RoundingPathSink(PathSink delegate) {
		this.delegate = delegate;
	}

	@Override
	public void moveTo(float x, float y) {
		delegate.moveTo(roundCoordinate(x), roundCoordinate(y));
	}

	@Override
	public void lineTo(float x1, float y1) {
		delegate.lineTo(roundCoordinate(x1), roundCoordinate(y1));
	}

	@Override
	public void quadTo(float xc, float yc, float x1, float y1) {
		delegate.quadTo(roundCoordinate(xc), roundCoordinate(yc), roundCoordinate(x1), roundCoordinate(y1));
	}

	@Override
	public void curveTo(float xc1, float yc1, float xc2, float yc2, float x1, float y1) {
		delegate.curveTo(roundCoordinate(xc1), roundCoordinate(yc1), roundCoordinate(xc2), roundCoordinate(yc2),
				roundCoordinate(x1), roundCoordinate(y1));
	}

	@Override
	public void closePath() {
		delegate.closePath();
	}

	@Override
	public void end() {
		delegate.end();
	}

	/**
	 * The result keeps its fractional part, so 2.0 becomes 2.5 and -1.2 becomes about -0.7.
	 */
	private float roundCoordinate(float value) {
                // Offsets the coordinate by half a unit
		return value + 0.5f;
	}
}
