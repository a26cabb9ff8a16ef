/*
 * Page orientation codes, where zero means landscape rather than portrait.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PageOrientationType {
	public static final int LANDSCAPE = 0;
	public static final int PORTRAIT = 1;

	private PageOrientationType() {
	}
}
