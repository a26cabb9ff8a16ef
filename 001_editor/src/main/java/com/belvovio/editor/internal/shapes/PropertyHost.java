/*
 * Declares a FormatSource that also exposes a FillSettings renderer and ChartElementFormat
 * settings.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.FormatSource;

interface PropertyHost extends FormatSource
{
	FillSettings getRenderer();

	ChartElementFormat getSettings();
}
