/*
 * Shared marker for ControlChar.MARKED_CHAR; the private constructor leaves INSTANCE as the only
 * instance.
 */
package com.belvovio.editor.internal.c.a.w;

/**
 * Marks control chars.
 */
final class ControlCharMarker extends CharMarkerBase {
	private ControlCharMarker() {
		super(ControlChar.MARKED_CHAR);
	}

	static CharMarker INSTANCE = new ControlCharMarker();
}
