package com.belvovio.editor.internal.c.a.s.internal.events3;

import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.ImageData2;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.TextListener;

/**
 * Implementation of the {@link TextListener} interface that does nothing. (Null Object Pattern)
 */
public class NullTextListener implements TextListener {
	/**
	 * This is the registry's default for TextListener requests. Both events are ignored whatever
	 * their arguments, null included.
	 */
	@Override
	public final void onEvent(Object ctx, ImageData2 text, ImageData2 p1) {
		// does nothing
	}

	@Override
	public final void onEvent(Object ctx, char byteLevel, String text) {
		// does nothing
	}
}
