/*
 * Holds the rectangle, lock mode and pixel format of one bitmap lock. It has no setters, and its
 * package-private constructor limits creation to classes in this package.
 */
package com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LockInfo {
	private Rectangle2 rect;
	private int lockMode;
	private int pixelFormat;

	LockInfo(Rectangle2 rect, int lockMode, int pixelFormat) {
		this.rect = rect;
		this.lockMode = lockMode;
		this.pixelFormat = pixelFormat;
	}

	public Rectangle2 getRect() {
		return rect;
	}

	public int getLockMode() {
		return lockMode;
	}

	public int getPixelFormat() {
		return pixelFormat;
	}
}
