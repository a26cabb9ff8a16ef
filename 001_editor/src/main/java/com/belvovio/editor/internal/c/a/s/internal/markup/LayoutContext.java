/*
 * Read-only view of a source and a target length range, each with its size enumerator, plus
 * integer top, right, bottom and left values.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.LengthRange;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;

public interface LayoutContext {
	LengthRange getSource();

	LengthRange getTarget();

	ExtendedSizeProperties getSourceEnumerator();

	ExtendedSizeProperties getTargetEnumerator();

	int getTop();

	int getRight();

	int getBottom();

	int getLeft();
}
