/*
 * Contract for collecting text runs: addText records a string with its brush, region, line width,
 * glyph path and two boolean flags, getTextItems returns the records and clear empties them.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.port.runtime.internal.graphics.RangeInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Path2;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;

public interface TextCollector
{
	List<Path2> getTextItems();

	void addText(String text, ImageElement brush, RangeInfo region, float lineWidth, GraphicsPath2 path, boolean isFilled, boolean isStroked);

	void clear();
}
