/*
 * Declares the format-source operations for a cell border: setting its border, color and enabled,
 * shadow, dashed and rounded options, and reading its fill settings.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.FormatSource;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.c.Color;

interface CellBorderFormat extends FormatSource
{
	void setBorder(Border2 border);
	void setColor(Color color);
	FillSettings getFormat();
	void setEnabled(boolean value);
	boolean isEnabled();
	void setShadow(boolean value);
	void setDashed(boolean value);
	void setRounded(boolean value);
}
