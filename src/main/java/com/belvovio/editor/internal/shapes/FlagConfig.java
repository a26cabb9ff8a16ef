/*
 * Exposes foreground and background indices and an inverted flag, on top of IndexMapper2.
 */
package com.belvovio.editor.internal.shapes;

interface FlagConfig extends IndexMapper2
{
	int getForegroundIndex();

	int getBackgroundIndex();

	boolean isInverted();
}
