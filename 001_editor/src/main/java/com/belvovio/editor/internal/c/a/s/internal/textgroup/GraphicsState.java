/*
 * Contract for a graphics state: it gets and sets the brush and pen as Matrix2 values, exposes its
 * Segment entries, takes a TextGlyph clip region, and has a flush operation.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Segment;
import com.belvovio.editor.internal.operators.TextGlyph;

public interface GraphicsState
{
	Matrix2 getBrush();

	void setBrush(Matrix2 value);

	Matrix2 getPen();

	void setPen(Matrix2 value);

	List<Segment> getEntries();

	void setClipRegion(TextGlyph clipRegion);

	void flush();
}
