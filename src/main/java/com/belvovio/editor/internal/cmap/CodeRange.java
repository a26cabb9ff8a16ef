/*
 * Describes a span of integer codes by its start and end values.
 */
package com.belvovio.editor.internal.cmap;

public interface CodeRange {
	int getStart();

	int getEnd();
}
